/*
 * Supplies a tab's title and icon resource ids to FlycoTabLayout through CustomTabEntity. Both
 * icon ids default to 0 when a tab is created with a title alone.
 */
package com.garterix.driver.itinerary.bean

import com.flyco.tablayout.listener.CustomTabEntity

data class ItineraryCustomTabEntity(
    val title: String,
    val tabSelect: Int = 0,
    val tabUnSelect: Int = 0
) : CustomTabEntity {

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return tabSelect
    }

    override fun getTabUnselectedIcon(): Int {
        return tabUnSelect
    }
}
