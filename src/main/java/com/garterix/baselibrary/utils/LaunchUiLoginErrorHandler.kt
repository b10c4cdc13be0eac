/*
 * Keeps an exception with errorBlock, and calling the instance passes both to handleError.
 */
package com.garterix.baselibrary.utils

private class LaunchUiLoginErrorHandler(
    private val e: Exception,
    private val errorBlock: (Int, String) -> Unit
) {
    suspend operator fun invoke() {
        handleError(e, errorBlock)
    }
}
