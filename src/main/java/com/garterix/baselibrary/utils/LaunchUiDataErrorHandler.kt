/*
 * Holds an exception and a failure callback; invoking it forwards both to handleError.
 */
package com.garterix.baselibrary.utils

private class LaunchUiDataErrorHandler(
    private val e: Exception,
    private val failedBlock: (Int, String) -> Unit
) {
    suspend operator fun invoke() {
        handleError(e, failedBlock)
    }
}
