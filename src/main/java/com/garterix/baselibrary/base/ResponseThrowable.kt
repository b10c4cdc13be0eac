/*
 * An exception carrying an error code and message, built either directly or from a BaseResponse's
 * code and msg.
 */
package com.garterix.baselibrary.base

import com.garterix.baselibrary.retrofit.response.BaseResponse

/**
 * 接口异常返回的包装类
 */
class ResponseThrowable : Exception {
    var code = -1
    var errMsg: String? = ""

    constructor(code: Int, msg: String) : super(msg) {
        this.code = code
        this.errMsg = msg
    }

    constructor(base: BaseResponse<*>) : super(base.msg) {
        this.code = base.code
        this.errMsg = base.msg
    }
}
