/*
 * A selectable city with its code; displayName passes name through safeComposeText.
 */
package com.garterix.driver.home.state

import com.garterix.driver.home.compose.safeComposeText

data class CityItem(
    val name: String,
    val code: String = ""
) {
    val displayName: String get() = safeComposeText(name)
}
