/*
 * Collects BaseResponse values on the main dispatcher, judging success by isSuccess. A success
 * hands data to responseBlock. A failure with code 401 goes to checkLogin, and any other failure
 * goes to failedBlock with code, msg and msgRespCode.
 */
package com.garterix.baselibrary.utils

import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.retrofit.serverErrorMessageOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 处理响应结果
 * 自动在主线程收集
 */
internal class SyncCodeCollector<T>(private val responseBlock:((T)->Unit),private val failedBlock:((code: Int, error: String,errCode:String) -> Unit)): FlowCollector<BaseResponse<T>> {
    override suspend fun emit(value: BaseResponse<T>) {
        withContext(Dispatchers.Main){
            if (value.isSuccess()) {
                // Data is passed without a null check, so responseBlock gets whatever the response
                // holds.
                responseBlock(value.data)
            } else {
                // 检查是否在请求登录
                if (value.code ==401) {
                    checkLogin(value.code,value.serverErrorMessageOrNull())
                } else {
                    failedBlock(value.code, value.msg, value.msgRespCode)
                }
            }
        }
    }

}
