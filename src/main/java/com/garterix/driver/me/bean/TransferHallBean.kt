package com.garterix.driver.me.bean

/**
 * Every field is non-null and part of equals and hashCode; income and fee amounts are strings, so
 * arithmetic needs parsing first.
 */
data class TransferHallBean(
    val departureTime: String,//出发时间
    val driverIncome: String,//司机收入
    val thanksFee: String,//感谢费
    val departureCityName: String,//出发城市
    val startDetailAddress: String,//出发地详细地址
    val destinationCityName: String,//目的城市
    val endDetailAddress: String,//目的地详细地址
    val startLocationX: Double,
    val startLocationY: Double,
    val endLocationX: Double,
    val endLocationY: Double,
    val orderTypeLabel: String,//订单类型标签
    val payStatusLabel: String,//支付状态标签
    val orderMark: String,//备注
    val drvUserName: String,
    val drvMobile: String,
    val paxOrderId: String,//转让大厅id
    val isShared: Int,//是否拼车单
    val paxNumber: Int,//乘客人数
    val payStatus: Int//支付状态
)
