/*
 * Receives download progress as a whole percentage.
 */
package com.garterix.driver.download

/**
 * 进度更新接口类
 */
fun interface ProgressCallBack {
    fun progCallback(progress: Int)

}
