/*
 * Renders one lazy-list order row by index, passing that order and a click callback bound to it to
 * PublishOrderItem.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garterix.driver.home.bean.OrderListBean

class PublishOrderItemContent(
    private val items: List<OrderListBean>,
    private val onPublishOrderClick: (OrderListBean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws.
        val order = items[index]
        PublishOrderItem(
            order,
            { onPublishOrderClick(order) },
        )
    }
}
