/*
 * Holds one coupon record tied to a passenger order through paxOrderId.
 */
package com.garterix.baselibrary.bean

/**
 * Every field is non-null with no default, so all fourteen values must be supplied at
 * construction.
 */
data class OrderCouponsBean(
    val amount: String,
    val couponId: String,
    val couponType: String,
    val createDateTime: String,
    val createTime: String,
    val createUserId: String,
    val expirationTime: String,
    val modifyDateTime: String,
    val modifyUserId: String,
    val name: String,
    val paxOrderCouponId: String,
    val paxOrderId: String,
    val recordState: Int,
    val source: String
)
