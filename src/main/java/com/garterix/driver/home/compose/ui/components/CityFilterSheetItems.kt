package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowOverflowScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.garterix.driver.home.bean.FilterCityBean
import com.garterix.driver.home.state.CityItem

// The pieces CityFilterSheet places in its list, chip row and buttons.

/** 「热门城市」 title above the hot city grid. */
@Composable
internal fun LazyItemScope.HotCityTitle() {
    ComposableSingletonsCityFilterSheetKt.`lambda-1`(this)
}

/** Hot cities as a three-column grid of chips that toggle the draft selection. */
@Composable
internal fun LazyItemScope.HotCityGrid(
    cities: List<FilterCityBean>,
    selectedCities: MutableState<List<CityItem>>
) {
    HotCitiesItemContent(cities, selectedCities)
}

/** Gap between the hot cities and the letter sections. */
@Composable
internal fun LazyItemScope.HotCitySpacer() {
    ComposableSingletonsCityFilterSheetKt.`lambda-2`(this)
}

/** Letter header of a section. */
@Composable
internal fun LazyItemScope.CityHeader(letter: CityListItem.Header) {
    CityHeaderContent(letter)
}

/** One city row of a letter section; a tap toggles it in the draft selection. */
@Composable
internal fun LazyItemScope.CityListEntry(
    item: CityListItem.City,
    selectedCities: MutableState<List<CityItem>>
) {
    CityItemContent(item, selectedCities)
}

/** The chosen cities as chips in the 「已选」 row. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.SelectedCityChips(selectedCities: MutableState<List<CityItem>>) {
    CityFilterSheetChip(selectedCities)
}

/** Shown when the chosen chips do not fit in two lines. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowOverflowScope.ExpandIndicator() {
    ComposableSingletonsCityFilterSheetKt.`lambda-3`(this)
}

/** The expanded row shows no indicator. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowOverflowScope.CollapseIndicator() {
    ComposableSingletonsCityFilterSheetKt.`lambda-4`(this)
}

@Composable
internal fun RowScope.ResetLabel() {
    ComposableSingletonsCityFilterSheetKt.`lambda-5`(this)
}

@Composable
internal fun RowScope.ConfirmLabel() {
    ComposableSingletonsCityFilterSheetKt.`lambda-6`(this)
}
