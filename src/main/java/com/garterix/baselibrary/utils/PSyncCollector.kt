/*
 * Collects BaseResponse values on the main dispatcher, judging success by isOk. A success passes
 * its data to responseBlock. A failure with body code 401 goes to checkLogin, and any other
 * failure goes to failedBlock with the code and the message field.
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
internal class PSyncCollector<T>(private val failedBlock:((code: Int, error: String) -> Unit),private val responseBlock:(T)->Unit): FlowCollector<BaseResponse<T>> {
    override suspend fun emit(value: BaseResponse<T>) {
        withContext(Dispatchers.Main){
            if (value.isOk()) {
                // A successful response whose data is null calls neither block.
                value.data?.let { responseBlock(it) }
            } else {
                // 检查是否在请求登录
                if (value.code ==401) {
                    checkLogin(value.code,value.serverErrorMessageOrNull())
                } else {
                    failedBlock(value.code, value.message)
                }
            }
        }
    }

}
