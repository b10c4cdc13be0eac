/*
 * Models one page of driver dispatch settings: paging counters, a per-driver settings limit and a
 * list of entries whose amount minusAmount and increaseAmount change in place.
 */
package com.garterix.baselibrary.assistant.model

import java.io.Serializable

class MainSetUpListBean {
    var total: Int = 0
    var per_page: Int = 0
    var current_page: Int = 0
    var last_page: Int = 0
    /**
     * Defaults to 15, unlike the other counters, which start at 0.
     */
    var driver_setting_limit: Int =15
    var data: List<DataBean>? = null

    class DataBean : Serializable {
        var id: Int = 0
        var drvUserInfoId: String? = null
        var drvMobile: String? = null
        var drvUserName: String? = null
        var config: String? = null
        var amount: Int = 0
        var total: Int = 0
        var status: Int = 0
        var createdTime: String? = null
        var updatedTime: String? = null

        /**
         * 减去派单设置的数量
         */
        fun minusAmount(settingAmount: Int): Int {
            // Lowers amount in place and returns it with no floor, so 5 minus 8 leaves -3.
            amount -= settingAmount
            return amount
        }

        /**
         * 增加派单的数量
         */
        fun increaseAmount(settingAmount: Int): Int {
            amount += settingAmount
            return amount
        }
    }
}
