/*
 * Routes each emitted BaseResponse on the main dispatcher. An isOk result with data goes to
 * responseBlock, a 401 code goes to checkLogin, and anything else goes to errorBlock.
 */
package com.garterix.baselibrary.utils

import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.retrofit.serverErrorMessageOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private class LaunchUiLoginCollector<T>(
    private val responseBlock: (T) -> Unit,
    private val errorBlock: (Int, String?) -> Unit
) : FlowCollector<BaseResponse<T>> {
    override suspend fun emit(value: BaseResponse<T>) {
        withContext(Dispatchers.Main) {
            when {
                // isOk is tested before the 401 code. Missing data reports 100003 with the string
                // from showToast.
                value.isOk() -> value.data?.let(responseBlock) ?: errorBlock(100003, showToast(100003))
                value.code == 401 -> checkLogin(value.code, serverErrorMessageOrNull(value))
                else -> errorBlock(100002, value.msg)
            }
        }
    }
}
