/*
 * Routes each emitted BaseResponse on the main dispatcher and gives the whole response to
 * responseBlock on success. A 401 is logged and sent to checkLogin. Failures go to failedBlock
 * with a code taken from msgRespCode, from the response code, or from the fallback 100002.
 */
package com.garterix.baselibrary.utils

import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.retrofit.serverErrorMessageOrNull
import com.garterix.baselibrary.retrofit.unauthorizedMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private class LaunchUiResponseCollector<T>(
    private val responseBlock: (BaseResponse<T>) -> Unit,
    private val failedBlock: (Int, String) -> Unit
) : FlowCollector<BaseResponse<T>> {
    override suspend fun emit(value: BaseResponse<T>) {
        withContext(Dispatchers.Main) {
            when {
                value.code == 401 -> {
                    LogUtil.w("TokenExpired", "Token失效: ${unauthorizedMessage(value)}")
                    checkLogin(value.code, serverErrorMessageOrNull(value))
                }
                value.isSuccess() -> responseBlock(value)
                // Only the strings "100", "101" and "102" map to integer codes; for example, "101"
                // reports 101. A missing msg falls back to showToast(100002).
                value.msgRespCode in listOf("100", "101", "102") -> {
                    val code = when (value.msgRespCode) {
                        "100" -> 100
                        "101" -> 101
                        "102" -> 102
                        else -> 102
                    }
                    failedBlock(code, value.msg ?: showToast(100002))
                }
                else -> {
                    // A failed body with HTTP code 200 falls back to the generic error code
                    val code = if (value.code == 200) null else value.code
                    // A failed body with code 404 reports 404, while code 200 reports 100002.
                    failedBlock(code ?: 100002, value.msg ?: showToast(100002))
                }
            }
        }
    }
}
