/*
 * Holds one verifyId string, with data-class equality and copy.
 */
package com.garterix.driver.me.bean

data class AliPayBean(
        val verifyId:String
)
