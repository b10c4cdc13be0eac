package com.garterix.baselibrary.bean

/**
 * 司机完单率等级 信息
 */
class OrderCompleteRate : BaseBean() {

    /*************完单率*************/
    var completionRateList: List<CompletionRate>? = emptyList()

    /**
     * Held as text, not a number, and empty until set.
     */
    var completionRate:String = "" // 完单率

    var driverHp: Int = 0 //司机完单率等级
    var driverHpLevel: Int = 0 //当前等级位置
    var driverHpTitle: String = "" //标题
    var driverHpContent: String = "" //完单率的等级说明
    /**
     * Starts empty but is nullable, so callers must handle null as well as an empty list.
     */
    var drvRates: List<DrvRate>? = emptyList()

    /*************抢单*************/
    // 当前司机抢单数量
    var grabbingCount: Int = 0
}
