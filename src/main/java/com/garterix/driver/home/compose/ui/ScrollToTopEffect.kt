/*
 * A suspend block that animates the given list state back to its first item and suspends until the
 * animation ends.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopEffect(private val listState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(0)
    }
}
