/*
 * Renders one city row of the lazy list and adds or removes that city in a shared selection list
 * when it is tapped.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState

import com.garterix.driver.home.compose.safeComposeText
import com.garterix.driver.home.state.CityItem

@androidx.compose.runtime.Composable
internal fun LazyItemScope.CityItemContent(
    listItem: CityListItem,
    selected: MutableState<List<CityItem>>
) {
    val sc = (listItem as CityListItem.City).city
    // Selection is found with contains, so it relies on CityItem equality for a value built from
    // the city's name and code.
    val item = CityItem(safeComposeText(sc.cityName), safeComposeText(sc.cityCode))
    val isSelected = selected.value.contains(item)
    // Each tap writes a new list instead of changing the old one, so the MutableState change
    // triggers recomposition. Minus removes only the first equal entry.
    CityRow(
        name = safeComposeText(sc.cityName), count = sc.totalOrderCount, selected = isSelected,
        onClick = {
            selected.value = if (isSelected) selected.value - item else selected.value + item
        }
    )
}
