/*
 * Holds one passenger order as a plain mutable record with no behavior. Every property is a public
 * var with a default, so an instance can start empty and be filled field by field. Four properties
 * carry @JvmField, so Java code sees them as bare fields instead of getter and setter pairs.
 * Coordinates come in two forms: the start and end points as Double, and most event locations as
 * nullable String X/Y pairs.
 */
package com.garterix.baselibrary.assistant.model

/**
 * The class has only the implicit no-argument constructor, and nothing checks that related fields
 * agree with each other.
 */
class PaxOrderDTONew {
    var actualFee: Double = 0.0
    @JvmField
    var adultCount: Int = 0
    var amountActuallyPaid: String? = null
    /**
     * Unlike endLocationX/Y, the arrival coordinates are nullable strings. Arithmetic needs a
     * parse first, and null means the value was never set.
     */
    var arrivedLocationX: String? = null
    var arrivedLocationY: String? = null
    var arrivedTime: String? = null
    @JvmField
    var babyCount: Int = 0
    var cancelInterval: String? = null
    var cancelResponsible: Boolean = false
    var cancelTime: String? = null
    var carNumber: String? = null
    var carPoolDiscount: String? = null
    @JvmField
    var childrenCount: Int = 0
    var createDateTime: String? = null
    var createUserId: String? = null
    var currStatus: String? = null
    var driverCancelLocationX: String? = null
    var driverCancelLocationY: String? = null
    var drvCallForLocationX: String? = null
    var drvCallForLocationY: String? = null
    var drvCallForTime: String? = null
    var drvCollection: Double = 0.0
    var drvFineMoney: String? = null
    var drvMobile: String? = null
    var drvOrderId: String? = null
    var drvOrderNumber: String? = null
    var drvRate: String? = null
    var drvRewardMoney: String? = null
    var drvUserId: String? = null
    var drvUserName: String? = null
    var endAddress: String? = null
    var endCityCode: String? = null
    var endCityName: String? = null
    var endDetailAddress: String? = null
    var endDistrictCode: String? = null
    var endDistrictName: String? = null
    /**
     * Unset start and end coordinates default to 0.0, so a zero here cannot be told apart from a
     * real zero coordinate.
     */
    var endLocationX: Double = 0.toDouble()
    var endLocationY: Double = 0.toDouble()
    var endPointDis: String? = null
    var endProvinceCode: String? = null
    var endProvinceName: String? = null
    var externalPaxOrderNumber: String? = null
    var finishLocationX: String? = null
    var finishLocationY: String? = null
    var finishOrderTime: String? = null
    var invitationStatus: String? = null
    var inviteCode: String? = null
    var ipAddress: String? = null
    /**
     * Several codes are paired with a matching ...Name string, such as isEvaluate with
     * isEvaluateName. They are separate fields, and nothing here keeps them in step.
     */
    var isEvaluate: Int = 0
    var isEvaluateName: String? = null
    var isIn: Boolean = false
    var isMatching: Boolean = false
    var isShared: Int = 0
    var isSharedName: String? = null
    var isVirtual: String? = null
    var isVirtualName: String? = null
    /**
     * These LocationBean objects sit alongside the flat startLocationX/Y and endLocationX/Y values
     * and stay null until assigned.
     */
    var locationEnd: LocationBean? = null
    var locationStart: LocationBean? = null
    var mappingId: String? = null
    var maxCount: Int = 0
    var milage: Float = 0.toFloat()
    var modifyDateTime: String? = null
    var modifyUserId: String? = null
    var msgRespCode: String? = null
    var operationType: String? = null
    var orderFee: String? = null
    var orderLevel: String? = null
    var orderLevelName: String? = null
    var orderMark: String? = null
    var orderPayTime: String? = null
    var orderStartTime: String? = null
    var orderStatus: String? = null
    var orderStatusName: String? = null
    var orderTollFee: String? = null
    var orderUnderwayLocationX: String? = null
    var orderUnderwayLocationY: String? = null
    var orderUnderwayTime: String? = null
    var paxCancellationDeduction: String? = null
    var paxCancellationRefund: String? = null
    var paxMobile: String? = null
    var paxOrderCoupons: String? = null
    @JvmField
    var paxOrderId: String? = null
    var paxOrderNumber: String? = null
    var paxUserId: String? = null
    var paxUserName: String? = null
    var paxUserPayId: String? = null
    var paymentStatus: Int = 0
    var paymentStatusName: String? = null
    /**
     * Money fields mix types: actualFee and drvCollection are Double, these collections and rates
     * are Float, and most fees are String.
     */
    var platformCollection: Float = 0.toFloat()
    var platformRate: Float = 0.toFloat()
    var pointDistance: String? = null
    var pointDistanceEnd: String? = null
    var pointDistanceStart: String? = null
    var priceRatio: String? = null
    var priceRules: String? = null
    var reason: String? = null
    var receiveOrderTime: String? = null
    var recordState: Int = 0
    var recordStateName: String? = null
    var refundAmount: String? = null
    var refundDesc: String? = null
    var refundResult: String? = null
    var refundTime: String? = null
    var responsibility: String? = null
    var responsibilityName: String? = null
    var returnMsg: String? = null
    var score: String? = null
    var showExamBtn: String? = null
    var showWarning: String? = null
    var source: String? = null
    var sourceName: String? = null
    var startAddress: String? = null
    var startCityCode: String? = null
    var startCityName: String? = null
    @JvmField
    var startDepartureTime: String? = null
    var startDepartureTimeOffset: Int = 0
    var startDetailAddress: String? = null
    var startDistrictCode: String? = null
    var startDistrictName: String? = null
    var startLocationX: Double = 0.toDouble()
    var startLocationY: Double = 0.toDouble()
    var startPointDis: String? = null
    var startProvinceCode: String? = null
    var startProvinceName: String? = null
    var supplierCollection: Float = 0.toFloat()
    var sysOrderNumber: String? = null
    var tencentStatus: String? = null
    var thanksFee: Float = 0.toFloat()
    var thirdPartyOrderNumber: String? = null
    var timeExpire: String? = null
    var tollFee: String? = null
    var virtualNumber: String? = null
    /**
     * orderMassage is the only nullable property that starts as an empty string instead of null. A
     * new object therefore reports it as present but empty.
     */
    var orderMassage:String?=""
}
