/*
 * Each case carries a fixed integer code from 100 to 104.
 */
package com.garterix.driver.itinerary.bean

/**
 * 业务错误码
 */
enum class BusinessError(val code:Int) {
    FAIL_TRANSFER_ORDER(100),
    PLATFORM_BLACKLISTING(101),
    CHECK_HALF_BODY_SHOT(102),
    COUPON_USAGE_RULES(103),
    COUPON_REMINDER(104)
}
