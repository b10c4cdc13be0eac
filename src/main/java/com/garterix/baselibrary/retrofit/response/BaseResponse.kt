/*
 * Generic response envelope read by Gson, holding a status code, several message fields and an
 * optional payload of type T. It has two separate success checks. isOk needs code 200 with message
 * "ok". isSuccess needs code 200 with msgRespCode "success".
 */
package com.garterix.baselibrary.retrofit.response

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

open class BaseResponse<out T> {
    @JvmField
    var code = 0
    @JvmField
    var msgRespCode: String? = ""
    @JvmField
    var msgRespDesc: String? = ""
    var message: String? = ""

    @SerializedName("msg")
    var alternateMsg: String? = ""

    var errorMsg: String? = ""

    var errorMessage: String? = ""

    @JvmField
    val data: T? = null


    fun isOk(): Boolean = code == 200 && !TextUtils.isEmpty(message) && message == "ok"

    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean
        get() = code == 200 && !TextUtils.isEmpty(msgRespCode) && msgRespCode == "success"

    fun isSuccess(): Boolean = isSuccess

    override fun toString(): String {
        return "BaseResponse{" +
                "code=" + code +
                ", msgRespCode=" + msgRespCode +
                ", msgRespDesc=" + msgRespDesc +
                ", data=" + data +
                '}'
    }

    /**
     * Reading or writing msg touches msgRespDesc, not alternateMsg. Gson fills alternateMsg from
     * the JSON key msg.
     */
    var msg: String?
        get() = msgRespDesc
        set(msg) {
            this.msgRespDesc = msg
        }
}
