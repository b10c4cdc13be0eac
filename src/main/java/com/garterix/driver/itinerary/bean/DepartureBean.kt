/*
 * A passenger order id with a count and a departure date text.
 */
package com.garterix.driver.itinerary.bean

data class DepartureBean(
    val paxOrderId: String,
    val count: Int,
    val departureDateDisplay: String
)
