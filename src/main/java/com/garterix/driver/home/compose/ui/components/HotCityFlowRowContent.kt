/*
 * Emits one equally weighted chip per hot city into a FlowRow, and each chip toggles its city in
 * the shared selection list. Empty weighted cells then pad the last row.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.garterix.driver.home.bean.FilterCityBean
import com.garterix.driver.home.compose.safeComposeText
import com.garterix.driver.home.state.CityItem

@OptIn(ExperimentalLayoutApi::class)
@androidx.compose.runtime.Composable
internal fun FlowRowScope.HotCityFlowRowContent(
    hotCities: List<FilterCityBean>,
    selected: MutableState<List<CityItem>>
) {
    hotCities.forEach { city ->
        val item = CityItem(safeComposeText(city.cityName), safeComposeText(city.cityCode))
        val isSelected = selected.value.contains(item)
        // weight(1f) splits each row's width evenly among the items in that row. Without filler
        // cells, a last row with fewer items would stretch its chips wider.
        CityChip(
            name = safeComposeText(city.cityName),
            count = city.totalOrderCount,
            selected = isSelected,
            onClick = {
                selected.value = if (isSelected) selected.value - item else selected.value + item
            },
            modifier = Modifier.weight(1f)
        )
    }
    // fill remaining cells if not multiple of 3
    val remainder = hotCities.size % 3
    // For example, 7 cities give a remainder of 1, so 2 spacers are added and the third row holds
    // one chip beside two empty cells. 6 cities add none.
    if (remainder != 0) {
        repeat(3 - remainder) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
