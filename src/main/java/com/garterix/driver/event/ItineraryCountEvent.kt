/*
 * Event carrying a single itinerary count as an integer value.
 */
package com.garterix.driver.event

class ItineraryCountEvent(val count: Int)
