/*
 * Wraps the assistant's server calls for order rule settings and the driver completion rate. Each
 * method runs one API call inside the request builder and emits the response unchanged to its
 * caller. Rule queries, creates, updates and deletes go through mApiService, and only the
 * completion rate uses mApiServiceMuzhi. Both services are created lazily on first use and then
 * reused.
 */
package com.garterix.driver.assistant

import com.garterix.baselibrary.mvvm.model.BaseModel
import com.garterix.baselibrary.net.GrapperService
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.net.http.RetrofitManager
import com.garterix.baselibrary.utils.request

class AssistantModel : BaseModel() {

    private val mApiService: GrapperService by lazy {
        RetrofitManager.getGrapperRetrofit().create(GrapperService::class.java)
    }
    private val mApiServiceMuzhi: GrapperService by lazy {
        RetrofitEngine.getInstance("").findApiService(GrapperService::class.java)
    }

    /**
     * 查询目前的订单设置信息
     */
    fun query() = request {
        val response = mApiService.query()
        emit(response)
    }

    /**
     * 获取司机订单完成率
     */
    fun getDrvOrderCompletionRate() = request {
        val response = mApiServiceMuzhi.getDrvOrderCompletionRate()
        emit(response)
    }
    /**
     * Sends all five fields as one map, including the id of the rule and its amount.
     */
    fun updateRuleAmount(id: Int, config: String,status: Int, total: Int, amount: Int) = request {
        val map = mutableMapOf<String, Any>(
            "id" to id,
            "config" to config,
            "status" to status,
            "total" to total,
            "amount" to amount
        )
        val response = mApiService.settingUpdate(map)
        emit(response)
    }
    /**
     * Unlike updateRuleAmount, this sends no id or amount, only config, status and total.
     */
    fun settingCreate(config: String, status: Int, total: Int) = request {
        val map= mutableMapOf<String, Any>(
            "config" to config,
            "status" to status,
            "total" to total
        )
        val response = mApiService.settingCreate(map)
        emit(response)
    }


    fun settingDestroy(id: Int) = request {
        val response = mApiService.settingDestroy(id)
        emit(response)
    }
}
