package com.garterix.driver.me.bean

/**
 * Every field has a default (empty strings, zero numbers, null transferBatch), so it can be built
 * with no arguments.
 */
data class CouponDetailData(
    val id: Int = 0,
    val couponNumber: String = "",
    val couponType: String = "",
    val couponTypeTitle: String = "",
    val couponText: String = "",
    val grantTime: String = "",
    val expireTime: String = "",
    val lifeSpan: String = "",
    val validPeriod: String = "",
    val useRule: String = "",
    val status: Int = 0,
    val count : Int =0,
    val transferBatch: CouponTransferCardBatch? = null
)
