/*
 * Fetches one page of coupons by putting page index, page size and sort type into a request map,
 * calling the coupon list endpoint and emitting its response to the collector.
 */
package com.garterix.driver.me.model

import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.me.bean.CouponItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * 卡券列表
 */
internal suspend fun FlowCollector<BaseResponse<PageListBean<List<CouponItem>>>>.emitCouponListPage(pageIndex: Int,pageSize: Int,sortType: Int,model: MyModel) {
    val map: MutableMap<String, Any> = HashMap()
    map["pageIndex"] = pageIndex
    map["pageSize"] = pageSize
    map["sortType"] = sortType
    emit(model.mApiService.getCouponListPage(map))
}
