/*
 * An in-city destination whose address and itemType decide which request code list it feeds.
 */
package com.garterix.driver.home.state

import com.garterix.driver.home.compose.safeComposeText

data class DestinationItem(
    val district: String,
    val code: String = "",
    val address: String = "",
    val itemType: String = "",
    val sourceGroup: String = ""
) {
    /**
     * Shows district when address is empty, or for an item of type all whose address is 全部;
     * otherwise shows address.
     */
    val displayName: String
        get() = when {
            safeComposeText(itemType) == "all" && safeComposeText(address) == "全部" -> safeComposeText(district)
            safeComposeText(address).isEmpty() -> safeComposeText(district)
            else -> safeComposeText(address)
        }
}
