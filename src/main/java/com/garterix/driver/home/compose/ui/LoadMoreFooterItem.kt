/*
 * Adapts a prebuilt LoadMoreFooterState into a lazy-list row by passing it unchanged to
 * LoadMoreFooter; the item holds no state of its own.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garterix.driver.home.compose.ui.components.LoadMoreFooter
import com.garterix.driver.home.compose.ui.components.LoadMoreFooterState

internal class LoadMoreFooterItem(
    private val loadMoreFooterState: LoadMoreFooterState
) {
    @Composable
    fun LazyItemScope.Content() {
        LoadMoreFooter(state = loadMoreFooterState)
    }
}
