/*
 * A district of a named city; with no districtName it displays as the city name plus 全部.
 */
package com.garterix.driver.home.state

import com.garterix.driver.home.compose.safeComposeText

data class DistrictItem(
    val cityName: String,
    val code: String = "",
    val districtName: String = ""
) {
    val displayName: String
        get() = if (safeComposeText(districtName).isEmpty()) {
            "${safeComposeText(cityName)} 全部"
        } else {
            safeComposeText(districtName)
        }
}
