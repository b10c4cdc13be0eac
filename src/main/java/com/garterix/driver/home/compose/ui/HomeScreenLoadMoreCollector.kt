/*
 * Turns each true value from a Boolean flow into a request for more items, but only when the
 * current UI state says more exist.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.runtime.State
import com.garterix.driver.home.compose.HomeComposeViewModel
import com.garterix.driver.home.state.HomeUiState
import kotlinx.coroutines.flow.FlowCollector

internal class HomeScreenLoadMoreCollector(
    private val viewModel: HomeComposeViewModel,
    private val uiState: State<HomeUiState>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            val state = uiState.value
            // A state other than Success, or Success with hasMore false, makes no call.
            if (state is HomeUiState.Success && state.hasMore) {
                viewModel.loadMore()
            }
        }
    }
}
