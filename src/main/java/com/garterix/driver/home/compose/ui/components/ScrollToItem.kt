/*
 * Animates the list to a letter section, shifted by headerOffset leading rows. A null index throws
 * NullPointerException.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun LazyListState.scrollToLetter(index: Int?, headerOffset: Int) {
    animateScrollToItem(index!! + headerOffset)
}
