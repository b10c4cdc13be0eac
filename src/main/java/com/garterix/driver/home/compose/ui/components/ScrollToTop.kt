/*
 * Animates the lazy list back to its first item, at index zero.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.scrollToHotTop() {
    animateScrollToItem(0)
}
