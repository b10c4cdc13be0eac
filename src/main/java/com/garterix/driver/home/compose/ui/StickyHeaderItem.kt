/*
 * Supplies the sticky header row of the home order list. It reads the tab, filter and
 * sheet-visibility flags from Compose state and forwards them, with the click callbacks, to
 * StickyHeaderContent. Because each State.value is read inside Content, the row recomposes when
 * any of them changes. The show flags are only read here; the one state this class writes is
 * stickyHeaderContentHeightDp.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.FilterState
import com.garterix.driver.home.state.OrderTab

/**
 * 共享的 stickyHeader 内容，并把测得的内容高度（dp）写回状态。
 */
internal class StickyHeaderItem(
    private val isStickyHeaderStuck: State<Boolean>,
    private val density: Density,
    private val onTabSelected: (OrderTab) -> Unit,
    private val onSortClick: () -> Unit,
    private val onCityClick: () -> Unit,
    private val onDistrictClick: () -> Unit,
    private val onDestinationClick: () -> Unit,
    private val onAdvancedClick: () -> Unit,
    private val stickyHeaderContentHeightDp: MutableState<Dp>,
    private val currentTab: State<OrderTab>,
    private val filterState: State<FilterState>,
    private val showSortSheet: MutableState<Boolean>,
    private val showCityFilter: MutableState<Boolean>,
    private val showDistrictFilter: MutableState<Boolean>,
    private val showDestinationFilter: MutableState<Boolean>,
    private val showAdvancedFilter: MutableState<Boolean>
) {
    /**
     * This is declared as an extension on LazyItemScope, so it can only be called from inside a
     * lazy list item or header builder.
     */
    @Composable
    internal fun LazyItemScope.Content() {
        // The outer Box takes the status-bar padding while stuck, and the inner content is
        // measured on its own, so that padding never enters the recorded height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(white)
                .then(
                    // Reserve status-bar height for stuck state so content never sits under the system bar.
                    if (this@StickyHeaderItem.isStickyHeaderStuck.value) {
                        Modifier.statusBarsPadding()
                    } else {
                        // An empty Modifier leaves the chain unchanged while the header is not
                        // stuck.
                        Modifier
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // State values are unwrapped here and callbacks are passed through as they are, so
            // StickyHeaderContent receives plain values.
            StickyHeaderContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(white)
                    .onSizeChanged(
                        remember(density) {
                            { size: IntSize ->
                                val h = with(density) { size.height.toDp() }
                                // The height is converted from pixels with the current density;
                                // for example, a 300 px tall header at density 2.0 stores 150.dp.
                                // remember(density) keeps the same lambda across recompositions
                                // and builds a new one only when density changes.
                                stickyHeaderContentHeightDp.value = h
                            }
                        }
                    ),
                currentTab = this@StickyHeaderItem.currentTab.value,
                filterState = this@StickyHeaderItem.filterState.value,
                showSortSheet = this@StickyHeaderItem.showSortSheet.value,
                showCityFilter = this@StickyHeaderItem.showCityFilter.value,
                showDistrictFilter = this@StickyHeaderItem.showDistrictFilter.value,
                showDestinationFilter = this@StickyHeaderItem.showDestinationFilter.value,
                showAdvancedFilter = this@StickyHeaderItem.showAdvancedFilter.value,
                onTabSelected = this@StickyHeaderItem.onTabSelected,
                onSortClick = this@StickyHeaderItem.onSortClick,
                onCityClick = this@StickyHeaderItem.onCityClick,
                onDistrictClick = this@StickyHeaderItem.onDistrictClick,
                onDestinationClick = this@StickyHeaderItem.onDestinationClick,
                onAdvancedClick = this@StickyHeaderItem.onAdvancedClick
            )
        }
    }
}
