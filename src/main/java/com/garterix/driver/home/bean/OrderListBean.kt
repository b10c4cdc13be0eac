/*
 * Holds one order record as a flat, read-only value: the passenger and driver identities, start
 * and end places with their codes, names and coordinates, times, fees, refund and cancellation
 * details, and status codes paired with display names. Most amounts, distances, coordinates and
 * times are kept as strings, while counts and several flags are ints and cancelResponsible is a
 * boolean. Three properties nest other beans: the start and end locations, the toll fee, and a
 * list of coupons. The class has no behaviour of its own beyond what a Kotlin data class
 * generates.
 */
package com.garterix.driver.home.bean

import java.io.Serializable

/**
 * Every property is a non-null val, so an instance cannot be changed in place and an edited order
 * needs copy(name = value); equals, hashCode and toString cover all properties, including the
 * nested beans and the coupon list. No serialVersionUID is declared, so Java serialization derives
 * one from the class shape, and adding, removing or retyping a property makes instances serialized
 * before the change unreadable. Serializing an instance succeeds only when the nested
 * LocationBean, OrderTollFeeBean and coupon list values are serializable too.
 */
data class OrderListBean(
    val paxOrderId: String,
    val paxOrderNumber: String,
    val drvToStart: String,//司机去起点距离
    val paxUserId: String,//乘客
    val paxUserName: String,
    val paxMobile: String,
    val drvUserId: String,//司机
    val drvUserName: String,
    val drvMobile: String,
    val carNumber: String,
    val isShared: Int,//是否拼车
    val milage: String,//里程
    val orderStatus: String,
    val orderMark: String,
    val startDepartureTime: String,//出发时间
    val startDepartureTimeOffset: Int,
    val startLocationX: String,
    val startLocationY: String,
    val startProvinceCode: String,
    val startProvinceName: String,
    val startCityCode: String,
    val startCityName: String,
    val startDistrictCode: String,
    val startDistrictName: String,
    val startAddress: String,//起点地址
    val startDetailAddress: String,//起点详细地址
    val adultCount: Int,//成人数量
    val childrenCount: Int,//儿童数量
    val babyCount: Int,//婴儿数量
    val endLocationX: String,
    val endLocationY: String,
    val endProvinceCode: String,
    val endProvinceName: String,
    val endCityCode: String,
    val endCityName: String,
    val endDistrictCode: String,
    val endDistrictName: String,
    val endAddress: String,//终点地址
    val endDetailAddress: String,//终点详细地址
    val actualFee: String,//订单实际费用
    val maxCount: Int,
    val createUserId: String,
    val createDateTime: String,//创建时间
    val modifyUserId: String,
    val modifyDateTime: String,//修改时间
    val recordState: Int,//状态
    val locationStart: LocationBean,
    val locationEnd: LocationBean,
    val score: Int,//分值
    val startPointDis: String,
    val arrivedLocationX: String,
    val arrivedLocationY: String,
    val arrivedTime: String,
    val cancelInterval: Int,
    val cancelResponsible: Boolean,
    val cancelTime: String,
    val carPoolDiscount: String,
    val currStatus: String,
    val driverCancelLocationX: String,
    val driverCancelLocationY: String,
    val drvCallForLocationX: String,
    val drvCallForLocationY: String,
    val drvCallForTime: String,
    val drvCollection: String,
    val drvFineMoney: String,
    val drvOrderId: String,
    val drvOrderNumber: String,
    val drvRate: String,
    val drvRewardMoney: String,
    val endPointDis: String,
    val externalPaxOrderNumber: String,
    val finishLocationX: String,
    val finishLocationY: String,
    val finishOrderTime: String,
    val invitationStatus: String,
    val inviteCode: String,
    val ipAddress: String,
    val isEvaluate: Int,
    val isEvaluateName: String,
    val isVirtual: String,//是否虚拟订单
    val isVirtualName: String,//是否虚拟订单
    val mappingId: String,
    val operationType: String,
    val orderFee: String,
    val orderLevel: String,
    val orderLevelName: String,
    val orderPayTime: String,
    val orderStatusName: String,
    val orderTollFee: OrderTollFeeBean,
    val orderUnderwayLocationX: String,
    val orderUnderwayLocationY: String,
    val orderUnderwayTime: String,
    val paxCancellationDeduction: String,
    val paxCancellationRefund: String,
    val paxOrderCoupons: List<OrderCouponsBean>,
    val paxUserPayId: String,
    val paymentStatus: Int,
    val paymentStatusName: String,
    val platformCollection: String,
    val platformRate: String,
    val pointDistance: String,
    val pointDistanceEnd: String,
    val pointDistanceStart: String,
    val priceRatio: String,
    val priceRules: String,
    val reason: String,
    val receiveOrderTime: String,//接单时间
    val recordStateName: String,
    val refundAmount: String,
    val refundDesc: String,
    val refundTime: String,
    val refundResult: String,
    val responsibility: Int,
    val responsibilityName: String,
    val returnMsg: String,
    val showExamBtn: String,
    val showWarning: String,
    val source: String,
    val sourceName: String,
    val supplierCollection: String,
    val sysOrderNumber: String,
    val tencentStatus: String,
    val thanksFee: String,
    val thirdPartyOrderNumber: String,
    val timeExpire: String,
    val tollFee: String,
    val virtualNumber: String,
    val expectedArrivalTime: String//预计到达时间
) : Serializable
