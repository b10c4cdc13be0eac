/*
 * Runs network calls as coroutine Flows and routes each BaseResponse to caller callbacks on the
 * main thread. request builds the flow and moves its work to IO; the launch helpers collect it in
 * a fresh Main scope and differ only in how they split success, server failure and 401. Server
 * failures go through handleResponse or inline copies of its rules, thrown exceptions go through
 * handleError, and a 401 from either path ends in checkLogin. checkLogin shares the isLoggingOut
 * flag, so repeated 401s within one second trigger a single logout.
 */
package com.garterix.baselibrary.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.R
import com.garterix.baselibrary.bean.LogoutEvent
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.retrofit.serverErrorMessageOrNull
import com.garterix.baselibrary.retrofit.unauthorizedMessage
import com.garterix.baselibrary.retrofit.response.BaseResponse
import java.net.ConnectException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

/**
 * 网络请求
 */
fun <T> request(requestBlock: suspend FlowCollector<T>.() -> Unit) =
    flow {
        // requestBlock emits into this flow's collector; flowOn moves it and any upstream work
        // onto IO while collection stays in the caller's context.
        requestBlock()
    }.flowOn(Dispatchers.IO)
        .catch {
            // Rethrowing hands any upstream error on to the collector, where the launch helpers'
            // try/catch receives it.
            throw it
        }

fun <T> launchUI(
    requestBlock: suspend () -> Flow<BaseResponse<T>>,   //请求体
    responseBlock: (T) -> Unit,     //请求结束后的相关操作 如更新UI
    failedBlock: ((Int, String) -> Unit)     //请求失败后的相关操作
) {
    // Each call makes a new scope that nothing cancels, so the request outlives the screen that
    // started it. The request runs on IO (see request); the callbacks run on the main thread.
    CoroutineScope(Dispatchers.Main).launch {
        try {
            requestBlock().collect {
                // Every emitted response, not just the first, goes through handleResponse.
                handleResponse(it, responseBlock, failedBlock)
            }
        } catch (e: Exception) {
            // The launch already runs on Main, so this switch only makes sure handleError and the
            // failure callback stay on the main thread.
            withContext(Dispatchers.Main) {
                //错误返回
                handleError(e, failedBlock)
            }
        }
    }
}


fun <T> launchUIResponse(
    requestBlock: suspend () -> Flow<BaseResponse<T>>,   //请求体
    responseBlock: (BaseResponse<T>) -> Unit,     //请求结束后的相关操作 如更新UI
    failedBlock: ((Int, String) -> Unit)     //请求失败后的相关操作
) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            requestBlock().collect {
                if (it.code == 401) {
                    // Passes the raw msg; checkLogin falls back to its default text when msg is
                    // null or blank.
                    checkLogin(it.code, it.msg)
                } else {
                    // Only a 401 is filtered out, so any other response, failed ones included,
                    // reaches responseBlock whole; the caller must check isSuccess itself, and
                    // failedBlock fires only for thrown exceptions.
                    responseBlock(it)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                //错误返回
                handleError(e, failedBlock)
            }
        }
    }
}

/**
 * 解析返回
 * @param success 成功回调
 * @param failed 失败回调
 */
private fun <T> handleResponse(
    response: BaseResponse<T>,
    success: (T) -> Unit,
    failed: (Int, String) -> Unit
) {
    //全局统一处理：Token失效，自动登出
    if (response.code == 401) {
        // unauthorizedMessage is only logged; the text shown on logout comes from
        // serverErrorMessageOrNull.
        LogUtil.w("TokenExpired", "Token失效: ${response.unauthorizedMessage()}")
        checkLogin(response.code, response.serverErrorMessageOrNull())
        return
    }

    // A response counts as failed when the server marks it unsuccessful, or when it carries no
    // data even though it is marked successful.
    if (!response.isSuccess() || response.data == null) {
        if (response.msgRespCode in listOf("100", "101", "102")) {
            val mappedCode = when (response.msgRespCode) {
                "100" -> 100
                "101" -> 101
                "102" -> 102
                else -> 100002
            }
            // When the server sends no msg, the service_error string resource is used instead.
            failed(mappedCode, response.msg ?: showToast(100002))
        } else {
            // Otherwise the server's code is passed on, except that 200 becomes 100002: a 200
            // response with null data fails as (100002, msg).
            val mappedCode = response.code.takeIf { it != 200 } ?: 100002
            failed(mappedCode, response.msg ?: showToast(100002))
        }
    } else {
        success(response.data)
    }
}

