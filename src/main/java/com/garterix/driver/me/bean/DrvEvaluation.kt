/*
 * Carries a driver's withdrawals, cancellations, service count, earnings and rating.
 */
package com.garterix.driver.me.bean

import java.math.BigDecimal

data class DrvEvaluation
(

    val accumulateWithdrawnAmount: String,
    val cancelNumber: Int,
    val evaluate:BigDecimal = BigDecimal("0.0").setScale(1),
    val servicesNumber: Int,
    val totalMoney: String

){
    // Divides the rating by ten and keeps one decimal, so 45 gives 4.5. A quotient with two
    // decimals, such as 0.45, makes setScale throw ArithmeticException because no rounding mode is
    // given.
    fun evaluateDot(): BigDecimal =evaluate.divide(BigDecimal("10")).setScale(1)

}
