/*
 * Maps five itinerary cases to the fixed integer codes 1 through 5.
 */
package com.garterix.baselibrary.bean

enum class ItineraryType(val type: Int) {
    CREATE_ITINERARY(1),
    ITINERARY_DETAILS(2),
    UPDATE_ITINERARY(3),
    ITINERARY_ORDER(4),
    TRANSFER_ORDER(5),
}
