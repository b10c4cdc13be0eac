/*
 * Holds two order lists, each defaulting to an empty list.
 */
package com.garterix.driver.home.bean

data class HomeOrderPageBean(
    val paxOrders: List<OrderListBean> = listOf(),
    val recommendedOrders: List<OrderListBean> = listOf(),
)
