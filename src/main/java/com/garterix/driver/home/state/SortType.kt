/*
 * Sort options, each pairing a display label with the integer code that toSortType matches on.
 */
package com.garterix.driver.home.state

/**
 * 排序类型。
 */
enum class SortType(val label: String, val value: Int) {
    SMART("智能排序", 1),
    TIME_ASC("时间最早", 2),
    PRICE_ASC("价格最高", 3),
    DISTANCE("距我最近", 4)
}
