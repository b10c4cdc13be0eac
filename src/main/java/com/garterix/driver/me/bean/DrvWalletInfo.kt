/*
 * Holds wallet amounts, which default to zero at two decimals, and a Base64-encoded bank card
 * number that decodeCard and encodeCard turn to and from plain text.
 */
package com.garterix.driver.me.bean

import java.math.BigDecimal
import java.util.Base64

/**
 * 钱包数据
 */
data class DrvWalletInfo(
    val withdrawnAmount: BigDecimal = BigDecimal(0).setScale(2),
    val totalMoney: BigDecimal = BigDecimal(0).setScale(2),
    var bankCardNumber: String,
    var belongingBank: String,
    val belongingSubBank: String,
    val bankName: String,
) {

    fun decodeCard(): String {
        if(bankCardNumber.isNullOrEmpty()){//是null或空
            return ""
        }
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        val decodeBytes = Base64.getDecoder().decode(bankCardNumber)
        return String(decodeBytes)
    }

    fun encodeCard(string: String): String{
        return Base64.getEncoder().encodeToString(string.toByteArray())
    }
}
