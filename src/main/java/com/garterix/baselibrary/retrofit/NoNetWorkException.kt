/*
 * IOException subtype carrying an ERROR code and message; handleException maps it to
 * NETWORD_ERROR.
 */
package com.garterix.baselibrary.retrofit

import java.io.IOException

/**
 * @ Description：网络异常。
 */
internal class NoNetWorkException : IOException {

    var errCode: Int
    var errMsg: String?

    // 和服务器约定的错误码
    constructor(error: ERROR, e: Throwable? = null) : super(e) {
        errCode = error.code
        this.errMsg = error.errMsg
    }

}
