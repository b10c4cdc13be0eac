/*
 * Plain mutable holder with no logic; data has no default and must be supplied, while every other
 * field defaults to 0 or "".
 */
package com.garterix.driver.me.bean

data class cosInfo(
    var code: Int = 0,
    var data: Data,
    var message: String = "",
    var msgRespCode: String = "",
    var msgRespDesc: String = "",
    var msgSerialNo: String = "",
    var msgTime: String = "",
    var msgVer: String = "",
    var sign: String = "",
    var token: String = ""
)
