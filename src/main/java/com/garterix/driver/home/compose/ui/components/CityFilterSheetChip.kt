/*
 * Draws each city in the selected list as a small rounded gray chip with one line of text. The
 * chips go straight into the caller's FlowRow, which handles wrapping them onto new lines. The
 * list is only read here, never changed.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.driver.home.compose.safeComposeText
import com.garterix.driver.home.compose.ui.theme.backgroundGray
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.state.CityItem

/**
 * 底部抽屉中「已选城市」区域的 chip 渲染，作为 CityFilterSheet 中 FlowRow 的内容。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.CityFilterSheetChip(
    selected: MutableState<List<CityItem>>,
) {
    // Reading selected.value subscribes this composable to the state, so assigning a new list
    // recomposes the chips.
    if (selected.value.isNotEmpty()) {
        // One chip is drawn per item, in list order, with no key or de-duplication, so repeated
        // items give repeated chips.
        selected.value.forEach { item ->
            Box(modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(backgroundGray).padding(horizontal = 12.dp, vertical = 6.dp), contentAlignment = Alignment.TopStart) {
                // The name passes through safeComposeText before display, and maxLines = 1 keeps a
                // long name to a single line inside the chip.
                Text(item.displayName.safeComposeText(), color = textPrimary, fontSize = 12.sp, maxLines = 1)
            }
        }
    }
}
