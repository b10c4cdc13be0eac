/*
 * Builds a city picker panel that lays out cities from FilterDataBean as an optional hot section
 * of up to six cities followed by letter sections in a LazyColumn, with a letter index drawn over
 * the right edge that scrolls the list. Data takes one of two paths: when any group in
 * filterData.groups has cities, the groups supply both the hot list and the sections; otherwise
 * both are derived from filterData.city by order count and pinyin initial. Picks live in a local
 * draft state that is handed to the child composables and shown as chips below the list. The draft
 * reaches the caller only through onFilterChanged when the confirm button is pressed. CityChip and
 * CityRow are selectable items showing a name and a count.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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

import com.example.resources.R
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.home.bean.FilterDataBean
import com.garterix.driver.home.compose.safeComposeText
import com.garterix.driver.home.compose.ui.theme.backgroundF8F8F8
import com.garterix.driver.home.compose.ui.theme.backgroundGray
import com.garterix.driver.home.compose.ui.theme.green
import com.garterix.driver.home.compose.ui.theme.greenLight
import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.FilterState

import kotlinx.coroutines.launch

/**
 * Value of a group's isHot field that marks it as the hot-city group; any other value makes the
 * group an ordinary letter section.
 */
private const val HOT_CITY_LETTER = 1

/**
 * Nothing leaves this composable except through onFilterChanged, which receives a copy of
 * filterState carrying the draft cities and an emptied district list, followed by onDismiss.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun CityFilterSheet(
    filterData: FilterDataBean,
    filterState: FilterState,
    onFilterChanged: (FilterState) -> Unit,
    onDismiss: () -> Unit,
) {
    // Upper bound for the list area's height, applied through heightIn on the Box below.
    val contentMaxHeight = rememberFilterSheetContentMaxHeight()
    // Groups without cities are dropped once per filterData, so an empty group yields neither a
    // hot section nor a header; if every group is empty, hasGroups is false and the flat city list
    // is used instead.
    val groups = remember(filterData) {
        filterData.groups.filter { it.data.isNotEmpty() }
    }
    val hasGroups = groups.isNotEmpty()
    // With groups, the first group flagged HOT_CITY_LETTER supplies the cities, and there are none
    // if no group is flagged. Without groups, cities with a non-blank code are ranked by
    // totalOrderCount, highest first. Either way at most six are kept, e.g. ten ranked cities
    // leave the top six.
    val hotCities = remember(groups, filterData, hasGroups) {
        if (hasGroups) {
            groups.firstOrNull { it.isHot == HOT_CITY_LETTER }?.data.orEmpty()
        } else {
            filterData.city
                .filter { it.cityCode.safeComposeText().isNotBlank() }
                .sortedByDescending { it.totalOrderCount }
        }.take(6)
    }
    // With groups, each non-hot group becomes one section keyed by its letter, a blank letter
    // becoming "#". associate keeps the groups' order, and if two groups share a letter the later
    // group's cities replace the earlier's at the earlier position. Without groups, cities are
    // sorted by pinyin, or by name when pinyin is empty, and bucketed by uppercase first
    // character, e.g. pinyin "beijing" files under "B". toSortedMap then orders the keys, and hot
    // cities also reappear in their letter sections on this path.
    val letterGroups = remember(groups, filterData, hasGroups) {
        if (hasGroups) {
            groups
                .filterNot { it.isHot == HOT_CITY_LETTER }
                .associate { it.letter.safeComposeText().ifEmpty { "#" } to it.data }
        } else {
            filterData.city
                .filter { it.cityCode.safeComposeText().isNotBlank() }
                .sortedBy { it.pinyin.safeComposeText().ifEmpty { it.cityName.safeComposeText() } }
                .groupBy { city ->
                    (city.pinyin.safeComposeText().firstOrNull()
                        ?: city.cityName.safeComposeText().firstOrNull())
                        ?.uppercaseChar()
                        ?.toString()
                        ?: "#"
                }
                .toSortedMap()
        }
    }

    // Entries of the right-hand index: "#" stands for the hot section and comes first only when
    // hot cities exist, followed by the section keys in map order.
    val orderedLetters = remember(letterGroups, hotCities) {
        buildList {
            if (hotCities.isNotEmpty()) add("#")
            addAll(letterGroups.keys)
        }
    }

    // Draft selection, seeded from filterState only once: remember has no key, so a different
    // filterState arriving while this composable stays in the composition does not reset it. The
    // MutableState itself is passed to the grid, list entries and chips, so they all work on the
    // same draft.
    val selectedCities = remember { mutableStateOf(filterState.selectedCities) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Flattens the sections into each header followed by its cities; this one sequence drives both
    // the LazyColumn rows and letterIndexMap.
    val listItems = remember(letterGroups) {
        buildList<CityListItem> {
            letterGroups.forEach { (letter, cities) ->
                add(CityListItem.Header(letter))
                cities.forEach { city -> add(CityListItem.City(city)) }
            }
        }
    }

    // Position of each letter header within listItems (hot section not included)
    val letterIndexMap = remember(listItems) {
        val map = mutableMapOf<String, Int>()
        listItems.forEachIndexed { index, item ->
            if (item is CityListItem.Header && !map.containsKey(item.letter)) {
                map[item.letter] = index
            }
        }
        map
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
    ) {
        // The placeholder shows only when there are neither hot cities nor letter sections, so the
        // fallback built from the city list is displayed when no group has cities.
        if (hotCities.isEmpty() && letterGroups.isEmpty()) {
            FilterDataPlaceholder()
        } else {
            // weight(1f) gives the list whatever space the chips row and buttons leave, while
            // heightIn keeps it between 200dp and the remembered maximum. The index column shares
            // this Box and is drawn over the list's right edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .heightIn(min = 200.dp, max = contentMaxHeight),
                contentAlignment = Alignment.TopStart
            ) {
                // Row order is the three hot items when present, then headers and cities; the
                // offset of 3 used by the index depends on this order.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState
                ) {
                    if (hotCities.isNotEmpty()) {
                        item(key = "hot_title") {
                            HotCityTitle()
                        }
                        // All hot cities form a single LazyColumn item, so the hot section counts
                        // as exactly three rows whatever its size.
                        item(key = "hot_grid") {
                            HotCityGrid(
                                cities = hotCities,
                                selectedCities = selectedCities
                            )
                        }
                        item(key = "hot_spacer") {
                            HotCitySpacer()
                        }
                    }

                    listItems.forEach { item ->
                        when (item) {
                            is CityListItem.Header -> {
                                // Sticky headers keep the current letter pinned at the top while
                                // its cities scroll beneath it; the letter is unique per section,
                                // so header keys do not collide.
                                stickyHeader(key = "header_${item.letter}") {
                                    CityHeader(letter = item)
                                }
                            }
                            is CityListItem.City -> {
                                // Keys are built from cityCode, and LazyColumn needs distinct
                                // keys, so each code must appear only once across all sections.
                                item(key = "city_${item.city.cityCode}") {
                                    CityListEntry(
                                        item = item,
                                        selectedCities = selectedCities
                                    )
                                }
                            }
                        }
                    }
                }

                Column(
                    modifier = Modifier
                        .width(38.dp)
                        .align(Alignment.CenterEnd)
                        .padding(end = 15.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    orderedLetters.forEach { letter ->
                        Text(
                            text = letter,
                            color = textPrimary,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .clickable {
                                    // "#" scrolls to the hot section only when one exists. Without
                                    // hot cities a "#" can only come from a section key, and it is
                                    // then handled like any other letter.
                                    if (letter == "#" && hotCities.isNotEmpty()) {
                                        coroutineScope.launch {
                                            listState.scrollToHotTop()
                                        }
                                    } else {
                                        // The letter is shown as a toast even when no header maps
                                        // to it; targetIndex is then null and the list does not
                                        // move.
                                        ToastUtils.show(letter)

                                        val targetIndex = letterIndexMap[letter]
                                        // hot_title, hot_grid and hot_spacer come before the letter sections
                                        val hotOffset = if (hotCities.isNotEmpty()) 3 else 0
                                        // idx is a position in listItems, while the header's
                                        // LazyColumn row is idx + hotOffset. For example, a "B"
                                        // header at listItems index 5 sits at row 8 when the hot
                                        // section is shown.
                                        targetIndex?.let { idx ->
                                            coroutineScope.launch {
                                                listState.scrollToLetter(idx, hotOffset)
                                            }
                                        }
                                    }
                                }
                                .padding(horizontal = 4.dp, vertical = 4.dp)
                        )
                    }
                }
            }
        }

        // Selected-cities area, always rendered below either the list or the placeholder.
        Row(
            modifier = Modifier
                .background(white)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "已选",
                color = textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(top = 6.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // At most two lines of selected chips are laid out. When more do not fit, the expand
            // indicator reveals the rest and the collapse indicator folds them back.
            FlowRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxLines = 2,
                overflow = FlowRowOverflow.expandOrCollapseIndicator(
                    // 显示更多
                    expandIndicator = { ExpandIndicator() },
                    // 关闭
                    collapseIndicator = { CollapseIndicator() },
                ),
            ) {
                SelectedCityChips(selectedCities = selectedCities)
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Reset only clears the draft; filterState and the caller are left untouched until
            // confirm is pressed.
            Button(
                onClick = { selectedCities.value = emptyList() },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = backgroundGray,
                )
            ) {
                ResetLabel()
            }
            // Confirm writes the draft into a copy of filterState and empties selectedDistricts,
            // so any district choice is dropped whenever cities are confirmed. The callback runs
            // before onDismiss. The 1f and 2f weights split the row one third to reset and two
            // thirds to confirm, after the 12dp gap.
            Button(
                onClick = {
                    onFilterChanged(
                        filterState.copy(
                            selectedCities = selectedCities.value,
                            selectedDistricts = emptyList()
                        )
                    )
                    onDismiss()
                },
                modifier = Modifier
                    .weight(2f)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = green,
                )
            ) {
                ConfirmLabel()
            }
        }
    }
}

/**
 * Rounded chip showing a name and a count, tinted green when selected, with the whole chip as the
 * click target. The name's weight(1f, fill = false) lets it shrink and end in an ellipsis so the
 * count stays visible, without stretching it when it is short.
 */