fun <T> launchSync(
    requestBlock: suspend () -> Flow<BaseResponse<T>>,   //请求体
    responseBlock: ((T) -> Unit)?=null,     //请求结束后的相关操作 如更新UI
    failedBlock:((Int, String) -> Unit)     //请求失败后的相关操作
) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            requestBlock().collect {
                if (it.code == 401) {
                    checkLogin(it.code, it.msg)
                } else {
                    // Success is delivered directly; with a null responseBlock the result is
                    // dropped.
                    if (it.isSuccess() && it.data != null) {
                        responseBlock?.invoke(it.data)
                    } else{
                        // handleResponse sees only failed responses here, so the empty placeholder
                        // merely fills its non-null parameter and is not invoked; failedBlock gets
                        // the mapped code.
                        handleResponse(it, responseBlock ?: {}, failedBlock)
                    }
                }
            }
        } catch (e: Exception) {
            //애플리케이션 스레드로 다시 전환
            withContext(Dispatchers.Main) {
                //错误返回
               handleError(e,failedBlock)
            }
        }
    }
}

/**
 * 직접 반환 전용
 */

fun <T> launchSync(
    requestBlock: suspend () -> Flow<BaseResponse<T>>,   //请求体
    responseBlock: ((T) -> Unit),     //请求结束后的相关操作 如更新UI
    failedBlock: (Int, String, String) -> Unit     //请求失败后的相关操作
) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            requestBlock().collect { response ->
                if (response.code == 401) {
                    checkLogin(response.code, response.serverErrorMessageOrNull())
                } else if (response.isSuccess() && response.data != null) {
                    responseBlock(response.data)
                } else {
                    // Unlike handleResponse, the raw server code is passed on unmapped, and
                    // msgRespCode is handed over as a third argument, empty when absent.
                    failedBlock(response.code, response.msg ?: showToast(100002), response.msgRespCode ?: "")
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // Exceptions carry no msgRespCode, so this adapter supplies an empty third
                // argument.
                handleError(e) { errorCode, msg -> failedBlock(errorCode, msg, "") }
            }
        }
    }
}

fun <T> launchPSync(
    requestBlock: suspend () -> Flow<BaseResponse<T>>,
    responseBlock: ((T) -> Unit),
    failedBlock: ((Int, String) -> Unit)
) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            requestBlock().collect {
                // There is no 401 check here: an unauthorized response reaches failedBlock as code
                // 401 without logging out, while an HTTP 401 exception still logs out through
                // handleError.
                if (!it.isSuccess() || it.data == null) {
                    failedBlock(it.code, it.msg ?: showToast(100002))
                } else {
                    responseBlock(it.data)
                }
            }
        } catch (e: Exception) {
            //애플리케이션 스레드로 다시 전환
            withContext(Dispatchers.Main) {
                //错误返回
                handleError(e, failedBlock)
            }
        }
    }
}

/**
 * 네트워킹
 * @param requestBlock 요청 본문 (suspend 함수)
 * @param responseBlock 요청 성공 후 콜백
 * @param failedBlock 요청 실패 후 콜백
 * @param isEmptyData true이면 msgRespCode가 "100"일 때 실패 콜백을 호출하지 않음
 */
