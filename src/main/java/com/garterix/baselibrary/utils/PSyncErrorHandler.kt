/*
 * Wraps an exception and failedBlock so that invoking the object delegates to handleError.
 */
package com.garterix.baselibrary.utils

/**
 * 处理错误
 */
internal class PSyncErrorHandler(private val e: Exception,private val failedBlock:((code: Int, error: String) -> Unit)) {

    suspend operator fun invoke() {
        handleError(e,failedBlock)
    }
}
