/*
 * Loads one page of withdrawal records for the driver stored in preferences and emits the
 * endpoint's response to the collector.
 */
package com.garterix.driver.me.model

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.driver.me.bean.DrvUserInfo
import com.garterix.driver.me.bean.DrvWalletListData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提现记录列表
 */
internal suspend fun FlowCollector<BaseResponse<DrvWalletListData>>.emitDrvWithDrawListInfo(
    pageIndex: Int, model: MyModel
) {
    // The driver is parsed from JSON stored under the "user" key.
    val drvUserInfo =
        GsonUtils.fromJson(SPUtils.getInstance().getString("user"), DrvUserInfo::class.java)
    val map: MutableMap<String, Any> = HashMap()
    map["pageIndex"] = pageIndex
    // Page size is fixed at 20, so callers choose only the page index.
    map["pageSize"] = 20
    map["drvUserId"] = drvUserInfo.drvUserInfoId
    emit(model.mApiService.getDrvWithDrawListInfo(map))
}
