/*
 * Holds an exception and its failure callback, and invoking the object passes both to handleError.
 */
package com.garterix.baselibrary.utils

/**
 * 处理错误
 */
internal class SyncErrorHandler(private val e: Exception,private val failedBlock:((code: Int, error: String) -> Unit)) {
    
    suspend operator fun invoke() {
        handleError(e,failedBlock)
    }
}
