/*
 * Lays out the hot-city chips as a wrapping grid of at most three per row inside a lazy list item.
 * The shared selection state is passed through to each chip.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garterix.driver.home.bean.FilterCityBean
import com.garterix.driver.home.state.CityItem

/**
 * There is 15dp of horizontal padding plus 55dp more at the end, and 10dp gaps between chips in
 * both directions.
 */
@OptIn(ExperimentalLayoutApi::class)
@androidx.compose.runtime.Composable
internal fun LazyItemScope.HotCitiesItemContent(
    hotCities: List<FilterCityBean>,
    selected: MutableState<List<CityItem>>
) {
    // 3-column grid with equal widths
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).padding(end = 55.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        maxItemsInEachRow = 3
    ) {
        // The content fills short last rows with weighted spacers, so each chip keeps a third of
        // the row width.
        HotCityFlowRowContent(hotCities, selected)
    }
}
