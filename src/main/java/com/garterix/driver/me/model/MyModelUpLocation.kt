/*
 * Posts a location report through the given model's loginApiService and emits the single response
 * into the calling flow.
 */
package com.garterix.driver.me.model

import com.garterix.baselibrary.retrofit.response.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<String>>.emitUpLocation(
    model: MyModel, orderId: String, paxorderId: String, la: String, lo: String
) {
    val hashMap = HashMap<String, Any>()
    // Order ids go under drv_order_id and pax_order_id, not the orderId and paxorderId keys that
    // MyModel.upLocation uses.
    hashMap["drv_order_id"] = orderId
    hashMap["pax_order_id"] = paxorderId
    hashMap["latitude"] = la
    hashMap["longitude"] = lo
    val result: BaseResponse<String> = model.loginApiService.upLocation(hashMap)
    emit(result)
}
