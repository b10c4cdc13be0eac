package com.garterix.baselibrary.ext

import com.garterix.baselibrary.retrofit.ExceptionHandler
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.retrofit.serverErrorMessageOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one request off the main thread and returns its data, or null after telling [failBlock]
 * the code and message of a failed answer or of the exception. [startBlock] runs first, on the
 * caller's thread (a loading sign, say).
 */
suspend fun <T> requestFlow(
    failBlock: (Int, String) -> Unit,
    block: suspend () -> BaseResponse<T>,
    startBlock: (() -> Unit)? = null
): T? {
    startBlock?.invoke()
    val response = try {
        withContext(Dispatchers.IO) { block() }
    } catch (e: Exception) {
        val error = ExceptionHandler.handleException(e)
        failBlock(error.errCode, error.errMsg.orEmpty())
        return null
    }
    val data = response.data
    if (response.isSuccess() && data != null) {
        return data
    }
    failBlock(response.code, response.serverErrorMessageOrNull().orEmpty())
    return null
}
