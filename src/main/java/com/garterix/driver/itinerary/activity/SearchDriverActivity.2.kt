package com.garterix.driver.itinerary.activity

/**
 * Exact, case-sensitive match; null or any other mode returns false.
 */
fun shouldUseCouponRecipientApi(selectMode: String?): Boolean {
    return selectMode == "coupon_transfer"
}
