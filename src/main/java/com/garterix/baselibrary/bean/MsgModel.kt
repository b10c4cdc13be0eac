/*
 * Result holder whose four fields all have defaults, so MsgModel() builds with no arguments.
 */
package com.garterix.baselibrary.bean

data class MsgModel(
    val isSuccess: Boolean = false, val code: Int = 0, val msg: String? = "", val msgRespCode: String? = "success"
)
