/*
 * Holds one toll-fee record linking a driver order and a passenger order, with its fee and payment
 * status.
 */
package com.garterix.driver.home.bean

import java.io.Serializable

/**
 * Serializable works here because each property is a String or an Int.
 */
data class OrderTollFeeBean(
    val createDateTime: String,
    val createUserId: String,
    val drvOrderId: String,
    val fee: String,
    val modifyDateTime: String,
    val modifyUserId: String,
    val paxOrderId: String,
    val payDatetime: String,
    val payStatus: String,
    val recordState: Int,
    val remark: String,
    val thirdPayId: String,
    val tollFeeId: String
) : Serializable
