/*
 * Builds the content for each index in the order list by passing the indexed order and both
 * callbacks unchanged to OrderCardContainer.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garterix.driver.home.bean.OrderListBean

internal class OrderItemContainer(
    private val items: List<OrderListBean>,
    private val onOrderClick: (OrderListBean) -> Unit,
    private val onConfirmPeer: (OrderListBean) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws.
        val bean = items[index]
        OrderCardContainer(bean, onOrderClick, onConfirmPeer)
    }
}
