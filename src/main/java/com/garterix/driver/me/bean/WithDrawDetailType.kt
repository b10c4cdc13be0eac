/*
 * Maps status code strings to enum entries, each pairing a code with a display label.
 */
package com.garterix.driver.me.bean

enum class WithDrawDetailType(val type: String,val desc: String) {
    INITIATE("INITIATE","审核中"),
    COMPLETE("COMPLETE","发放中"),
    REJECT("REJECT","驳回"),
    PAID("PAID","完成");

    companion object {
        fun getDesc(actionType: String): WithDrawDetailType? {
            // Returns the matching entry rather than its desc, and null for unknown or differently
            // cased codes.
            return entries.find { it.type == actionType }
        }
    }
}
