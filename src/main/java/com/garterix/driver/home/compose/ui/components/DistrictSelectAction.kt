/*
 * Click handler that makes a district tab active by writing its districtName into the shared
 * activeDistrict state.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.runtime.MutableState

internal class DistrictSelectAction(
    private val item: LeftTabItem,
    private val activeDistrict: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        activeDistrict.value = item.districtName
    }
}
