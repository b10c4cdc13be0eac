package com.garterix.baselibrary.bean

/**
 * A plain class, not a data class, so it has no field-wise equals, copy or toString.
 */
class MessageBean(
    val title: String,
    //文本内容
    val text: String,
    //订单id
    val paxOrderId: String,
    //乘客手机号
    val paxMobile: String,
    //起点纬度
    val startLocationX: Double,
    //起点经度
    val startLocationY: Double,
    //终点纬度
    val endLocationX: Double,
    //终点经度
    val endLocationY: Double,
    //消息类型
    val msgType: String,
    //上车点详细地址
    val startDetailAddress: String,
    //下车点详细地址
    val endDetailAddress: String
)
