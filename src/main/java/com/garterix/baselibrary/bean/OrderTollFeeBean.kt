package com.garterix.baselibrary.bean

import java.io.Serializable

/**
 * 说明：过路费订单bean
 */

data class OrderTollFeeBean(
    val createDateTime: String,
    val createUserId: String,
    val drvOrderId: String,//司机订单ID
    val fee: String,
    val modifyDateTime: String,
    val modifyUserId: String,
    val paxOrderId: String,//乘客订单ID
    val payDatetime: String,//支付时间
    val payStatus: String,//支付状态
    val recordState: Int,
    val remark: String,//备注
    val thirdPayId: String,//第三方支付ID
    val tollFeeId: String //过路费ID
) : Serializable {
}
