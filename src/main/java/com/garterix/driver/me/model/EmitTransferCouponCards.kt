/*
 * Posts a transfer of a quantity of coupon cards from a source batch to another driver and emits
 * the transfer result.
 */
package com.garterix.driver.me.model

import com.garterix.baselibrary.net.Api
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.driver.me.bean.CouponTransferResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 卡包转让
 */
internal suspend fun FlowCollector<BaseResponse<CouponTransferResult>>.emitTransferCouponCards(sourceBatchId: Long,toDriverId: String,quantity: Int,model: MyModel) {
    val body = mapOf("sourceBatchId" to sourceBatchId,"toDriverId" to toDriverId,"quantity" to quantity)
    // The endpoint address is the mall base URL joined with a fixed path.
    emit(model.mApiService.transferCouponCards(
        Api.MALL_URL + "api/mall/v1/app/transfer-cards/transfers", body))
}
