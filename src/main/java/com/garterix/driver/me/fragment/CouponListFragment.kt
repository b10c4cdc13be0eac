package com.garterix.driver.me.fragment

/**
 * Needs at least two coupons; one or none hides the action.
 */
fun shouldShowCouponGroupAction(couponCount: Int): Boolean = couponCount >= 2
