/*
 * Collects BaseResponse values on the main dispatcher, judging success by isSuccess. A failure
 * with code 401 goes to checkLogin, and any other failure goes to failedBlock with code and msg.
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
internal class SyncCollector<T>(private val responseBlock:((T)->Unit)?,private val failedBlock:((code: Int, error: String) -> Unit)): FlowCollector<BaseResponse<T>> {
    override suspend fun emit(value: BaseResponse<T>) {
        withContext(Dispatchers.Main){
            if (value.isSuccess()) {
                // responseBlock may be null, and then a success is consumed without any callback.
                responseBlock?.invoke(value.data)
            } else {
                // 检查是否在请求登录
                if (value.code ==401) {
                    checkLogin(value.code,value.serverErrorMessageOrNull())
                } else {
                    failedBlock(value.code, value.msg)
                }
            }
        }
    }

}
