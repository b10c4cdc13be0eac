/*
 * Maps any Throwable from a network call to an ApiExceptionKT whose code and message the caller
 * can show. handleException picks a branch by exception type. For an HTTP 401 it reads the error
 * body through extractServerErrorMessage, which delegates to parseServerErrorMessage and falls
 * back to NETWORK_ERROR_MESSAGE. Branches are tested top to bottom, so a subtype must appear
 * before its supertype.
 */
package com.garterix.baselibrary.retrofit

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 将 retrofit 原始异常转换为业务层更易消费的 ApiExceptionKT。
 *
 * - 401：优先显示服务端返回的真实提示，拿不到再降级到统一文案
 * - 协程超时：归类为 TIMEOUT_ERROR
 * - HTTP 401：优先尝试从 errorBody 解析后端 message
 */
object ExceptionHandler {

    fun handleException(e: Throwable): ApiExceptionKT {
        return when (e) {
            is ApiExceptionKT -> {
                // An existing ApiExceptionKT is rewrapped rather than returned as is. Only a 401
                // gets a blank or null message replaced: code 401 with "  " becomes
                // NETWORK_ERROR_MESSAGE.
                val msg = if (e.errCode == ERROR.UNAUTHORIZED.code) {
                    e.errMsg?.takeIf(String::isNotBlank) ?: NETWORK_ERROR_MESSAGE
                } else {
                    e.errMsg
                }

                // The incoming exception becomes the cause, so its stack trace is kept.
                ApiExceptionKT(code = e.errCode, msg = msg, e = e).also {
                    if (it.errCode == ERROR.AUTH_INVALID_TOKEN.code ||
                        it.errCode == ERROR.AUTH_TOKEN_EXPIRED.code ||
                        it.errCode == ERROR.AUTH_NO_DATA_PERMISSION.code ||
                        it.errCode == ERROR.HTTP_DISABLED.code ||
                        it.errCode == ERROR.AUTH_SINGLE_LOGIN.code ||
                        it.errCode == ERROR.AUTH_NO_API_PERMISSION.code ||
                        it.errCode == ERROR.AUTH_DRIVER_LOST.code
                    ) {
                    }
                }
            }

            is TimeoutCancellationException -> {
                ApiExceptionKT(ERROR.TIMEOUT_ERROR, e)
            }

            is NoNetWorkException -> {
                ApiExceptionKT(ERROR.NETWORD_ERROR, e)
            }

            is HttpException -> {
                // Only the listed status codes get an ERROR entry. Any other status keeps its own
                // code and Retrofit's reason phrase, so a 409 yields code 409 with e.message().
                when (e.code()) {
                    ERROR.UNAUTHORIZED.code -> {
                        // Only 401 tries the server's own text from the error body before using
                        // the fallback.
                        ApiExceptionKT(
                            code = ERROR.UNAUTHORIZED.code,
                            msg = extractServerErrorMessage(e) ?: NETWORK_ERROR_MESSAGE,
                            e = e
                        )
                    }

                    ERROR.FORBIDDEN.code -> {
                        ApiExceptionKT(ERROR.FORBIDDEN, e)
                    }

                    ERROR.NOT_FOUND.code -> {
                        ApiExceptionKT(ERROR.NOT_FOUND, e)
                    }

                    ERROR.REQUEST_TIMEOUT.code -> {
                        ApiExceptionKT(ERROR.REQUEST_TIMEOUT, e)
                    }

                    ERROR.GATEWAY_TIMEOUT.code -> {
                        ApiExceptionKT(ERROR.GATEWAY_TIMEOUT, e)
                    }

                    ERROR.INTERNAL_SERVER_ERROR.code -> {
                        ApiExceptionKT(ERROR.INTERNAL_SERVER_ERROR, e)
                    }

                    ERROR.BAD_GATEWAY.code -> {
                        ApiExceptionKT(ERROR.BAD_GATEWAY, e)
                    }

                    ERROR.SERVICE_UNAVAILABLE.code -> {
                        ApiExceptionKT(ERROR.SERVICE_UNAVAILABLE, e)
                    }

                    else -> {
                        ApiExceptionKT(e.code(), e.message(), e)
                    }
                }
            }

            is JsonParseException
            , is JSONException
            , is ParseException
            , is MalformedJsonException
            -> {
                // All four JSON and parse failure types map to the single PARSE_ERROR.
                ApiExceptionKT(ERROR.PARSE_ERROR, e)
            }

            is ConnectException -> {
                // ConnectException extends SocketException, so this branch must stay above the
                // SocketException one. Otherwise connection failures would be reported as
                // timeouts.
                ApiExceptionKT(ERROR.NETWORD_ERROR, e)
            }

            is SSLException -> {
                ApiExceptionKT(ERROR.SSL_ERROR, e)
            }

            is SocketException -> {
                // Any other SocketException, such as a reset connection, is reported as a timeout.
                ApiExceptionKT(ERROR.TIMEOUT_ERROR, e)
            }


            is SocketTimeoutException -> {
                ApiExceptionKT(ERROR.TIMEOUT_ERROR, e)
            }

            is UnknownHostException -> {
                ApiExceptionKT(ERROR.UNKNOW_HOST, e)
            }

            else -> {
                // An unrecognised exception keeps its own message under code 1000 when that
                // message is non-empty. Otherwise ERROR.UNKNOWN supplies the code and message.
                if (e.message.isNullOrEmpty()) {
                    ApiExceptionKT(ERROR.UNKNOWN, e)
                } else {
                    ApiExceptionKT(1000, e.message!!, e)
                }
            }
        }
    }

    /**
     * 尽量从 HTTP 错误体中把 message 提取出来，失败时返回 null。
     */
    private fun extractServerErrorMessage(exception: HttpException): String? {
        // string() consumes the OkHttp error body, so it can be read only once. Any read failure
        // yields null, and the caller then uses the fallback.
        return try {
            parseServerErrorMessage(exception.response()?.errorBody()?.string())
        } catch (_: Exception) {
            null
        }
    }
}
