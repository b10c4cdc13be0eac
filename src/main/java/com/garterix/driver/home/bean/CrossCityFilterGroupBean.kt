package com.garterix.driver.home.bean

/**
 * 城市选择页分组
 */
data class CrossCityFilterGroupBean(
    val letter: String = "",
    val isHot: Int = 0,
    val data: List<FilterCityBean> = emptyList()
)
