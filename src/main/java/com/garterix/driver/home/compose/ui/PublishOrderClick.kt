/*
 * A click handler with no arguments that passes the fixed order given at construction to the
 * publish callback.
 */
package com.garterix.driver.home.compose.ui

import com.garterix.driver.home.bean.OrderListBean

private class PublishOrderClick(private val onPublishOrderClick: (OrderListBean) -> Unit, private val order: OrderListBean) : () -> Unit {
    override fun invoke() {
        onPublishOrderClick(order)
    }
}
