/*
 * Renders a district picker for the cities the caller has selected. Cities from filterData are
 * kept when their code or name matches a selected city, deduplicated by code and ordered by total
 * order count, then each is shown as a title plus a three-column grid of chips led by a whole-city
 * chip. Chip taps edit a local selectedDistricts list through toggleAllDistrictsForCity and
 * toggleDistrictInCity, which hold a city either as one whole-city entry or as a set of specific
 * districts. The summary row and reset button work on that local list only; confirm copies it into
 * filterState, passes it to onFilterChanged and then calls onDismiss.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.driver.home.bean.FilterCityBean
import com.garterix.driver.home.bean.FilterDataBean
import com.garterix.driver.home.bean.FilterDistrictBean
import com.garterix.driver.home.compose.safeComposeText
import com.garterix.driver.home.compose.ui.theme.backgroundF8F8F8
import com.garterix.driver.home.compose.ui.theme.backgroundGray
import com.garterix.driver.home.compose.ui.theme.green
import com.garterix.driver.home.compose.ui.theme.greenLight
import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.CityItem
import com.garterix.driver.home.state.DistrictItem
import com.garterix.driver.home.state.FilterState

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DistrictFilterSheet(
    filterData: FilterDataBean,
    filterState: FilterState,
    selectedCities: List<CityItem>,
    onFilterChanged: (FilterState) -> Unit,
    onDismiss: () -> Unit,
) {
    // Blank codes and names are dropped, so a selected city with no code can still match by name
    // but never by a blank code.
    val activeCityCodes = remember(selectedCities) {
        selectedCities.mapNotNull { city -> city.code.safeComposeText().takeIf { it.isNotBlank() } }.toSet()
    }
    val activeCityNames = remember(selectedCities) {
        selectedCities.mapNotNull { city -> city.name.safeComposeText().takeIf { it.isNotBlank() } }.toSet()
    }
    // A bean is kept when either its code or its name matches; distinctBy keeps the first bean for
    // each code, and sorting puts the highest totalOrderCount first.
    val cities = remember(filterData, activeCityCodes, activeCityNames) {
        filterData.city
            .filter { city ->
                activeCityCodes.contains(city.cityCode.safeComposeText()) ||
                    activeCityNames.contains(city.cityName.safeComposeText())
            }
            .distinctBy { it.cityCode.safeComposeText() }
            .sortedByDescending { it.totalOrderCount }
    }
    // Cities with no orders and only a whole-city entry are hidden here, while cities stays
    // unfiltered, so the placeholder appears only when no selected city matched at all; a match
    // with nothing to display leaves just the bottom spacer.
    val displayCities = remember(cities) {
        cities.filter { it.hasDisplayDistricts() }
    }
    // Seeded once from filterState: remember has no key, so a later filterState does not overwrite
    // edits, and nothing is reported until the confirm button.
    var selectedDistricts by remember { mutableStateOf(filterState.selectedDistricts) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (cities.isEmpty()) {
            FilterDataPlaceholder()
        } else {
            // weight(1f, fill = false) lets the list shrink to its content but stop growing once
            // the summary and button rows claim their height, with at least 200dp kept for it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .heightIn(min = 200.dp),
            ) {
                // Each city adds a title item and a chip-grid item. Both keys include cityCode,
                // and the earlier dedup leaves one city per code.
                displayCities.forEach { city ->
                    val allDistrict = city.districts.firstOrNull { isAllDistrict(it) }
                    val normalDistricts = city.districts.filterNot { isAllDistrict(it) }

                    item(key = "title_${city.id}_${city.cityCode}") {
                        Text(
                            text = city.cityName.safeComposeText(),
                            modifier = Modifier.padding(start = 16.dp, top = 25.dp, bottom = 10.dp),
                            color = textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }

                    item(key = "chips_${city.id}_${city.cityCode}") {
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            maxItemsInEachRow = 3,
                        ) {
                            // Built without a districtName. An empty districtName is what the
                            // toggles and the summary treat as the whole-city entry. When the city
                            // has no whole-city bean, code comes from safeComposeText on a null
                            // code.
                            val allItem = DistrictItem(
                                cityName = city.cityName.safeComposeText(),
                                code = allDistrict?.code.safeComposeText(),
                            )
                            // The chip appears even without a whole-city bean. It then shows the
                            // fallback label and counts city.totalOrderCount.
                            DistrictChip(
                                name = allDistrict?.name.safeComposeText().ifEmpty { "全部" },
                                count = allDistrict?.orderCount ?: city.totalOrderCount,
                                selected = selectedDistricts.contains(allItem),
                                onClick = { selectedDistricts = toggleAllDistrictsForCity(selectedDistricts, allItem) },
                                modifier = Modifier.weight(1f),
                            )

                            normalDistricts.forEach { district ->
                                val districtItem = DistrictItem(
                                    cityName = city.cityName.safeComposeText(),
                                    code = district.code.safeComposeText(),
                                    districtName = district.name.safeComposeText(),
                                )
                                // A fresh whole-city item with the same fields as allItem is
                                // passed so the toggle can tell, by equality, whether this city is
                                // currently selected as a whole.
                                DistrictChip(
                                    name = district.name.safeComposeText(),
                                    count = district.orderCount,
                                    selected = selectedDistricts.contains(districtItem),
                                    onClick = {
                                        selectedDistricts = toggleDistrictInCity(
                                            selectedDistricts,
                                            clickedItem = districtItem,
                                            allItem = DistrictItem(
                                                cityName = city.cityName.safeComposeText(),
                                                code = allDistrict?.code.safeComposeText(),
                                            ),
                                        )
                                    },
                                    modifier = Modifier.weight(1f),
                                )
                            }

                            // Pad the last row so chips keep a three-column width
                            repeat((3 - (normalDistricts.size + 1) % 3) % 3) {
                                // With four normal districts there are five chips, so (3 - 5 % 3)
                                // % 3 = 1 spacer fills the sixth slot; six chips give (3 - 0) % 3
                                // = 0 spacers.
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }

                item(key = "bottom_space") {
                    Spacer(Modifier.height(8.dp))
                }
            }
        }

        // When a city's whole-city entry is selected, its specific districts are hidden from the
        // summary, and entries sharing a displayName appear once. For example, [X whole, X/d1,
        // Y/d2] shows X whole and Y/d2.
        val displayTags = remember(selectedDistricts) {
            selectedDistricts
                .let { items ->
                    val allCityNames = items.filter { it.districtName.isEmpty() }.map { it.cityName }.toSet()
                    items.filter { it.districtName.isEmpty() || it.cityName !in allCityNames }
                }
                .distinctBy { it.displayName }
        }
        Row(
            modifier = Modifier
                .background(white)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "已选",
                modifier = Modifier.padding(top = 6.dp),
                color = textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(Modifier.width(12.dp))
            // At most two lines of tags are shown; past that FlowRow shows the expand indicator,
            // and once expanded it shows the collapse indicator.
            FlowRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxLines = 2,
                overflow = FlowRowOverflow.expandOrCollapseIndicator(
                    expandIndicator = { Text("更多") },
                    collapseIndicator = { Text("收起") },
                ),
            ) {
                if (displayTags.isNotEmpty()) {
                    displayTags.forEach { selected ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .background(backgroundGray)
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Text(
                                text = selected.displayName.safeComposeText(),
                                color = textPrimary,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Reset clears only the local selection; filterState is untouched until confirm.
            Button(
                onClick = { selectedDistricts = emptyList() },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = backgroundGray),
            ) { Text("重置") }
            // onFilterChanged runs before onDismiss, so the new selection is delivered first,
            // built as a copy of filterState with only selectedDistricts replaced.
            Button(
                onClick = {
                    onFilterChanged(filterState.copy(selectedDistricts = selectedDistricts))
                    onDismiss()
                },
                modifier = Modifier
                    .weight(2f)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = green),
            ) { Text("确定") }
        }
    }
}

/**
 * Handles a tap on the whole-city chip, grouping entries by cityName only. If the city is held
 * only as its whole-city entry, that entry is removed and the city ends up unselected. Otherwise
 * every entry for the city, specific districts included, is replaced by the single whole-city
 * entry appended at the end. For example, [X/d1, X/d2] becomes [X whole], and tapping again gives
 * [].
 */
