/*
 * Builds the filter controls for an order list: a top bar of dropdown-style filter buttons, a sort
 * sheet and an advanced filter sheet. FilterBar and SortBottomSheet only read state and forward
 * clicks, so the caller owns which panel is expanded and the current sort. AdvancedFilterSheet
 * copies the incoming FilterState into local state. Chips and TimeRangeSlider edit that copy, and
 * the copy reaches the caller only when the confirm button is pressed. Departure times move as
 * "HH:mm" strings that timeToMinutes and minutesToTime convert to and from minutes of the day on a
 * 0–1440 scale.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.driver.R
import com.garterix.driver.home.compose.ui.theme.backgroundGray
import com.garterix.driver.home.compose.ui.theme.green
import com.garterix.driver.home.compose.ui.theme.greenLight
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.FilterState
import com.garterix.driver.home.state.OrderTab
import com.garterix.driver.home.state.SortType
import com.garterix.driver.home.state.toSortType

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Sentinel stored in departureTimeType to mark the custom option. The preset options store
 * positive minute counts (30, 60 or 120), so an equality check against -1 never matches a preset.
 */
private const val CUSTOM_DEPARTURE_TIME_TYPE = -1

/**
 * Stateless bar that reads filterState and forwards every click to the caller. The city tab shows
 * three buttons: sort, destination and advanced. Every other tab shows four: sort, city, district
 * and advanced.
 */
@Composable
fun FilterBar(
    filterState: FilterState,
    tab: OrderTab = OrderTab.CITY,
    sortExpanded: Boolean = false,
    cityExpanded: Boolean = false,
    districtExpanded: Boolean = false,
    destinationExpanded: Boolean = false,
    advancedExpanded: Boolean = false,
    onSortClick: () -> Unit,
    onCityClick: () -> Unit,
    onDistrictClick: () -> Unit,
    onDestinationClick: () -> Unit = {},
    onAdvancedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The label and the highlight of the sort button both come from this converted value. The
    // button counts as active whenever the sort differs from SortType.SMART.
    val currentSortType = filterState.sortType.toSortType()

    // Spacing is 12dp for the three buttons of the city tab and 8dp for the four buttons of other
    // tabs, so the wider row still fits.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(white)
            .padding(vertical = 10.dp)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(if (tab == OrderTab.CITY) 12.dp else 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FilterItem(
            text = currentSortType.label,
            isActive = currentSortType != SortType.SMART,
            expanded = sortExpanded,
            onClick = onSortClick,
            modifier = Modifier.weight(1f)
        )

        // Only the city tab offers destination filtering; other tabs split location into city and
        // district.
        if (tab == OrderTab.CITY) {
            // Falls back to a fixed label when the display name is empty. The button is
            // highlighted once any destination is selected.
            FilterItem(
                text = filterState.getDestinationDisplayName().ifEmpty { "全部目的地" },
                isActive = filterState.selectedDestinations.isNotEmpty(),
                expanded = destinationExpanded,
                onClick = onDestinationClick,
                modifier = Modifier.weight(1f)
            )
        } else {
            // Weight rises from 0.8f to 1f when more than one city is selected, which gives the
            // longer combined name more room next to the 0.8f district button.
            FilterItem(
                text = filterState.getCityDisplayName().ifEmpty { "城市" },
                isActive = filterState.selectedCities.isNotEmpty(),
                expanded = cityExpanded,
                onClick = onCityClick,
                modifier = Modifier.weight(if (filterState.selectedCities.size > 1) 1f else 0.8f)
            )
            // The district button keeps a fixed label and signals a selection only through its
            // highlight.
            FilterItem(
                text = "区/县",
                isActive = filterState.selectedDistricts.isNotEmpty(),
                expanded = districtExpanded,
                onClick = onDistrictClick,
                modifier = Modifier.weight(0.8f)
            )
        }

        // count is passed as null, so no number badge is drawn. The highlight comes from
        // hasActiveFilters.
        FilterItem(
            text = "高级筛选",
            isActive = filterState.hasActiveFilters,
            expanded = advancedExpanded,
            count = null,
            onClick = onAdvancedClick,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Pill-shaped button. It uses the highlighted colours when either isActive or expanded is true,
 * and it flips its arrow by 180 degrees only while expanded.
 */
@Composable
private fun FilterItem(
    text: String,
    isActive: Boolean,
    expanded: Boolean = false,
    count: Int? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same isActive-or-expanded test drives text colour, background, font weight and arrow
    // icon, so all four stay in step.
    val textColor = if (isActive || expanded) green else textPrimary
    val bgColor = if (isActive || expanded) Color(0xFFD8F6F5) else Color(0xFFF5F5F5)

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(bgColor)
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, fill = false) lets long text shrink and end in an ellipsis instead of pushing
        // the arrow out of the pill, while short text keeps its natural width.
        Text(
            text = text,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = if (isActive || expanded) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false)
        )
        // The badge and its leading spacer are added only when count is non-null.
        if (count != null) {
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = count.toString(),
                color = green,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Spacer(modifier = Modifier.width(2.dp))
        // The icon colour follows the highlight, and the rotation follows only expanded.
        Image(
            painter = painterResource(if (isActive || expanded) R.mipmap.ic_down_green else R.mipmap.ic_down_black),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp)
                .rotate(if (expanded) 180f else 0f)
        )
    }
}

