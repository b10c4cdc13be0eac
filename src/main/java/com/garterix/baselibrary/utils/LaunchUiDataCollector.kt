/*
 * Routes each emitted BaseResponse on the main dispatcher. A 401 code goes to checkLogin, a
 * success with data goes to responseBlock, and any other failure goes to failedBlock with a
 * numeric code and a message. isEmptyData decides whether a success without data counts as a
 * failure.
 */
package com.garterix.baselibrary.utils

import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.retrofit.serverErrorMessageOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private class LaunchUiDataCollector<T>(
    private val isEmptyData: Boolean,
    private val responseBlock: (T) -> Unit,
    private val failedBlock: (Int, String) -> Unit
) : FlowCollector<BaseResponse<T>> {
    override suspend fun emit(value: BaseResponse<T>) {
        withContext(Dispatchers.Main) {
            when {
                // This check comes before isSuccess, so a 401 response never reaches
                // responseBlock.
                value.code == 401 -> {
                    checkLogin(value.code, serverErrorMessageOrNull(value))
                }
                value.isSuccess() -> {
                    // When set, null data reports code 100003; otherwise null data is ignored.
                    if (isEmptyData) {
                        value.data?.let(responseBlock)
                            ?: failedBlock(100003, showToast(100003))
                    } else {
                        value.data?.let(responseBlock)
                    }
                }
                else -> {
                    // A server message reports 100002, and a missing message falls back to 100000.
                    value.msg?.run { failedBlock(100002, this) }
                        ?: failedBlock(100000, showToast(100000))
                }
            }
        }
    }
}
