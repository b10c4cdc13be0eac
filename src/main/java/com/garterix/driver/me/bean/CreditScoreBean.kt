/*
 * Wraps a list of credit score records under one data property.
 */
package com.garterix.driver.me.bean

data class CreditScoreBean(
    val data: List<CreditScoreRecordBean>
)
