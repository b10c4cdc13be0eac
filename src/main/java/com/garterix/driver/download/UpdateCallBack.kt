package com.garterix.driver.download

/**
 * 下载结果回调
 */
interface UpdateCallBack {
    fun callback(isDownLoaded: Boolean)
}
