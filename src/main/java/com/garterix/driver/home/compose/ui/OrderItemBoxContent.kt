/*
 * Draws one order as a full-width row on a white background, with the order's click and confirm
 * actions tied to it. An instance holds the order list and both callbacks, and invoke is called
 * once for each row index.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.compose.ui.components.OrderCard
import com.garterix.driver.home.compose.ui.theme.white

internal class OrderItemBoxContent(
    private val items: List<OrderListBean>,
    private val onOrderClick: (OrderListBean) -> Unit,
    private val onConfirmPeer: (OrderListBean) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val bean = items[index]
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(white)
                .padding(horizontal = 15.dp)
                .padding(bottom = 10.dp)
        ) {
            // These lambdas capture this row's bean, so the card's callbacks report which order
            // was acted on.
            OrderCard(bean, { onOrderClick(bean) }, { onConfirmPeer(bean) })
        }
    }
}
