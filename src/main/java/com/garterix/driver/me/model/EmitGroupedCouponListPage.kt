/*
 * Fetches one page of coupons grouped into records by sending page index, page size and view type
 * to the grouped list endpoint, then emits its response.
 */
package com.garterix.driver.me.model

import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.me.bean.CouponGroupedRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * 卡券分组列表
 */
internal suspend fun FlowCollector<BaseResponse<PageListBean<List<CouponGroupedRecord>>>>.emitGroupedCouponListPage(pageIndex: Int,pageSize: Int,viewType: Int,model: MyModel) {
    val map: MutableMap<String, Any> = HashMap()
    map["pageIndex"] = pageIndex
    map["pageSize"] = pageSize
    // The view type is passed through without any check.
    map["viewType"] = viewType
    emit(model.mApiService.getGroupedCouponListPage(map))
}
