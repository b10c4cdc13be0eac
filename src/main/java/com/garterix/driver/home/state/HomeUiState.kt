/*
 * Sealed set of home-screen states, so a `when` can cover every case; failures are split by cause,
 * and an Int extension maps integer codes to SortType.
 */
package com.garterix.driver.home.state

import com.garterix.driver.home.bean.OrderListBean

/**
 * 首页 UI 状态。
 */
sealed class HomeUiState {

    object Loading : HomeUiState()

    /**
     * hasMore defaults to true unless the caller passes false.
     */
    data class Success(
        val orders: List<OrderListBean>,
        val recommendedOrders: List<OrderListBean> = emptyList(),
        val hasMore: Boolean = true
    ) : HomeUiState()

    data class Empty(
        val recommendedOrders: List<OrderListBean> = emptyList()
    ) : HomeUiState()

    /**
     * Only Error carries a numeric code; the other failure states hold just a message.
     */
    data class Error(val code: Int, val message: String) : HomeUiState()

    data class NetworkError(val message: String) : HomeUiState()

    data class LocationFailure(val message: String) : HomeUiState()

    data class TokenExpired(val message: String) : HomeUiState()
}

// Unknown values fall back to SMART.
fun Int.toSortType(): SortType = SortType.entries.find { it.value == this } ?: SortType.SMART
