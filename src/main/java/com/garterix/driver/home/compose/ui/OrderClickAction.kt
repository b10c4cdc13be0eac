/*
 * Binds one order to a click callback, giving a no-argument function that passes that order when
 * invoked.
 */
package com.garterix.driver.home.compose.ui

import com.garterix.driver.home.bean.OrderListBean

internal class OrderClickAction(
    private val onOrderClick: (OrderListBean) -> Unit,
    private val order: OrderListBean
) : () -> Unit {
    override fun invoke() = onOrderClick(order)
}
