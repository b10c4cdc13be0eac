/*
 * One wallet detail entry, the element type of the paged wallet list's records; money and amount
 * default to zero with scale two.
 */
package com.garterix.driver.me.bean

import java.math.BigDecimal

data class DrvWalletListInfo(
    val actualFee: Int,
    val balance: String,
    val operationType: String,
    val money: BigDecimal = BigDecimal(0).setScale(2),
    val amount: BigDecimal = BigDecimal(0).setScale(2),
    val createDateTime: String,
    val reslut: String,
    val operationTypeName: String,
    val operationTypeSign: String,
    val transferStatusName: String,
    val rejectReason: String,
    val enterRemark: String
)
