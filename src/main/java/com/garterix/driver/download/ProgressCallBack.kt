package com.garterix.driver.download

/**
 * 进度更新接口类
 */
interface ProgressCallBack {
    fun progCallback(progress: Int)

}
