/*
 * Exception holding an error code and message, taken from raw values or an ERROR entry, with an
 * optional cause.
 */
package com.garterix.baselibrary.retrofit

open class ApiExceptionKT : Exception {
    var errCode: Int
    var errMsg: String?

    // 和服务器约定的错误码
    constructor(code: Int, msg: String?, e: Throwable? = null) : super(e) {
        errCode = code
        errMsg = msg
    }

    // 和服务器约定的错误码
    constructor(error: ERROR, e: Throwable? = null) : super(e) {
        errCode = error.code
        errMsg = error.errMsg
    }
}
