/*
 * Draws a white, full-width strip with two fixed order tabs, intercity first and then city, and
 * highlights the one equal to the caller's current tab. The bar keeps no selection state of its
 * own. A tap only reports the tapped tab through the callback, so the highlight moves only when
 * the caller passes a new current tab back in.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.driver.home.compose.ui.theme.green
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.OrderTab

/**
 * 接单模式 Tab 栏：城际 / 市内
 */
@Composable
fun OrderTabBar(
    currentTab: OrderTab,
    onTabSelected: (OrderTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order of this list sets the left-to-right order of the tabs.
    val tabs = listOf(OrderTab.INTERCITY, OrderTab.CITY)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(white)
            .padding(horizontal = 15.dp)
            .padding(top = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        tabs.forEachIndexed { index, tab ->
            TabItem(
                tab = tab,
                selected = currentTab == tab,
                onClick = { onTabSelected(tab) },
            )
            // Spacing goes only between tabs, so two tabs get one 24dp gap and nothing trails
            // after the last.
            if (index < tabs.size - 1) {
                Spacer(modifier = Modifier.width(24.dp))
            }
        }
    }
}

/**
 * Selection drives the title colour, the title weight and the underline colour together.
 */
@Composable
private fun TabItem(tab: OrderTab, selected: Boolean, onClick: () -> Unit) {
    // The whole column is the tap target: the title, the gap and the underline.
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = tab.title,
            color = if (selected) green else textPrimary,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The underline is always laid out and is painted white like the bar when unselected, so
        // tab height never changes. A radius of 1.5dp is half the 3dp height, which rounds the
        // ends fully.
        Box(
            modifier = Modifier
                .width(24.dp)
                .height(3.dp)
                .clip(RoundedCornerShape(1.5.dp))
                .background(if (selected) green else white),
        )
    }
}
