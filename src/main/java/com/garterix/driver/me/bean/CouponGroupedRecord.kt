/*
 * Holds one grouped coupon entry as immutable values: scalar coupon details plus two nested card
 * lists.
 */
package com.garterix.driver.me.bean

/**
 * Every property has a default, so the class also gets a no-argument constructor; equals, hashCode
 * and copy cover all fifteen properties, including both lists.
 */
data class CouponGroupedRecord(
    val drvUserId: String = "",
    val couponType: String = "",
    val couponTypeTitle: String = "",
    val status: Int = 0,
    val couponText: String = "",
    val grantTime: String = "",
    val expireTime: String = "",
    val lifeSpan: String = "",
    val validPeriod: String = "",
    val useRule: String = "",
    val count: Long = 0,
    val batchCount: Int = 0,
    val collapsedByDefault: Boolean = false,
    val unblockCards: List<CouponUnblockCard> = emptyList(),
    val transferCardBatches: List<CouponTransferCardBatch> = emptyList()
)
