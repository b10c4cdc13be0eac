package com.garterix.baselibrary.bean

/**
 * A city of the city list: its name, the index letter it is listed under (key) and its city code.
 */
class CityEntity {
    var name: String? = null
    var key: String? = null
    var cityCode: String? = null
}
