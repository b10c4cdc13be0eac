/*
 * Holds one unblock-card coupon as an immutable value. Every property has a default, so it can be
 * built with no arguments, giving zero, empty strings, false and the coupon type unblock_card;
 * times stay unparsed strings.
 */
package com.garterix.driver.me.bean

data class CouponUnblockCard(
    val id  :Int= 0,
    val couponNumber  :String= "",
    val drvUserId  :String= "",
    val couponType  :String= "unblock_card",
    val couponTypeTitle  :String= "",
    val status  :Int= 0,
    val  couponText  :String= "",
    val  grantTime  :String= "",
    val  expireTime  :String= "",
    val  lifeSpan  :String= "",
    val  validPeriod  :String= "",
    val  useRule  :String= "",
    val refundedQuantity: Int=0,
    val refunded  :Boolean= false,// 是否可退
    val  batchStatus  :String="" // 批次状态
) {}
