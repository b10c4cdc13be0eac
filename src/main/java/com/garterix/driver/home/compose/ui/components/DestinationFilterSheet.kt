/*
 * Renders a two-pane destination picker: a left column of tabs (an optional recommend tab, then
 * one tab per ordinary city), a right column listing the active tab's entries, a chip row of
 * current picks, and reset and confirm buttons. Picks live in a local list seeded from
 * filterState, and only four private toggle helpers change that list. Nothing reaches the caller
 * until confirm copies the list into filterState, calls onFilterChanged and then onDismiss. An
 * activeDistrict of null means the recommend tab, and a string means the ordinary city with that
 * name.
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.DestinationItem
import com.garterix.driver.home.state.FilterState

/**
 * Entry point of the sheet. filterData supplies the tabs and entries, and filterState supplies the
 * starting picks. onFilterChanged and onDismiss are called only from the confirm button, in that
 * order.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DestinationFilterSheet(
    filterData: FilterDataBean,
    filterState: FilterState,
    onFilterChanged: (FilterState) -> Unit,
    onDismiss: () -> Unit
) {
    // Upper bound for the pane row's height, applied through heightIn below.
    val maxSheetHeight = rememberFilterSheetContentMaxHeight()
    // The recommend tab is the first city whose code reads "recommend". Every other city becomes
    // an ordinary tab in currentDistricts, and duplicates are kept.
    val recommendCity = remember(filterData) {
        filterData.city.firstOrNull { it.isRecommendCity() }
    }
    val currentDistricts = remember(filterData) {
        filterData.city.filterNot { it.isRecommendCity() }
    }
    // Picks the tab opened first and restored by reset. With a recommend city this is null, which
    // selects the recommend tab. Without one it is the first ordinary city's name, or null if that
    // name is empty.
    val defaultDistrict = remember(recommendCity, currentDistricts) {
        if (recommendCity == null) {
            currentDistricts.firstOrNull()?.cityName.safeComposeText().takeIf { it.isNotEmpty() }
        } else {
            null
        }
    }
    // remember has no keys here, so the list is seeded once from filterState. A new filterState
    // passed while the sheet stays composed does not reset the local picks.
    var selected by remember { mutableStateOf(filterState.selectedDestinations) }
    // Keyed on the derived city lists, so new filterData reopens the default tab. A recomposition
    // with the same data keeps the user's current tab.
    var activeDistrict by remember(recommendCity, currentDistricts) { mutableStateOf(defaultDistrict) }
    // Looks up the ordinary city by name, so cities sharing a name resolve to the first one.
    // activeCity is read only while a city tab is open.
    val activeCity = remember(activeDistrict, currentDistricts) {
        currentDistricts.firstOrNull { it.cityName.safeComposeText() == activeDistrict.safeComposeText() }
    }
    // The recommend city's first entry of type "all", turned into a whole-group pick tagged with
    // the recommend city code. It is null when there is no such entry or its code is blank.
    val recommendAllItem = remember(recommendCity) {
        recommendCity?.let { city ->
            city.districts
                ?.firstOrNull { it.isAllItem() }
                ?.toRecommendAllDestinationItem(city.cityCode)
        }
    }
    // Every non-"all" recommend entry that yields a pick, with equal picks merged. It is empty
    // without a recommend city.
    val recommendDestinationItems = remember(recommendCity) {
        recommendCity?.let { city ->
            city.districts
                ?.filterNot { it.isAllItem() }
                ?.mapNotNull { it.toRecommendDestinationItem(city.cityCode) }
                ?.distinct()
        }.orEmpty()
    }
    // Badge number for the recommend tab. A selected whole-group pick counts as 1. Otherwise the
    // count is the number of selected recommend picks, so choosing two of five gives 2.
    val recommendSelectedCount = remember(selected, recommendAllItem, recommendDestinationItems) {
        if (recommendAllItem != null && recommendAllItem in selected) {
            1
        } else {
            selected.count { it in recommendDestinationItems }
        }
    }
    // Recomputed whenever the picks or the open tab change, so badges and highlight colours follow
    // each toggle.
    val leftTabItems = remember(currentDistricts, recommendCity, recommendSelectedCount, selected, activeDistrict) {
        buildList {
            recommendCity?.let {
                add(
                    LeftTabItem(
                        key = "recommend_${it.cityCode}",
                        title = it.cityName.safeComposeText(),
                        count = recommendSelectedCount.takeIf { count -> count > 0 },
                        isSelected = activeDistrict == null,
                        isHighlighted = recommendSelectedCount > 0,
                        district = null
                    )
                )
            }
            // The synthetic "all" pick built here is meant to equal the one the right pane builds
            // for the same city. The tab is highlighted only when that right-pane pick is found in
            // selected.
            currentDistricts.forEachIndexed { index, city ->
                val sourceAllItem = DestinationItem(
                    city.cityName.safeComposeText(),
                    city.cityCode.safeComposeText(),
                    itemType = "all",
                    sourceGroup = city.cityCode.safeComposeText()
                )
                // A city whose whole-group pick is selected shows 1. Otherwise it shows the number
                // of its address-level picks.
                val selectedCount = if (sourceAllItem in selected) {
                    1
                } else {
                    // Counts only picks with a non-empty address, so the whole-group pick itself
                    // never adds to this number.
                    selected.count { it.sourceGroup == city.cityCode && it.address.isNotEmpty() }
                }
                // The key ends with the list index, so two cities with the same code and name
                // still get distinct LazyColumn keys.
                add(
                    LeftTabItem(
                        key = "district_${city.cityCode}_${city.cityName}_$index",
                        title = city.cityName.safeComposeText(),
                        count = selectedCount.takeIf { it > 0 },
                        isSelected = activeDistrict == city.cityName.safeComposeText(),
                        isHighlighted = sourceAllItem in selected || selectedCount > 0,
                        district = city.cityName.safeComposeText()
                    )
                )
            }
        }
    }

    Column(Modifier.fillMaxWidth().background(white)) {
        // With no recommend city and no ordinary cities, only the placeholder appears above the
        // chip row and buttons.
        if (currentDistricts.isEmpty() && recommendCity == null) {
            FilterDataPlaceholder()
        } else {
            // The weight lets the panes take the space left over by the chips and buttons.
            // heightIn keeps the panes between 200dp and maxSheetHeight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .heightIn(min = 200.dp, max = maxSheetHeight)
            ) {
                // The tab column has a fixed width, and the entry pane takes the rest through its
                // weight.
                Box(
                    modifier = Modifier.fillMaxHeight().width(120.dp).background(backgroundGray)
                ) {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Each row is told whether its neighbours are selected so DistrictRow can
                        // round the corners that touch the open tab.
                        itemsIndexed(
                            items = leftTabItems,
                            key = { _, item -> item.key }
                        ) { index, item ->
                            DistrictRow(
                                name = item.title,
                                count = item.count,
                                isSelected = item.isSelected,
                                isHighlighted = item.isHighlighted,
                                isPreviousSelected = leftTabItems.getOrNull(index - 1)?.isSelected == true,
                                isNextSelected = leftTabItems.getOrNull(index + 1)?.isSelected == true,
                                onClick = {
                                    activeDistrict = if (item.district == null) {
                                        // Only the recommend tab has a null district, so clicking
                                        // it opens the recommend pane, and any other tab opens its
                                        // city by name.
                                        null
                                    } else {
                                        item.district
                                    }
                                }
                            )
                        }
                    }
                }
                // The recommend panel lists the recommend city's entries, otherwise the active city's.
                val rightItems = remember(activeDistrict, recommendCity, activeCity) {
                    if (activeDistrict == null) recommendCity?.districts.orEmpty() else activeCity?.districts.orEmpty()
                }
                // Picks that the recommend pane can toggle. The list is empty while a city tab is
                // open, because it is used only in the recommend branch.
                val recommendedDestinationItems = remember(activeDistrict, rightItems) {
                    if (activeDistrict != null) {
                        emptyList()
                    } else {
                        rightItems
                            .filterNot { it.isAllItem() }
                            .mapNotNull { it.toRecommendDestinationItem(recommendCity?.cityCode ?: "") }
                            .distinct()
                    }
                }
                // The recommend pane's whole-group pick is rebuilt from rightItems with the
                // recommend city code, matching recommendAllItem when the data is the same.
                val panelAllItem = remember(activeDistrict, rightItems) {
                    if (activeDistrict == null) {
                        rightItems
                            .firstOrNull { it.isAllItem() }
                            ?.toRecommendAllDestinationItem(recommendCity?.cityCode ?: "")
                    } else {
                        null
                    }
                }
                LazyColumn(
                    modifier = Modifier.fillMaxHeight().weight(1f).background(white)
                ) {
                    // The key mixes the tab's source code, the entry's codes and name, and the
                    // index, so equal entries in one list still get unique keys.
                    itemsIndexed(
                        items = rightItems,
                        key = { index, addr ->
                            val sourceCode = if (activeDistrict == null) {
                                recommendCity?.cityCode ?: ""
                            } else {
                                activeCity?.cityCode ?: ""
                            }
                            "addr_${sourceCode}_${addr.countyCode}_${addr.code}_${addr.name}_$index"
                        }
                    ) { _, district ->
                        if (activeDistrict == null) {
                            // Recommend pane. Picks are tagged with the recommend city code, or
                            // with an empty string when that code is null.
                            val sourceGroup = recommendCity?.cityCode ?: ""
                            // Every row in this pane shows the same number: how many recommend
                            // address picks are selected. The whole-group pick is never counted,
                            // so after tapping the "all" row the number drops to 0.
                            val groupCount = selected.count { it in recommendedDestinationItems }
                            if (district.isAllItem()) {
                                // The whole-group row clears any single recommend picks before
                                // toggling itself, through toggleRecommendAllDestinations.
                                AddressRow(
                                    name = district.name.safeComposeText(),
                                    count = groupCount,
                                    isSelected = panelAllItem != null && panelAllItem in selected,
                                    onClick = {
                                        selected = selected.toggleRecommendAllDestinations(
                                            panelAllItem,
                                            recommendedDestinationItems
                                        )
                                    }
                                )
                            } else {
                                // Entries whose countyName is blank or equals "recommend" produce
                                // no pick and draw no row.
                                district.toRecommendDestinationItem(sourceGroup)?.let { destination ->
                                    AddressRow(
                                        name = destination.displayName,
                                        count = groupCount,
                                        isSelected = destination in selected,
                                        onClick = {
                                            selected = selected.toggleRecommendedDestination(destination, panelAllItem)
                                        }
                                    )
                                }
                            }
                        } else {
                            // City pane. The whole-group pick and every detail pick carry this
                            // city's code as their source group.
                            val cityCode = activeCity?.cityCode.safeComposeText()
                            // Built with the same arguments as sourceAllItem for this city, so
                            // selecting it here highlights and badges the matching left tab.
                            val allItem = DestinationItem(
                                activeCity?.cityName.safeComposeText(),
                                cityCode,
                                itemType = "all",
                                sourceGroup = cityCode
                            )
                            // As in the recommend pane, every row shows one shared number: this
                            // city's selected address-level picks.
                            val groupCount = selected.count { it.sourceGroup == cityCode && it.address.isNotEmpty() }
                            if (district.isAllItem()) {
                                AddressRow(
                                    name = district.name.safeComposeText(),
                                    count = groupCount,
                                    isSelected = allItem in selected,
                                    onClick = { selected = selected.toggleAllDestinationsForDistrict(allItem) }
                                )
                            } else {
                                // The detail pick is built from the city name and the entry's
                                // code, name and type. Its equality with entries already in
                                // selected decides the checked state.
                                val destination = DestinationItem(
                                    activeCity?.cityName.safeComposeText(),
                                    district.code.safeComposeText(),
                                    district.name.safeComposeText(),
                                    district.type.safeComposeText(),
                                    cityCode
                                )
                                AddressRow(
                                    name = destination.displayName,
                                    count = groupCount,
                                    isSelected = destination in selected,
                                    onClick = {
                                        selected = selected.toggleDestinationInDistrict(destination, allItem)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

        // Entries covered by a whole-group selection are hidden from the chips.
        val remainingSelected = remember(selected) {
            // Source groups that have a whole-group pick (empty address). Address picks in those
            // groups are hidden from the chips.
            val pendingSourceGroups = selected.filter { it.address.isEmpty() }.map { it.sourceGroup }.toSet()
            // distinctBy on displayName merges picks that share a label into one chip, although
            // the underlying list keeps them all.
            selected.asSequence()
                .filterNot { it.address.isNotEmpty() && it.sourceGroup in pendingSourceGroups }
                .distinctBy { it.displayName }
                .toList()
        }
        Row(
            modifier = Modifier
                .background(white)
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Fixed label shown before the chips.
            Text("\u5df2\u9009", modifier = Modifier.padding(top = 4.dp), color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.width(12.dp))
            // The chips are limited to two lines. Both overflow indicators are empty composables,
            // so chips past the second line are simply not drawn and no expand control appears.
            FlowRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxLines = 2,
                overflow = FlowRowOverflow.expandOrCollapseIndicator(
                    expandIndicator = {},
                    collapseIndicator = {}
                )
            ) {
                remainingSelected.forEach { item ->
                    SelectedChip(item.displayName)
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Reset clears the local picks and reopens the default tab, but does not call
            // onFilterChanged. The caller's state changes only on confirm.
            Button(
                onClick = {
                    selected = emptyList()
                    activeDistrict = defaultDistrict
                },
                modifier = Modifier.weight(1f).height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = backgroundGray),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text("\u91cd\u7f6e", color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
            // Confirm sends the full selected list, not the de-duplicated chip list, and then
            // closes the sheet.
            Button(
                onClick = {
                    onFilterChanged(
                        filterState.copy(
                            selectedDestinations = selected,
                            destinationName = when {
                                // The summary is empty for no picks, the pick's displayName for
                                // one pick, and otherwise a fixed label followed by the count.
                                // Three picks give that label plus " 3".
                                selected.isEmpty() -> ""
                                selected.size == 1 -> selected.first().displayName
                                else -> "\u76ee\u7684\u5730 ${selected.size}"
                            }
                        )
                    )
                    onDismiss()
                },
                modifier = Modifier.weight(2f).height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = green),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text("\u786e\u5b9a", color = white, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * Marks the city that backs the recommend tab.
 */
