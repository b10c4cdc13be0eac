/*
 * Flat city list mixing letter headers and city rows, so any when must handle both.
 */
package com.garterix.driver.home.compose.ui.components

import com.garterix.driver.home.bean.FilterCityBean

/** 城市列表项：分组标题或城市 */
internal sealed class CityListItem {
    data class Header(val letter: String) : CityListItem()
    data class City(val city: FilterCityBean) : CityListItem()
}
