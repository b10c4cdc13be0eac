/*
 * Holds one coupon record as an immutable value; every property has a default, so an instance can
 * be built with no arguments.
 */
package com.garterix.driver.me.bean

/**
 * Being a data class, equality, hashCode, toString and copy cover all fifteen constructor
 * properties.
 */
data class CouponItem(
    val id: Int = 0,
    val drvUserId: String = "",
    val couponNumber: String = "",
    val couponTypeTitle: String = "",
    val couponText: String = "",
    val lifeSpan: String = "",
    val validPeriod: String = "",
    val grantTime: String = "",
    val useRule: String = "",
    val status: Int = 0,
    val result: Boolean = false,
    val originalBanEndTime: String = "",
    val newBanEndTime: String = "",
    val count: Int = 0,
    val reason: String = ""
)