private fun FilterCityBean.isRecommendCity(): Boolean =
    cityCode.safeComposeText() == "recommend"

/**
 * Marks an entry that stands for a whole group rather than a single address.
 */
private fun FilterDistrictBean.isAllItem(): Boolean =
    type.safeComposeText() == "all"

/**
 * Turns a recommend entry into a pick labelled by its countyName. It returns null when that name
 * is blank or reads "recommend", which drops the row.
 */
private fun FilterDistrictBean.toRecommendDestinationItem(sourceGroup: String?): DestinationItem? {
    val displayName = countyName.safeComposeText().takeIf { it.isNotBlank() && it != "recommend" } ?: return null
    return DestinationItem(
        displayName,
        code.safeComposeText(),
        name.safeComposeText(),
        type.safeComposeText(),
        sourceGroup.safeComposeText()
    )
}

/**
 * Returns null unless the entry is an "all" entry with a non-blank code. A blank countyName falls
 * back to a fixed label.
 */
private fun FilterDistrictBean.toRecommendAllDestinationItem(sourceGroup: String?): DestinationItem? {
    if (!isAllItem() || code.safeComposeText().isBlank()) return null
    return DestinationItem(
        countyName.safeComposeText().ifBlank { "推荐" },
        code.safeComposeText(),
        name.safeComposeText(),
        type.safeComposeText(),
        sourceGroup.safeComposeText()
    )
}

