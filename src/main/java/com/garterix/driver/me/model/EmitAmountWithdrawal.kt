/*
 * Sends a withdrawal request built from the amount and channel through the model's API service and
 * emits the response to the collector.
 */
package com.garterix.driver.me.model

import com.garterix.baselibrary.retrofit.response.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * describe：提现
 */
internal suspend fun FlowCollector<BaseResponse<Any>>.emitAmountWithdrawal(
    currentWithdrawalAmount: String,
    withdrawalChannel: Int,
    model: MyModel
) {
    val map: MutableMap<String, Any> = HashMap()
    // The amount is passed on as the caller's string, with no parsing or range check here.
    map["currentWithdrawalAmount"] = currentWithdrawalAmount
    map["withdrawalChannel"] = withdrawalChannel
    emit(model.mApiService.amountWithdrawal(map))
}
