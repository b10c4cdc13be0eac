package com.garterix.driver.event

/**
 * 优惠券使用后通知行程列表的事件。
 */
class CouponItineraryEvent(
    val childIndex: Int,
    val context: TransferOrderContext,
)
