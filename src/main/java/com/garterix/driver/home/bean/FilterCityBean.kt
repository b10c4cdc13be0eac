package com.garterix.driver.home.bean

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * 城市信息
 */
data class FilterCityBean(
    val id: String = UUID.randomUUID().toString(),
    @SerializedName(value = "cityCode", alternate = ["code"])
    val cityCode: String = "",
    @SerializedName(value = "cityName", alternate = ["name"])
    val cityName: String = "",
    val pinyin: String = "",
    val type: String = "",
    val totalOrderCount: Int = 0,
    val districts: List<FilterDistrictBean> = emptyList()
)
