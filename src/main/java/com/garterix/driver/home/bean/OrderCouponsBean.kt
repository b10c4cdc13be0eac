/*
 * Serializable record of a coupon tied to an order, with no defaults, so every field must be
 * given; all fields but recordState are strings.
 */
package com.garterix.driver.home.bean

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
) : java.io.Serializable
