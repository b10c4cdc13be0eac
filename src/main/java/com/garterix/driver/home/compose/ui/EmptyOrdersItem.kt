/*
 * Renders the lazy-list row shown when the home order list is empty, and picks one of two layouts
 * by whether the state carries recommended orders. With recommendations, it shows a search-empty
 * block and a title, with 40 dp spacers above and below. Without them, it shows an empty block, a
 * title and a refresh button wired to handleOrdersRefresh, padded by 100 dp.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.HomeUiState

internal class EmptyOrdersItem(
    private val state: HomeUiState,
    private val handleOrdersRefresh: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(white),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The cast requires state to be HomeUiState.Empty; any other subtype throws
            // ClassCastException when this row composes.
            if ((state as HomeUiState.Empty).recommendedOrders.isNotEmpty()) {
                Spacer(modifier = Modifier.height(40.dp))
                SearchEmptyContent()
                RecommendSectionText(title = "\u672a\u67e5\u8be2\u5230\u5408\u9002\u7684\u8ba2\u5355")
                Spacer(modifier = Modifier.height(40.dp))
            } else {
                Spacer(modifier = Modifier.height(100.dp))
                EmptyContent()
                RecommendSectionText(title = "\u5f53\u524d\u5e7f\u573a\u8fd8\u6ca1\u6709\u8ba2\u5355\u54e6\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85")
                Spacer(modifier = Modifier.height(6.dp))
                // Only the layout without recommendations offers a refresh, and tapping it calls
                // handleOrdersRefresh.
                RefreshOrdersButton(onRefresh = handleOrdersRefresh)
                Spacer(modifier = Modifier.height(100.dp))
            }
        }
    }
}