fun <T> launchUI(
    requestBlock: suspend () -> Flow<BaseResponse<T>>,   //请求体
    responseBlock: (T) -> Unit,     //请求结束后的相关操作 如更新UI
    failedBlock: ((Int, String) -> Unit),     //请求失败后的相关操作
    isEmptyData: Boolean,
) {
    // Repeats handleResponse's rules inline, adding the isEmptyData exit for msgRespCode 100.
    CoroutineScope(Dispatchers.Main).launch {
        try {
            requestBlock().collect {
                //全局统一处理：Token失效，自动登出
                if (it.code == 401) {
                    checkLogin(it.code, it.serverErrorMessageOrNull())
                    // return@collect skips only this emission; collection goes on with the next
                    // one.
                    return@collect
                }

                if (!it.isSuccess() || it.data == null) {
                    if (it.msgRespCode in listOf("100", "101", "102")) {
                        val mappedCode = when (it.msgRespCode) {
                            "100" -> {
                                if (isEmptyData) {
                                    // With isEmptyData true, a response with msgRespCode 100 calls
                                    // neither callback, so the caller gets no signal at all.
                                    return@collect // 데이터가 없을 경우 아무 작업도 하지 않습니다.
                                } else {
                                    100
                                }
                            }
                            "101" -> 101
                            "102" -> 102
                            else -> 100002
                        }
                        failedBlock(mappedCode, it.msg ?: showToast(100002))
                    } else {
                        val mappedCode = it.code.takeIf { code -> code != 200 } ?: 100002
                        failedBlock(mappedCode, it.msg ?: showToast(100002))
                    }
                } else {
                    responseBlock(it.data)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                handleError(e, failedBlock)
            }
        }
    }
}

/**
 * 依赖登录 网络请求
 */

fun <T> launchUILogin(
    requestBlock: suspend () -> Flow<BaseResponse<T>>,   //请求体
    responseBlock: (T) -> Unit,     //请求结束后的相关操作 如更新UI
    errorBlock: ((Int, String) -> Unit)     //请求失败后的相关操作
) {
    // Behaves like the three-argument launchUI: a 401 logs out and other failures reach errorBlock
    // through handleResponse.
    CoroutineScope(Dispatchers.Main).launch {
        try {
            requestBlock().collect {
                handleResponse(it, responseBlock, errorBlock)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                //错误返回
                handleError(e,errorBlock)
            }
        }
    }
}

// 중복 로그아웃 처리 방지용 플래그
private var isLoggingOut = false
/**
 * 사용자가 로그인하여 Token이 만료되었습니다.
 */
private fun checkLogin(errorCode: Int, errMsg: String? = "") {
    // A null or blank message falls back to the fixed network-error text.
    val message = errMsg?.takeIf { it.isNotBlank() } ?: "网络异常，请稍后重试"
    // Any code other than 401 is ignored.
    if (errorCode == 401) {
        // Every caller shown reaches this point on the main thread; the flag suppresses further
        // logouts until the delayed reset below clears it.
        if (!isLoggingOut){
            isLoggingOut = true
            LogUtil.e("HttpException", "Token失效，自动登出: $message")
            // The logout clears the stored jwt, then posts a sticky LogoutEvent, which a
            // subscriber that registers later still receives, and then opens the route.
            SharedPreferencesUtils.getInstance().put("jwt", "")
            EventBus.getDefault().postSticky(LogoutEvent(true, message))
            ARouter.getInstance().build("/App/DriverIndexActivity").navigation()
            // The reset runs one second later, so 401s from parallel requests within that window
            // are dropped, and a 401 after it starts another logout.
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                isLoggingOut = false
            }
        }
    }
}

/**
 * 오류 코드에 해당하는 메시지 반환
 */

private fun showToast(error: Int): String {
    val context = BaseApplication.getInstance().resources
    // Only looks up a localized string and displays nothing; an unknown code such as 0 returns an
    // empty string.
    return when (error) {
        100001 -> context.getString(R.string.network_error)
        100002 -> context.getString(R.string.service_error)
        100003 -> context.getString(R.string.no_data_error)
        100004 -> context.getString(R.string.load_error)
        else -> ""
    }
}

/**
 * 예외 처리
 */

internal fun handleError(e: Exception, failedBlock: ((Int, String) -> Unit)) {
    e.printStackTrace()
    when (e) {
        is HttpException -> {
            // ResponseBody.string() consumes the body, so it is read once here and the same text
            // is reused for logging and parsing.
            val errorBody = e.response()?.errorBody()?.string()
            LogUtil.d("HttpException", "错误响应体: $errorBody")

            var message: String? = null
            var code = e.code()

            if (!errorBody.isNullOrEmpty()) {
                try {
                    // A body that parses replaces both the message and the code: an HTTP 500 whose
                    // body holds code 5001 reaches failedBlock as 5001.
                    val baseResponse = GsonUtils.fromJson(errorBody, BaseResponse::class.java)
                    if (baseResponse != null) {
                        message = baseResponse.serverErrorMessageOrNull()
                        code = baseResponse.code
                    }
                } catch (ex: Exception) {
                    // An unparseable body keeps the HTTP status code and leaves the message null.
                    LogUtil.e("handleError", "解析错误响应体失败", ex)
                }
            }

            // The logout decision uses the HTTP status, not the code parsed from the body.
            if (e.code() == 401) {
                checkLogin(401, message)
            } else {
                // The message falls back from the server's text to Retrofit's status message and
                // then to a fixed text.
                failedBlock(code, message ?: e.message() ?: "HTTP错误")
            }
        }
        is TimeoutException, is ConnectException -> {
            // TimeoutException and ConnectException map to 100001 with the network_error text.
            failedBlock(100001, showToast(100001))
        }
        else -> {
            // Every other exception, including one thrown by a callback inside collect, becomes
            // 100002 with the service_error text.
            failedBlock(100002, showToast(100002))
        }
    }
}
