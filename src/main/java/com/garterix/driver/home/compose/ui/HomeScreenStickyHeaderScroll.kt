/*
 * Jumps the list back to the sticky header item, but only while the header is reported as stuck.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

internal class HomeScreenStickyHeaderScroll(
    private val listState: LazyListState,
    private val stickyHeaderIndex: Int,
    private val isStickyHeaderStuck: State<Boolean>,
) {
    suspend fun scrollToStickyHeader() {
        if (isStickyHeaderStuck.value) {
            // Offset 0 puts the header item at the start of the list's viewport.
            listState.scrollToItem(stickyHeaderIndex, 0)
        }
    }
}
