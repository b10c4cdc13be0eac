/*
 * Holds one passenger order as the driver side receives it: the passenger and driver, the start
 * and end of the route with region codes, timestamps and coordinates for each stage of the trip,
 * and the fee and settlement split. Amounts and coordinates are kept as text. The only logic turns
 * the cent string drvTotalAmount into a two-decimal yuan string for display, falling back to
 * "0.00" when the value is missing or not a number.
 */
package com.garterix.driver.itinerary.bean

import com.garterix.driver.home.bean.LocationBean
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * As a data class, equality, hashCode and copy use every constructor property, including both
 * LocationBean values. Only paxOrderId, paxOrderNumber, drvOrderId and drvTotalAmount are
 * nullable, and each defaults to an empty string, so every other property must be supplied.
 */
data class PassengerOrderInfoBean(
    val drv_to_start: String,
    val paxOrderId: String? = "",
    val paxOrderNumber: String? = "",
    val paxUserId: String,       //乘客id
    val paxUserName: String,    //乘客姓名
    val paxMobile: String,
    val drvUserId: String,      //司机用户id
    val drvUserName: String,    //司机姓名
    val drvMobile: String,      //司机手机号
    val carNumber: String,      //车牌号
    val isShared: Int,          //是否是拼车订单
    val milage: String,
    val orderStatus: String,    //乘客订单状态
    val orderMark: String,      //乘客订单标记
    val startDepartureTime: String, //起始时间
    val startDepartureTimeOffset: Int,
    val startLocationX: String,     //起始经度
    val startLocationY: String,     //起始纬度
    val startProvinceCode: String,  // 开始省行政编码
    val startProvinceName: String,  // 开始省行政名称
    val startCityCode: String,      // 开始市行政编码
    val startCityName: String,      // 开始市行政名称
    val startDistrictCode: String,  // 开始区行政编码
    val startDistrictName: String,  // 开始区行政名称
    val startAddress: String,       //起始地址
    val startDetailAddress: String, //起始详细地址
    val adultCount: Int,        // 成人
    val childrenCount: Int,         // 儿童
    val babyCount: Int,             // 婴儿
    val endLocationX: String,       //终点x
    val endLocationY: String,       //终点y
    val endProvinceCode: String,    // 结束省行政编码
    val endProvinceName: String,    // 结束省行政名称
    val endCityCode: String,        // 结束市行政编码
    val endCityName: String,        // 结束市行政名称
    val endDistrictCode: String,    // 结束区行政编码
    val endDistrictName: String,    // 结束区行政名称
    val endAddress: String,     //终点地址
    val endDetailAddress: String,   //终点详细地址
    val actualFee: String,      //订单实际费用
    val maxCount: Int,
    val create_user_id: String,
    val create_date_time: String,
    val modify_user_id: String,
    val modify_date_time: String,
    val record_state: Int,      //记录状态
    val location_start: LocationBean,
    val location_end: LocationBean,
    val point_distance: String,
    val time_expire: String,
    val point_distance_start: String,
    val point_distance_end: String,
    val drvRate: String,        //订单司机评分
    val platformRate: String,   //平台评分
    val source: String,         //渠道来源
    val externalPaxOrderNumber: String, //外部渠道乘客订单号
    val paymentStatus: Int,     //支付状态
    val virtualNumber: String,  //虚拟手机号
    val thanksFee: String,      //感恩费
    val responsibility: Int,    //责任方
    val paxCancellationRefund: String,  //乘客取消退款金额
    val paxCancellationDeduction: String,   //乘客取消扣款金额
    val drvCollection: String,      //司机应收
    val platformCollection: String,     //平台应收
    val supplierCollection: String, //供应商应收
    val is_evaluate: Int,
    val reason: String,
    val cancelTime: String,
    val receiveOrderTime: String,
    val mappingId: String,
    val ip_address: String,
    val order_level: String,
    val price_rules: String,
    val car_pool_discount: String,
    val price_ratio: String,
    val order_fee: String,
    val isVirtual: Int,
    val finish_order_time: String,
    val drv_call_for_location_x: String,
    val drv_call_for_location_y: String,
    val drv_call_for_time: String,
    val arrived_location_x: String,
    val arrived_location_y: String,
    val arrived_time: String,
    val order_underway_location_x: String,
    val order_underway_location_y: String,
    val order_underway_time: String,
    val finish_location_x: String,
    val finish_location_y: String,
    val driver_cancel_location_x: String,
    val driver_cancel_location_y: String,
    val drvOrderId: String? = "",          //司机订单id
    val drv_order_status: String,   //司机订单状态
    val drvTotalAmount: String? = ""       //分单最后展示的实际付款金额 分
){
    /**
     * 实际付款金额（元），保留两位小数展示。
     */
    fun drvTotalAmountYuan(): String {
        // The value is a whole number of cents held as text, for example "12345".
        val cent = drvTotalAmount
        // Null, empty or whitespace-only text, including the empty default, returns zero here
        // without any parsing.
        if (cent.isNullOrBlank()) {
            return "0.00"
        }
        // runCatching catches the NumberFormatException that BigDecimal throws for text such as
        // "12a" and returns the "0.00" fallback instead of passing the error to the caller.
        return runCatching {
            // Dividing by 100 at scale 2 with HALF_UP rounding gives "12345" → "123.45" and "5" →
            // "0.05". A fractional cent rounds half up, so "12345.6" → 123.456 → "123.46". A
            // negative value keeps its sign, so "-250" → "-2.50".
            BigDecimal(cent).divide(BigDecimal("100"), 2, RoundingMode.HALF_UP).toPlainString()
        }.getOrDefault("0.00")
    }
}
