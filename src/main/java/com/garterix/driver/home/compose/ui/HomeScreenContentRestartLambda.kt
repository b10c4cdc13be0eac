/*
 * Holds one HomeScreenContent argument list, plus two changed-flag words and a default-flag word,
 * and exposes it as a Function2 of Composer and Int. Every invoke replays those same stored values
 * against whichever composer it is given.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.garterix.driver.home.state.FilterState
import com.garterix.driver.home.state.OrderTab

// Re-runs HomeScreenContent with the captured arguments when its restart scope recomposes.
internal class HomeScreenContentRestartLambda(
    private val modifier: Modifier,
    private val filterTab: OrderTab,
    private val filterState: FilterState,
    private val isGroupedByState: Boolean,
    private val isLoading: Boolean,
    private val isSubmitting: Boolean,
    private val submitError: Boolean,
    private val hasMore: Boolean,
    private val onOfferIntent: (OrderOffer) -> Unit,
    private val onRefresh: () -> Unit,
    private val onLoadMore: () -> Unit,
    private val onFilterTabChange: () -> Unit,
    private val onFilterStateChange: () -> Unit,
    private val onRetrySubmit: () -> Unit,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, scopeChanged: Int) {
        // The first flag word has its lowest bit ORed in before updateChangedFlags, so 6 becomes 7
        // and 7 stays 7. The second word goes through updateChangedFlags without that OR, and
        // defaultFlags is passed as stored.
        HomeScreenContent(modifier, filterTab, filterState, isGroupedByState, isLoading, isSubmitting, submitError, hasMore, onOfferIntent, onRefresh, onLoadMore, onFilterTabChange, onFilterStateChange, onRetrySubmit, composer, updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags1), defaultFlags)
    }
}
