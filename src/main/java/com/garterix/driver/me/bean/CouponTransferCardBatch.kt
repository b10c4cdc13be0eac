/*
 * Plain immutable record of one coupon batch that keeps times as unparsed strings and each
 * quantity as a separate Int, with no check that the counts add up.
 */
package com.garterix.driver.me.bean

/**
 * Every parameter has a default, so a no-argument instance has zero counts, false flags, empty
 * strings and couponType set to transfer_card.
 */
data class CouponTransferCardBatch(
    val batchId: Long = 0L,
    val couponType: String = "transfer_card",
    val couponTypeTitle: String = "",
    val sourceType: Int = 0,
    val batchStatus: String = "",
    val grantTime: String = "",
    val expireTime: String = "",
    val totalQuantity: Int = 0,
    val availableQuantity: Int = 0,
    val usedQuantity: Int = 0,
    val transferredOutQuantity: Int = 0,
    val usedTotalQuantity: Int = 0,
    val invalidTotalCount: Int = 0,
    val expiredQuantity: Int = 0,
    val deductedQuantity: Int = 0,
    val refunded: Boolean = false,
    val transferable: Boolean = false,
    val usable: Boolean = false,
    val lifeSpan: String = "",
    val validPeriod: String = "",
    val useRule: String = ""
)