private fun toggleAllDistrictsForCity(selected: List<DistrictItem>, allItem: DistrictItem): List<DistrictItem> {
    val cityItems = selected.filter { it.cityName == allItem.cityName }
    val allSelected = selected.contains(allItem) && cityItems.none { it.districtName.isNotEmpty() }
    return if (allSelected) {
        selected - allItem
    } else {
        selected.filterNot { it.cityName == allItem.cityName } + allItem
    }
}

/**
 * A district counts as the whole-city entry when its type is "all" or its name equals the label
 * used as the whole-city chip's fallback.
 */
private fun isAllDistrict(item: FilterDistrictBean): Boolean {
    return item.type.safeComposeText() == "all" || item.name.safeComposeText() == "全部"
}

/**
 * Any orders on the city are enough to show it; otherwise it needs at least one specific district.
 */
private fun FilterCityBean.hasDisplayDistricts(): Boolean {
    if (totalOrderCount > 0) return true
    return districts.any { !isAllDistrict(it) }
}

/**
 * Handles a tap on a specific district. If the city is selected as a whole, all of that city's
 * entries are swapped for the clicked district alone; otherwise the clicked district is added if
 * absent and removed if present. For example, [X whole] plus a tap on X/d1 gives [X/d1], and a
 * second tap gives [].
 */
private fun toggleDistrictInCity(
    selected: List<DistrictItem>,
    clickedItem: DistrictItem,
    allItem: DistrictItem,
): List<DistrictItem> {
    return if (selected.contains(allItem)) {
        selected.filterNot { it.cityName == clickedItem.cityName } + clickedItem
    } else {
        val afterRemoveAll = selected - allItem
        if (clickedItem in afterRemoveAll) afterRemoveAll - clickedItem else afterRemoveAll + clickedItem
    }
}

@Composable
private fun DistrictChip(
    name: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val safeText = name.safeComposeText()
    // clip comes before background and clickable, so both the fill and the click ripple follow the
    // rounded corners; colours switch on selected.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) greenLight else backgroundGray)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, fill = false) gives the name only the room it needs and ellipsizes long
        // names, so the count beside it stays visible.
        Text(
            text = safeText,
            modifier = Modifier.weight(1f, fill = false),
            color = if (selected) green else textPrimary,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = count.toString(),
            color = if (selected) green else textHint,
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun FilterDataPlaceholder() {
    // Shown in place of the city list when no city in filterData matches the selected cities.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundF8F8F8)
            .padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = com.example.resources.R.mipmap.ic_search_empty),
            contentDescription = null,
            modifier = Modifier.size(width = 140.dp, height = 100.dp),
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = "未查询到有合适订单的区域",
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            color = textHint,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(30.dp))
    }
}
