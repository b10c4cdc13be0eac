/*
 * Holds the home list's filter selection: sort order, origin city and district picks,
 * destinations, and six basic conditions. hasActiveFilters and filterCount check the same six
 * conditions, so a state with only a sort type or location picks reports no active filters and a
 * count of zero. The three display-name functions turn each selection list into label text in the
 * same way.
 */
package com.garterix.driver.home.state

/**
 * 筛选状态
 *
 * 包含所有筛选条件
 */
data class FilterState(
    // 排序类型
    val sortType: Int = SortType.SMART.value,

    // 出发地
    val cityCode: String = "",
    val cityName: String = "",
    val selectedCities: List<CityItem> = emptyList(),

    // 行政区
    val districtCode: String = "",
    val districtName: String = "",
    val selectedDistricts: List<DistrictItem> = emptyList(),

    // 到达地
    val destinationName: String = "",
    val selectedDestinations: List<DestinationItem> = emptyList(),

    // 基础条件
    val isShared: List<Int> = emptyList(),
    val paymentStatus: Int? = null,
    val departureDays: List<Int> = emptyList(),

    // 出行时间
    val departureTimeType: Int? = null,
    val departureTimeStart: String = "00:00",
    val departureTimeEnd: String = "24:00",

    // 里程筛选
    val distanceType: Int? = null,

    // 费用
    val highwayFeeType: List<Int> = emptyList()
) {
    /** 是否有活跃的筛选条件（不含排序） */
    val hasActiveFilters: Boolean
        get() = isShared.isNotEmpty() ||
                paymentStatus != null ||
                departureDays.isNotEmpty() ||
                departureTimeType != null ||
                distanceType != null ||
                highwayFeeType.isNotEmpty()

    /** 活跃筛选数量 */
    val filterCount: Int
        get() {
            // Each of the six conditions adds at most one, whatever its list size. For example,
            // three departureDays plus a paymentStatus gives 2. The time range strings are not
            // checked; only departureTimeType is.
            var count = 0
            if (isShared.isNotEmpty()) count++
            if (paymentStatus != null) count++
            if (departureDays.isNotEmpty()) count++
            if (departureTimeType != null) count++
            if (distanceType != null) count++
            if (highwayFeeType.isNotEmpty()) count++
            return count
        }

    /** 获取目的地显示文本 */
    fun getDestinationDisplayName(): String = when {
        // Two destinations give "目的地 2", one gives its own displayName, and none gives an empty
        // string.
        selectedDestinations.isEmpty() -> ""
        selectedDestinations.size == 1 -> selectedDestinations.first().displayName
        else -> "目的地 ${selectedDestinations.size}"
    }

    /** 获取区县显示文本 */
    fun getDistrictDisplayName(): String = when {
        selectedDistricts.isEmpty() -> ""
        selectedDistricts.size == 1 -> selectedDistricts.first().displayName
        else -> "区/县 ${selectedDistricts.size}"
    }

    /** 获取城市显示文本 */
    fun getCityDisplayName(): String = when {
        selectedCities.isEmpty() -> ""
        selectedCities.size == 1 -> selectedCities.first().displayName
        else -> "城市 ${selectedCities.size}"
    }
}
