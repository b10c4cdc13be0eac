/*
 * Holds a set of order-taking rules that Gson maps to and from JSON, with one nested bean per
 * rule. Each bean's isLimit flag says whether that rule applies, and its other fields carry the
 * bounds or location. Mileage, times and coordinates stay as strings, while the price bounds are
 * integers.
 */
package com.garterix.baselibrary.assistant.model

import com.google.gson.annotations.SerializedName

class RuleBean {
    @SerializedName("MaxPeopleNumber")
    var maxPeopleNumber: String = ""
        get() {
            // A non-empty passengerNumber list overrides the stored value, so ["2", "4"] reads
            // back as "2, 4"; only an empty list returns the field as set or parsed.
            return if (passengerNumber.isEmpty()) {
                field
            } else {
                passengerNumber.joinToString(", ")
            }

        }
    /**
     * The JVM accessor names are fixed as getversion and setversion, so Java callers use those
     * lowercase names instead of getVersion.
     */
    @get:JvmName("getversion")
    @set:JvmName("setversion")
    var version: String? = null
    var amount = 3

    //非限制字段字段
    @SerializedName("Remarks")
    var remarks: String? = null
    @SerializedName("HighSpeedFee")
    var highSpeedFee: String? = null
    var passengerNumber = mutableListOf<String>()

    @SerializedName("MileageFreeBean")
    var mileageFreeBean: MileageFreeBean? = null

    @SerializedName("StartCarTimeBean")
    var startCarTimeBean: StartCarTimeBean? = null

    @SerializedName("EndCarTimeBean")
    var endCarTimeBean: EndCarTimeBean? = null

    /**
     * Java sees this property as getmaxOrderNumberBean and setmaxOrderNumberBean, which follow the
     * type name rather than the property name.
     */
    @get:JvmName("getmaxOrderNumberBean")
    @set:JvmName("setmaxOrderNumberBean")
    var maxOrderNumber: maxOrderNumberBean? = null

    var upCarBean: UpCarBean? = null
    var downCarBean: DownCarBean? = null

    @SerializedName("CustomerUnitPriceBean")
    var customerUnitPriceBean: CustomerUnitPriceBean? = null

    //里程免费
    class MileageFreeBean {
        var isLimit = false
        var minMileage: String? = null
        var maxMileage: String? = null
    }

    /**
     * 开始时间
     */
    class StartCarTimeBean {
        var isLimit = false
        var time: String? = ""
    }


    /**
     * 接单结束时间
     */
    class EndCarTimeBean {
        var isLimit = false
        var time: String? = ""
    }

    /**
     *
     * 上车地点
     */
    class UpCarBean {
        var isLimit: Boolean = false
        var address: String? = null
        var city: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var maxLength: String? = null
    }

    /**
     *
     * 下车地点
     */
    class DownCarBean {
        var isLimit: Boolean = false
        var address: String? = null
        var city: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var maxLength: String? = null
    }

    /**
     *
     * 最大接单数限制
     */
    class maxOrderNumberBean {
        var isLimit: Boolean = false
        var maxOrderNumber: String? = null
    }

    class MapLocation {
        private var address: String? = null
        private var city: String? = null
        private var latitude: String? = null
        private var longitude: String? = null
    }

    /**
     *
     * 客户接单价格限制
     */
    class CustomerUnitPriceBean {
        var isLimit = false
        /**
         * Both bounds are Ints defaulting to 0, so a bound missing from the JSON reads as 0 rather
         * than null.
         */
        var minPrice = 0
        var maxPrice = 0
    }

}
