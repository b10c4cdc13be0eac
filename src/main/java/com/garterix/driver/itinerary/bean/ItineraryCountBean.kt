/*
 * Itinerary counts split into received, unreceived and in-progress.
 */
package com.garterix.driver.itinerary.bean

data class ItineraryCountBean(
    val RECEIVED: Int,
    val UNRECEIVED: Int,
    val INPROGRESS: Int
)