/**
 * Selecting a single recommend pick always drops the whole-group pick first. Starting from [All],
 * tapping A gives [A], and tapping A again gives [].
 */
private fun List<DestinationItem>.toggleRecommendedDestination(
    clickedItem: DestinationItem,
    recommendAllItem: DestinationItem?
): List<DestinationItem> {
    val base = recommendAllItem?.let { this - it } ?: this
    return if (clickedItem in base) base - clickedItem else base + clickedItem
}

/**
 * The whole-group pick is exclusive with single recommend picks: all of them are removed, then the
 * group pick is toggled. [A, B] becomes [All], and [All] becomes []. With a null allItem the list
 * is returned unchanged.
 */
private fun List<DestinationItem>.toggleRecommendAllDestinations(
    allItem: DestinationItem?,
    recommendItems: List<DestinationItem>
): List<DestinationItem> {
    if (allItem == null) return this
    val base = filterNot { it in recommendItems }
    return if (allItem in base) base - allItem else base + allItem
}

/**
 * Removes the group pick only when it is selected and no address picks share its district.
 * Otherwise every pick with that district is replaced by the group pick. [X1, X2] becomes [All],
 * and [All] becomes [].
 */
private fun List<DestinationItem>.toggleAllDestinationsForDistrict(
    allItem: DestinationItem
): List<DestinationItem> {
    val currentDistrictDetails = filter { it.district == allItem.district && it.address.isNotEmpty() }
    return if (allItem in this && currentDistrictDetails.isEmpty()) {
        this - allItem
    } else {
        filterNot { it.district == allItem.district } + allItem
    }
}

