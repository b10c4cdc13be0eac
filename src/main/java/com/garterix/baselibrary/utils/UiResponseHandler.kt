/*
 * Holds one BaseResponse together with its success and failure callbacks. Invoking the object
 * passes all three unchanged to handleResponse.
 */
package com.garterix.baselibrary.utils

import com.garterix.baselibrary.retrofit.response.BaseResponse

/**
 * 响应处理
 */
internal class UiResponseHandler<T>(private val response: BaseResponse<T>,private val responseBlock:(T)->Unit, private val failedBlock:((code: Int, error: String) -> Unit)) {
    suspend operator fun invoke() {
        handleResponse(response,responseBlock,failedBlock)
    }
}
