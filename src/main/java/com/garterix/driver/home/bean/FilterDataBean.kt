package com.garterix.driver.home.bean

/**
 * 城市筛选数据
 */
data class FilterDataBean(
    val type:String = "",
    val city: List<FilterCityBean> = emptyList(),
    val groups: List<CrossCityFilterGroupBean> = emptyList()
)
