/*
 * Immutable district record whose fields all have defaults, so it can be built empty; only
 * parentCode may be null.
 */
package com.garterix.driver.home.bean

data class FilterDistrictBean(
    val code: String = "",//区域码
    val name: String = "",//区域名称
    val countyCode: String = "",//区县码
    val countyName: String = "",//区县名称
    val pinyin: String = "",//区县拼音
    val orderCount: Int = 0,//订单量
    val type: String = "",
    val parentCode: String? = null,
)
