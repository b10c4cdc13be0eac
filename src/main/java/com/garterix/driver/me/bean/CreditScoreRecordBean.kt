/*
 * Holds one credit score log entry. All twelve properties are required; timestamps and paxOrderIds
 * stay plain strings, while fraction and operateType are integers.
 */
package com.garterix.driver.me.bean

data class CreditScoreRecordBean(
    val createDateTime: String,
    val createUserId: String,
    val drvOrderId: String,
    val drvUserId: String,
    val fraction: Int,
    val logDrvCreditScoreId: String,
    val modifyDateTime: String,
    val modifyUserId: String,
    val operateType: Int,
    val paxOrderIds: String,
    val reason: String,
    val recordState: String
)