/**
 * Lists one row per SortType entry in declaration order and colours the row equal to currentSort
 * green.
 */
@Composable
fun SortBottomSheet(
    currentSort: SortType,
    onSortSelected: (SortType) -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
            .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 15.dp)
    ) {
        SortType.entries.forEach { sort ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The selection is reported before the dismiss call, so the caller has the
                        // new sort by the time the sheet is asked to close.
                        onSortSelected(sort)
                        onDismiss()
                    }
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = sort.label,
                    color = if (currentSort == sort) green else textPrimary,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Each section edits one FilterState field. Day, order type and highway fee sections toggle values
 * in lists (multi-select). Time and distance sections hold a single value or null.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AdvancedFilterSheet(
    filterState: FilterState,
    tab: OrderTab = OrderTab.CITY,
    onFilterChanged: (FilterState) -> Unit,
    onDismiss: () -> Unit,

    ) {
    // Keyed on filterState, so a new state from the caller replaces any unconfirmed edits. Until
    // then, every chip only updates this local copy.
    var tempFilter by remember(filterState) { mutableStateOf(filterState) }

    // 城际返回6天，其余返回3天
    val dayLabels = buildDayLabels(if (tab == OrderTab.INTERCITY) 6 else 3)

    // Remembered per tab. The first value of each pair is the minute count stored in
    // departureTimeType: 60/120 for intercity, 30/60 otherwise.
    val departureTimeOptions = remember(tab) {
        if (tab == OrderTab.INTERCITY) {
            listOf(60 to "1小时内", 120 to "2小时内")
        } else {
            listOf(30 to "30分钟内", 60 to "1小时内")
        }
    }

    // The scrolling column takes weight(1f), so it fills only the height left after the button row
    // is measured.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
            .padding(horizontal = 16.dp)
    ) {
        // 可滚动内容区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(25.dp))

            // 乘客出发日期
            Text(
                text = "乘客出发日期",
                fontSize = 14.sp,
                color = textPrimary,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Each chip takes weight(1f), so up to three chips share a row evenly.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 3
            ) {
                // departureDays stores indices into dayLabels, where 0 is today. A click toggles
                // the index in or out, so the list keeps click order; for example, tapping index 2
                // and then 0 gives [2, 0].
                dayLabels.forEachIndexed { index, label ->
                    FilterChip(
                        text = label,
                        selected = tempFilter.departureDays.contains(index),
                        onClick = {
                            val newDays = tempFilter.departureDays.toMutableList()
                            if (newDays.contains(index)) newDays.remove(index)
                            else newDays.add(index)
                            tempFilter = tempFilter.copy(departureDays = newDays)
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
                // Spacers pad a short last row so its chips keep a third of the width. With 3 or 6
                // labels the remainder is 0 and nothing is added; with 4 labels, two spacers would
                // follow.
                val totalItems = dayLabels.size
                val remainder = totalItems % 3
                if (remainder != 0) {
                    repeat(3 - remainder) { Spacer(modifier = Modifier.weight(1f)) }
                }
            }

            Spacer(modifier = Modifier.height(30.dp))

            // 乘客出发时间
            Text(
                text = "乘客出发时间",
                fontSize = 14.sp,
                color = textPrimary,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 3
            ) {
                // Single choice: tapping the selected option clears departureTimeType to null, and
                // tapping another option replaces it.
                departureTimeOptions.forEach { (minutes, label) ->
                    FilterChip(
                        text = label,
                        selected = tempFilter.departureTimeType == minutes,
                        onClick = {
                            tempFilter = tempFilter.copy(
                                departureTimeType = if (tempFilter.departureTimeType == minutes) null else minutes
                            )
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
                // The custom chip uses the same toggle but stores the sentinel, which reveals the
                // range slider below.
                FilterChip(
                    text = "自定义",
                    selected = tempFilter.departureTimeType == CUSTOM_DEPARTURE_TIME_TYPE,
                    onClick = {
                        tempFilter = tempFilter.copy(
                            departureTimeType = if (tempFilter.departureTimeType == CUSTOM_DEPARTURE_TIME_TYPE) null else CUSTOM_DEPARTURE_TIME_TYPE
                        )
                    },
                    modifier = Modifier.weight(1f)
                )
                // 条目数不满3的倍数时用空位补齐最后一行
                val totalItems = departureTimeOptions.size + 1
                // Both tabs have two presets plus the custom chip, so totalItems is 3 and no
                // spacer is added.
                val remainder = totalItems % 3
                if (remainder != 0) {
                    repeat(3 - remainder) { Spacer(modifier = Modifier.weight(1f)) }
                }
            }
            // The slider appears only while the custom option is selected. Its result goes into
            // departureTimeStart and departureTimeEnd as "HH:mm" strings.
            if (tempFilter.departureTimeType == CUSTOM_DEPARTURE_TIME_TYPE) {
                Spacer(modifier = Modifier.height(15.dp))
                val startTime = tempFilter.departureTimeStart
                val endTime = tempFilter.departureTimeEnd
                // This value is passed as stepMinutes but is used by the slider as the minimum gap
                // between its thumbs. Snapping stays on 30-minute marks either way.
                val minStep = if (tab == OrderTab.CITY) 30 else 60
                TimeRangeSlider(
                    startTime = startTime,
                    endTime = endTime,
                    stepMinutes = minStep,
                    onRangeChanged = { start, end ->
                        tempFilter = tempFilter.copy(departureTimeStart = start, departureTimeEnd = end)
                    }
                )
            }

            Spacer(modifier = Modifier.height(30.dp))

            // 距离起点
            Text(
                text = "距离起点",
                fontSize = 14.sp,
                color = textPrimary,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Single choice per tab, with the same toggle-to-null behaviour as the time presets.
            // Three options fill one row exactly, so no spacers are needed.
            val distanceOptions = if (tab == OrderTab.INTERCITY) {
                listOf(5 to "5公里内", 10 to "10公里内", 20 to "20公里内")
            } else {
                listOf(3 to "3公里内", 5 to "5公里内", 10 to "10公里内")
            }
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 3
            ) {
                distanceOptions.forEach { (value, label) ->
                    FilterChip(
                        text = label,
                        selected = tempFilter.distanceType == value,
                        onClick = {
                            tempFilter = tempFilter.copy(
                                distanceType = if (tempFilter.distanceType == value) null else value
                            )
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            Spacer(modifier = Modifier.height(30.dp))

            // 订单类型
            Text(
                text = "订单类型",
                fontSize = 14.sp,
                color = textPrimary,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Multi-select over two values; with two chips and at most two per row, the remainder
            // check below never adds a spacer.
            val orderTypeOptions = listOf(1 to "独享", 0 to "拼车")
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 2
            ) {
                orderTypeOptions.forEach { (value, label) ->
                    FilterChip(
                        text = label,
                        selected = tempFilter.isShared.contains(value),
                        onClick = {
                            val newShared = tempFilter.isShared.toMutableList()
                            if (newShared.contains(value)) newShared.remove(value)
                            else newShared.add(value)
                            tempFilter = tempFilter.copy(isShared = newShared)
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
                val totalItems = orderTypeOptions.size
                val remainder = totalItems % 2
                if (remainder != 0) {
                    repeat(2 - remainder) { Spacer(modifier = Modifier.weight(1f)) }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // 高速费类型
            Text(
                text = "高速费类型",
                fontSize = 14.sp,
                color = textPrimary,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Multi-select. Chips appear in the listed order (3, 1, 2), and values enter
            // highwayFeeType in click order.
            val highwayFeeOptions = listOf(
                3 to "协商高速费",
                1 to "乘客出",
                2 to "乘客不出",
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 3
            ) {
                highwayFeeOptions.forEach { (type, label) ->
                    FilterChip(
                        text = label,
                        selected = tempFilter.highwayFeeType.contains(type),
                        onClick = {
                            val newTypes = tempFilter.highwayFeeType.toMutableList()
                            if (newTypes.contains(type)) newTypes.remove(type)
                            else newTypes.add(type)
                            tempFilter = tempFilter.copy(highwayFeeType = newTypes)
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            Spacer(modifier = Modifier.height(27.dp))
        }

        // 底部按钮（不随内容滚动，始终贴底）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Reset changes only the local copy and keeps the sheet open, so nothing reaches the
            // caller until confirm. The time range returns to 00:00–24:00, the full slider span,
            // and fields not named here keep their values.
            Button(
                onClick = {
                    tempFilter = tempFilter.copy(
                        departureDays = emptyList(),
                        departureTimeType = null,
                        departureTimeStart = "00:00",
                        departureTimeEnd = "24:00",
                        distanceType = null,
                        isShared = emptyList(),
                        highwayFeeType = emptyList(),
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = backgroundGray),
            ) {
                Text(text = "重置", color = textPrimary, fontSize = 16.sp)
            }

            // Hands the edited copy to the caller, then closes. Dismissing the sheet any other way
            // drops the edits.
            Button(
                onClick = {
                    onFilterChanged(tempFilter)
                    onDismiss()
                },
                modifier = Modifier
                    .weight(2f)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = green),
            ) {
                Text(text = "确定", color = white, fontSize = 16.sp)
            }
        }
    }
}


/**
 * 双滑块时间范围选择器（系统 RangeSlider + 自定义拇指）
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TimeRangeSlider(
    startTime: String,
    endTime: String,
    stepMinutes: Int = 30,
    onRangeChanged: (String, String) -> Unit,
) {
    // "24:00" parses to 1440, the top of the slider range. Text not in "HH:mm" form becomes 0.
    val startMinutes = timeToMinutes(startTime)
    val endMinutes = timeToMinutes(endTime)
    // Keyed on the parsed minutes, so new times from the parent reset the local drag state. During
    // a drag only this state changes, and the parent is told once the gesture finishes, through
    // onValueChangeFinished.
    var sliderValues by remember(startMinutes, endMinutes) {
        mutableStateOf(startMinutes.toFloat()..endMinutes.toFloat())
    }

    // Loaded once and shared by both thumbs, which are drawn identically.
    val timeSliderPainter = painterResource(R.mipmap.ic_slider_time)

    // The thumb ignores the slider state it receives and always draws the same 28dp image.
    val startThumb: @Composable (RangeSliderState) -> Unit = { _ ->
        Box(
            modifier = Modifier.size(28.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = timeSliderPainter,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
            )
        }
    }
    val endThumb: @Composable (RangeSliderState) -> Unit = { _ ->
        Box(
            modifier = Modifier.size(28.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = timeSliderPainter,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
            )
        }
    }
    // Draws gray before the start, green between the thumbs and gray after the end. Positions come
    // from fractions of a fixed 0..1440 span that matches valueRange; for example, a start at 480
    // (08:00) gives 480/1440 ≈ 0.33, so green begins a third of the way across.
    val track: @Composable (RangeSliderState) -> Unit = { sliderState ->
        Canvas(modifier = Modifier.fillMaxWidth()) {
            val from = 0f
            val to = 1440f
            val range = to - from
            // 前段灰色
            val beforeFraction = (sliderState.activeRangeStart - from) / range
            // Skips the leading gray segment when the start sits at 0, so no zero-length round cap
            // is drawn.
            if (beforeFraction > 0f) {
                drawLine(
                    color = backgroundGray,
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width * beforeFraction, size.height / 2),
                    strokeWidth = 4.dp.toPx(),
                    cap = StrokeCap.Round,
                )
            }
            // 中间绿色
            val startFraction = (sliderState.activeRangeStart - from) / range
            val endFraction = (sliderState.activeRangeEnd - from) / range
            // The green segment is drawn only when the range has positive length.
            if (endFraction > startFraction) {
                drawLine(
                    color = green,
                    start = Offset(size.width * startFraction, size.height / 2),
                    end = Offset(size.width * endFraction, size.height / 2),
                    strokeWidth = 4.dp.toPx(),
                    cap = StrokeCap.Round,
                )
            }
            // 后段灰色
            if (endFraction < 1f) {
                // Trailing gray appears only when the end is below 1440.
                drawLine(
                    color = backgroundGray,
                    start = Offset(size.width * endFraction, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = 4.dp.toPx(),
                    cap = StrokeCap.Round,
                )
            }
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        // 时间标签行（独立占行，拇指移动不影响）
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The labels read the local sliderValues, so they update live while dragging, before
            // the parent hears anything.
            Text(
                text = minutesToTime(sliderValues.start.toInt()),
                fontSize = 13.sp,
                color = textPrimary,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = minutesToTime(sliderValues.endInclusive.toInt()),
                fontSize = 13.sp,
                color = textPrimary,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // 滑块
        RangeSlider(
            value = sliderValues,
            onValueChange = { rawRange ->
                val snappedStart = (Math.round(rawRange.start / 30f) * 30).coerceIn(0, 1440).toFloat()
                val snappedEnd = (Math.round(rawRange.endInclusive / 30f) * 30).coerceIn(0, 1440).toFloat()
                val rawGap = snappedEnd - snappedStart
                val minGap = stepMinutes.toFloat()
                val enforced = if (rawGap >= minGap) {
                    // Both ends are first rounded to the nearest 30-minute mark and clamped to
                    // 0..1440. For example, raw 487..905 snaps to 480..900, which is kept because
                    // its 420-minute gap meets any minimum used here.
                    snappedStart..snappedEnd
                } else {
                    // When the gap is too small, an unchanged start means the end thumb moved, so
                    // the start holds and the end is pushed out. For example, with minGap 60 and
                    // current 480..600, dragging the end to 510 gives 480..540.
                    if (snappedStart == sliderValues.start) {
                        // 起点固定，终点跟随（不超过 24:00）
                        val fixedStart = sliderValues.start
                        // The pushed end is capped at 1440 (24:00).
                        val newEnd = (fixedStart + minGap).coerceAtMost(1440f)
                        // Rounds to the 30-minute grid once more. With a grid-aligned start and a
                        // gap of 30 or 60, the value does not change.
                        fixedStart..(Math.round(newEnd / 30f) * 30).coerceIn(0, 1440).toFloat()
                    } else {
                        // 终点固定，起点跟随（不低于 00:00）
                        val fixedEnd = snappedEnd
                        // Otherwise the start moved, so the end stays and the start is pulled back
                        // to end minus minGap, but not below 0. For example, end 600, start
                        // dragged to 570, minGap 60 gives 540..600.
                        val newStart = (fixedEnd - minGap).coerceAtLeast(0f)
                        (Math.round(newStart / 30f) * 30).coerceIn(0, 1440).toFloat()..fixedEnd
                    }
                }
                sliderValues = enforced
            },
            modifier = Modifier.offset(y = (-6).dp),
            valueRange = 0f..1440f,
            steps = 47, // 1440/30 = 48 段，47 个中间 steps
            onValueChangeFinished = {
                onRangeChanged(minutesToTime(sliderValues.start.toInt()), minutesToTime(sliderValues.endInclusive.toInt()))
            },
            startThumb = startThumb,
            endThumb = endThumb,
            track = track,
        )
    }
}

@Composable
private fun FilterChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Labels longer than four characters get narrower side padding so they fit one line. "10公里内"
    // has five characters and gets 8dp; "5公里内" has four and gets 16dp.
    val hPad = if (text.length > 4) 8.dp else 16.dp
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) greenLight else backgroundGray)
            .clickable(onClick = onClick)
            .padding(horizontal = hPad, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) green else textPrimary,
            fontSize = 14.sp,
            maxLines = 1
        )
    }
}

/**
 * 构建天数标签：今天/明天/后天用特殊文本，其余显示日期
 */
private fun buildDayLabels(count: Int = 3): List<String> {
    // Indexed by DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1, so Sunday sits at index 0.
    val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    // Starts from the current date in the default time zone and is advanced one day per label.
    val cal = Calendar.getInstance()
    return (0 until count).map { index ->
        val weekDay = weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1]
        // Indices 0–2 use relative words. Later indices use the month-day of the date the calendar
        // holds at that point.
        val dayLabel = when (index) {
            0 -> "今天"
            1 -> "明天"
            2 -> "后天"
            else -> {
                val sdf = SimpleDateFormat("MM-dd", Locale.CHINA)
                sdf.format(cal.time)
            }
        }
        // Each label combines the day text with its weekday in parentheses.
        val result = "$dayLabel($weekDay)"
        // 移到下一天
        cal.add(Calendar.DAY_OF_YEAR, 1)
        // The weekday and date are read before the calendar moves forward, so each index describes
        // its own day and the next iteration sees the following day.
        result
    }
}

/**
 * Converts "HH:mm" to minutes since midnight: "08:30" gives 510 and "24:00" gives 1440. A string
 * without exactly one colon returns 0, and a non-numeric part counts as 0.
 */
private fun timeToMinutes(time: String): Int {
    val parts = time.split(":")
    if (parts.size != 2) return 0
    val h = parts[0].toIntOrNull() ?: 0
    val m = parts[1].toIntOrNull() ?: 0
    return h * 60 + m
}

/**
 * Inverse of timeToMinutes: 510 gives "08:30", and 1440 gives "24:00" because the hour is not
 * wrapped. Digits are formatted in the default locale.
 */
private fun minutesToTime(minutes: Int): String {
    val h = minutes / 60
    val m = minutes % 60
    return String.format(java.util.Locale.getDefault(), "%02d:%02d", h, m)
}
