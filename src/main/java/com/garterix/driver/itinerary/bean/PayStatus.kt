/*
 * Pairs the two payment states with integer codes 1 and 0.
 */
package com.garterix.driver.itinerary.bean

enum class PayStatus(val type: Int) {
    PAY_COMPLETION(1),
    NO_PAY(0)
}
