/*
 * Builds the count-field hint, e.g. 5 becomes "最大可转赠5张".
 */
package com.garterix.driver.me.activity

fun buildTransferCountHint(availableQuantity: Int): String {
    return "最大可转赠${availableQuantity}张"
}
