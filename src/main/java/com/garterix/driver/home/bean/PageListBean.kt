/*
 * One page of results: paging counters plus records of type T.
 */
package com.garterix.driver.home.bean

data class PageListBean<T>(
    val current: Int,
    val pages: Int,
    val size: Int,
    val total: Int,
    /**
     * 列表
     */
    val records: T
)
