/*
 * Describes a driver found by search, with an order id attached.
 */
package com.garterix.driver.itinerary.bean

data class SearchDriverBean(
    val drvUserInfoId: String,
    val drvUserName: String,
    val mobile: String,
    val drvSource: Int,
    var paxOrderId: String = "",
)
