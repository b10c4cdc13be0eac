/*
 * Binds one order to a peer-confirm callback, giving a no-argument function that passes that order
 * when invoked.
 */
package com.garterix.driver.home.compose.ui

import com.garterix.driver.home.bean.OrderListBean

internal class ConfirmPeerAction(
    private val onConfirmPeer: (OrderListBean) -> Unit,
    private val order: OrderListBean
) : () -> Unit {
    override fun invoke() = onConfirmPeer(order)
}
