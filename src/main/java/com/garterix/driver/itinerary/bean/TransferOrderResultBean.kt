/*
 * Carries the result of an order transfer: a type code and an optional reason.
 */
package com.garterix.driver.itinerary.bean

data class TransferOrderResultBean(
    val type: Int,
    val reason: String?,
)
