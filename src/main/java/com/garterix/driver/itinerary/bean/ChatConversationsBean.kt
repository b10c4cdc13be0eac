/*
 * One page of driver conversations tied to a single passenger order, with its paging index and
 * size.
 */
package com.garterix.driver.itinerary.bean

import com.garterix.driver.home.bean.OrderListBean

data class ChatConversationsBean(
    val pageIndex: Int,
    val pageSize: Int,
    val paxOrder: OrderListBean,
    val drvOrderConversations: List<OrderConversationsBean>
)
