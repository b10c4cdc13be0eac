/*
 * Draws one search-history entry of a lazy list as a rounded, bordered, clickable chip showing the
 * address title. The index picks the address from items, and the click callback receives that
 * address.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.driver.home.compose.ui.theme.textPrimary

class SearchHistoryItemContent(
    private val items: List<AddressInfo>,
    private val onSearchHistoryClick: (AddressInfo) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val address = items[index]
        // Modifier order matters here. The leading 15dp padding sits outside the clip, border and
        // click area, so it acts as a gap between chips. Clipping before clickable keeps the press
        // ripple inside the rounded corners. The inner padding comes last, so it lies inside the
        // border and stays clickable.
        Box(
            modifier = Modifier
                .padding(start = 15.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = 0.5.dp,
                    color = Color(0xFFE0E0E0),
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable(onClick = { onSearchHistoryClick(address) })
                .padding(
                    horizontal = 15.dp,
                    vertical = 6.dp,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The ellipsis applies if the text still overflows one line.
            Text(
                text = truncateText(address.title, 10),
                color = textPrimary,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
