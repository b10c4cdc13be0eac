package com.garterix.baselibrary.utils

/**
 * All codes lie in the 100000 range; ERROR_COMMON covers server replies other than 200.
 */
object ErrorCode {


    /**
     *  没网络
     */
    const val ERROR_NETWORK = 100001

    /**
     *  连接服务器失败
     */
    const val ERROR_SERVICE = 100002

    /**
     * 没数据
     */
    const val ERROR_NO_DATA = 100003

    /**
     *加载错误 重试
     */
    const val ERROR_LOAD_ERROR = 100004

    /**
     *需要重现对ui 进行refresh
     */
    const val ERROR_NEED_DIALOG = 100005

    /**
     * 统一 错误  一般是 服务器给错误而不是200
     */
    const val ERROR_COMMON = 100000
}
