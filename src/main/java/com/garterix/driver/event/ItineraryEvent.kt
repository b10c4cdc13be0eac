package com.garterix.driver.event

import com.garterix.baselibrary.bean.ItineraryType

/**
 * 行程事件
 */

class ItineraryEvent(
        val type: Int = ItineraryType.UPDATE_ITINERARY.type,
        val orderId: String = "",
        val isFinish: Boolean = false,
        // true: created from the home page, false: from the itinerary page
        val from: Boolean = false
)
