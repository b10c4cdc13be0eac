package com.garterix.driver.event

/**
 * 优惠券刷新事件。
 */
class CouponRefreshEvent