@Composable
internal fun CityChip(name: String, count: Int, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val normalizedText = name.safeComposeText()
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) greenLight else backgroundGray)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = normalizedText,
            color = if (selected) green else textPrimary,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            maxLines = 1,
            modifier = Modifier.weight(1f, fill = false),
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = count.toString(),
            color = if (selected) green else textHint,
            fontSize = 12.sp
        )
    }
}

/**
 * Full-width row form of CityChip with the same name and count colouring but no background, so
 * selection shows only through text colour and weight.
 */
@Composable
internal fun CityRow(name: String, count: Int, selected: Boolean, onClick: () -> Unit) {
    val normalizedText = name.safeComposeText()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = normalizedText,
            color = if (selected) green else textPrimary,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            maxLines = 1,
            modifier = Modifier.weight(1f, fill = false),
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = count.toString(), color = if (selected) green else textHint, fontSize = 13.sp)
    }
}

/**
 * Empty state shown in place of the list when there are neither hot cities nor sections. The chips
 * row and buttons still render below it, so confirm can still commit the current draft.
 */
@Composable
private fun FilterDataPlaceholder() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundF8F8F8)
            .padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.mipmap.ic_search_empty),
            contentDescription = null,
            modifier = Modifier.size(width = 140.dp, height = 100.dp),
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "未查询到有合适订单的区域",
            modifier = Modifier.padding(top = 20.dp).fillMaxWidth(),
            color = textHint,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(30.dp))
    }
}
