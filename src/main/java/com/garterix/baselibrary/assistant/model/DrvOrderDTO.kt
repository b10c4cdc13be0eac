/*
 * Carries one driver order's data: start and end places at province, city and district level with
 * coordinates, the assigned driver plus a source and a target driver, status codes with display
 * names, passenger counts, fees and scoring. It has no methods; every property is a public var
 * defaulting to null, 0 or true, so an unset number reads the same as a real zero.
 */
package com.garterix.baselibrary.assistant.model

/**
 * The no-argument constructor lets an instance be created empty and filled one property at a time.
 */
class DrvOrderDTO {
    var drvOrderId: String? = null
    var drvOrderNumber: String? = null
    var orderSysUser: String? = null
    var orderStatus: String? = null
    var orderStatusName: String? = null
    var orderDepartureTime: String? = null
    var orderMark: String? = null
    var startProvinceCode: String? = null
    var startProvinceName: String? = null
    var startCityCode: String? = null
    var startCityName: String? = null////市
    var startDistrictCode: String? = null
    var startDistrictName: String? = null
    var startDetailAddress: String? = null
    var startAddress: String? = null
    var startLocation: String? = null
    /**
     * These doubles are kept apart from the startLocation string; nothing here keeps them in step,
     * and 0.0 also stands for unset.
     */
    var startLocationX: Double = 0.toDouble()
    var startLocationY: Double = 0.toDouble()

    var endProvinceCode: String? = null
    var endProvinceName: String? = null
    var endCityCode: String? = null
    var endCityName: String? = null
    var endDistrictCode: String? = null
    var endDistrictName: String? = null

    var endDetailAddress: String? = null
    var endAddress: String? = null
    var endLocation: String? = null
    var endLocationX: Double = 0.toDouble()
    var endLocationY: Double = 0.toDouble()
    var createDateTime: String? = null
    var createUserId: String? = null
    var modifyDateTime: String? = null
    var modifyUserId: String? = null
    var recordState: Int = 0
    var isShared: Int = 0
    var isSharedName: String? = null

    /**
     * 预约单的司机信息
     */
    var drvUserId: String? = null
    var drvUserName: String? = null
    var drvMobile: String? = null
    var carNumber: String? = null

    /**
     * Mirrors the drvUserId to carNumber group for a source driver, and the next group does the
     * same for a target driver.
     */
    var sourceDrvUserId: String? = null
    var sourceDrvUserName: String? = null
    var sourceDrvMobile: String? = null
    var sourceCarNumber: String? = null

    var targetDrvUserId: String? = null
    var targetDrvUserName: String? = null
    var targetDrvMobile: String? = null
    var targetCarNumber: String? = null
    /**
     * 考核信息
     */
    var score: String? = null
    var insure: String? = null
    var insureName: String? = null
    ////开始出发时间偏移量
    var startDepartureTimeOffset: Int = 0
    ////订单服务类型
    var orderOperationType: String? = null
    var orderOperationTypeName: String? = null
    ////订单变更类型
    var changeStatus: String? = null
    var changeStatusName: String? = null

    ////拓展信息
    var extendParam: String? = null

    var startDepartureTime: String? = null
    /**
     * The only Boolean here, and it starts true rather than false.
     */
    var isBoole: Boolean = true

    ////预约单是否手动创建
    var manualCreate: String? = null

    ////距离
    var pointDistance: Double = 0.toDouble()
    ///乘车人数
    var adultCount: Int = 0
    var childrenCount: Int = 0
    var babyCount: Int = 0

    ////实收金额
    var actualFee: Int = 0


    var locationXTemp: String? = null
    var locationYTemp: String? = null
    /**
     * 订单奖励
     */
    var rewardAmount: String? = null
    /**
     * 行驶里程
     */
    var milage: Double = 0.toDouble()

    var maxCount: Int = 0

}
