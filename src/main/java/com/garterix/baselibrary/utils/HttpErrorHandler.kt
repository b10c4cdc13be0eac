/*
 * Turns a failed request's exception into either a checkLogin call for HTTP 401 or a failedBlock
 * call with a numeric code, a message and the fixed tag "error". For an HttpException it reads the
 * error body, tries to parse it as BaseResponse, and prefers the server's code and message over
 * the HTTP ones. Timeout and connect failures map to code 100001 and all other exceptions to
 * 100002, each with the text returned by showToast.
 */
package com.garterix.baselibrary.utils

import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.retrofit.serverErrorMessageOrNull
import java.net.ConnectException
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

/**
 * 接口错误处理
 */
internal class HttpErrorHandler(private val e: Exception,private val failedBlock: ((code: Int, error: String, errCode: String) -> Unit)) {
    suspend operator fun invoke() {
        e.printStackTrace()
        if (e is HttpException) {
            val errorBody = e.response()?.errorBody()
            val rawError = errorBody?.string()
            LogUtil.d("HttpException", "错误响应体: $rawError")
            // 尝试从错误响应体解析服务器返回的错误信息
            var serverErrorMessage: String? = null
            // Starts as the HTTP status and is replaced only when the body parses to a non-null
            // BaseResponse, so an HTTP 500 whose body carries code 1003 reports 1003.
            var serverErrorCode: Int = e.code()

            if (!rawError.isNullOrEmpty()) {
                try {
                    // 尝试解析标准错误格式（BaseResponse）
                    val errorResponse = GsonUtils.fromJson(rawError, BaseResponse::class.java)
                    errorResponse?.let {

                        // 使用统一的方法获取服务器错误信息
                        serverErrorMessage = it.serverErrorMessageOrNull()
                        // 服务器返回的错误码可能与HTTP状态码不同，优先使用服务器返回的
                        serverErrorCode = it.code
                    }
                } catch (e: Exception) {
                    // A body that is not BaseResponse JSON only logs here, leaving the HTTP code
                    // and a null server message.
                    LogUtil.e("handleError", "解析错误响应体失败", e)
                }
            }


            // The 401 test uses the HTTP status, not the parsed code, and on 401 failedBlock is
            // not called at all.
            if(e.code()==401){
                checkLogin(401, serverErrorMessage)
            }else {
                // 优先使用服务器返回的错误信息，如果没有则使用默认的HTTP错误信息
                val errorMessage = serverErrorMessage ?: e.message() ?: "HTTP错误"
                failedBlock(serverErrorCode, errorMessage, "error")
            }
        } else if (e is TimeoutException || e is ConnectException) {
            failedBlock(100001, showToast(100001), "error")
        } else {
            failedBlock(100002, showToast(100002), "error")
        }
    }
}
