/*
 * Receives whether the downloaded APK was found and non-empty.
 */
package com.garterix.driver.download

/**
 * 下载结果回调
 */
fun interface UpdateCallBack {
    fun callback(isDownLoaded: Boolean)
}