/**
 * If the group pick is selected, every pick of the clicked district is cleared before the toggle.
 * So [All] with X1 tapped becomes [X1] rather than [All, X1].
 */
private fun List<DestinationItem>.toggleDestinationInDistrict(
    clickedItem: DestinationItem,
    allItem: DestinationItem
): List<DestinationItem> {
    val base = if (allItem in this) {
        filterNot { it.district == clickedItem.district }
    } else {
        this - allItem
    }
    return if (clickedItem in base) base - clickedItem else base + clickedItem
}

@Composable
private fun DistrictRow(
    name: String,
    count: Int?,
    isSelected: Boolean,
    isHighlighted: Boolean,
    isPreviousSelected: Boolean,
    isNextSelected: Boolean,
    onClick: () -> Unit
) {
    // Tab row. Its corners and colours depend on its own selection and on its neighbours'
    // selection.
    val text = name.safeComposeText()
    // Round the end corners that border a selected neighbour.
    val shape = RoundedCornerShape(
        topEnd = if (!isSelected && isPreviousSelected) 6.dp else 0.dp,
        bottomEnd = if (!isSelected && isNextSelected) 6.dp else 0.dp
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (isSelected) white else backgroundGray, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text,
            modifier = Modifier.weight(1f),
            color = if (isHighlighted || isSelected) green else textPrimary,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The badge is drawn only for a non-null count. The tab list passes null for zero, so
        // empty tabs show no badge.
        count?.let {
            Spacer(Modifier.width(4.dp))
            Text(
                it.toString(),
                modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(Color(0xFFF1FFFF)).padding(horizontal = 6.dp, vertical = 2.dp),
                color = green,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Entry row. The count is always drawn, including 0, and turns green together with the name when
 * selected.
 */
@Composable
private fun AddressRow(name: String, count: Int, isSelected: Boolean, onClick: () -> Unit) {
    val text = name.safeComposeText()
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text,
            modifier = Modifier.weight(1f),
            color = if (isSelected) green else textPrimary,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.width(8.dp))
        Text(count.toString(), color = if (isSelected) green else textHint, fontSize = 13.sp)
    }
}

/**
 * One chip per remaining pick, kept to a single line with an ellipsis.
 */
@Composable
private fun SelectedChip(text: String) {
    val safeText = text.safeComposeText()
    Box(
        modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(backgroundGray).padding(horizontal = 12.dp, vertical = 6.dp)
    ) {
        Text(safeText, color = textPrimary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * Empty state shown when filterData has no cities at all: an image with a fixed hint text beneath
 * it.
 */
@Composable
private fun FilterDataPlaceholder() {
    Column(
        modifier = Modifier.fillMaxWidth().background(backgroundF8F8F8).padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(10.dp))
        Image(
            painter = painterResource(id = com.example.resources.R.mipmap.ic_search_empty),
            contentDescription = null,
            modifier = Modifier.size(width = 140.dp, height = 100.dp)
        )
        Text(
            text = "未查询到有合适订单的区域",
            modifier = Modifier.padding(top = 20.dp).fillMaxWidth(),
            color = textHint,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(30.dp))
    }
}
