/*
 * Home-screen order tabs, each carrying its display title.
 */
package com.garterix.driver.home.state

/**
 * Tab 类型。
 */
enum class OrderTab(val title: String) {
    CITY("市内订单"),
    INTERCITY("跨城订单")
}
