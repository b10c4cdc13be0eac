package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garterix.driver.home.compose.ui.components.LoadMoreFooter
import com.garterix.driver.home.compose.ui.components.LoadMoreFooterState

/**
 * Same behaviour as LoadMoreFooterItem: renders LoadMoreFooter for the given state inside a lazy
 * item.
 */
private class LoadMoreFooterItemAlt(
    private val loadMoreFooterState: LoadMoreFooterState
) {
    @Composable
    fun LazyItemScope.Content() {
        LoadMoreFooter(state = loadMoreFooterState)
    }
}
