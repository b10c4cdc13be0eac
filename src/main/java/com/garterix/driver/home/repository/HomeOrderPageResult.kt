/*
 * One page of waiting orders, its recommended orders, and whether more pages follow.
 */
package com.garterix.driver.home.repository

import com.garterix.driver.home.bean.OrderListBean

data class HomeOrderPageResult(
    val orders: List<OrderListBean>,
    val recommendedOrders: List<OrderListBean>,
    val hasMore: Boolean
)
