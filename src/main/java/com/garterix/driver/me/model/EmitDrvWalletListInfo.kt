/*
 * Loads one page of wallet detail records for the stored driver, picking one of three list
 * endpoints by type and emitting that response.
 */
package com.garterix.driver.me.model

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.driver.me.bean.DrvUserInfo
import com.garterix.driver.me.bean.DrvWalletListData
import kotlinx.coroutines.flow.FlowCollector

/**
 * des:钱包明细列表，按 type 选择接口
 */
internal suspend fun FlowCollector<BaseResponse<DrvWalletListData>>.emitDrvWalletListInfo(
    pageIndex: Int,
    type: Int,
    model: MyModel
) {
    // The driver is read from JSON saved under the "user" preference key, and the id sent below
    // comes from it.
    val drvUserInfo = GsonUtils.fromJson(SPUtils.getInstance().getString("user"), DrvUserInfo::class.java)
    val map: MutableMap<String, Any> = HashMap()
    map["pageIndex"] = pageIndex
    map["pageSize"] = 20
    map["drvUserId"] = drvUserInfo.drvUserInfoId
    // Types 1 and 2 have their own endpoints, and any other value, such as 0, falls back to the
    // general list.
    val call =  when (type) {
        1 -> model.mApiService.getDrvWalletListOneInfo(map)
        2 -> model.mApiService.getDrvWalletListTwoInfo(map)
        else -> model.mApiService.getDrvWalletListInfo(map)
    }

    emit(call)
}
