/*
 * Collects BaseResponse values from a flow and passes each one, with both callbacks, to
 * launchUiBody on the main dispatcher.
 */
package com.garterix.baselibrary.utils

import com.garterix.baselibrary.retrofit.response.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private class LaunchUiCollector<T>(
    private val responseBlock: (T) -> Unit,
    private val failedBlock: (Int, String) -> Unit
) : FlowCollector<BaseResponse<T>> {
    override suspend fun emit(value: BaseResponse<T>) {
        // The callbacks therefore run on the UI thread, not on the thread that emitted the value.
        withContext(Dispatchers.Main) {
            launchUiBody(value, responseBlock, failedBlock)
        }
    }
}
