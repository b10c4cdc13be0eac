package com.garterix.driver.assistant

import com.garterix.baselibrary.assistant.model.MainSetUpListBean
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.ext.toJson
import com.garterix.baselibrary.net.GrapperService
import com.garterix.baselibrary.net.http.RetrofitManager
import kotlinx.coroutines.runBlocking

/** The order-grab service as the app reaches it. */
private val grapper: GrapperService
    get() = RetrofitManager.getGrapperRetrofit().create(GrapperService::class.java)

/**
 * A rule as the rule screen builds it: pickup within [km] of a chosen place, drop-off and times
 * unlimited, the given seats; [version] null stands for a rule saved by an older app.
 */
fun ruleConfig(
    lat: Double = 39.9087, lng: Double = 116.3975, km: Int = 5,
    seats: List<String> = listOf("拼车1人", "拼车2人"), version: String? = "2.0"
): String = RuleBean().apply {
    this.version = version
    upCarBean = RuleBean.UpCarBean().apply {
        isLimit = true; city = "北京市"; address = "天安门"
        latitude = "$lat"; longitude = "$lng"; maxLength = "$km"
    }
    downCarBean = RuleBean.DownCarBean().apply { city = "不限"; maxLength = "2" }
    startCarTimeBean = RuleBean.StartCarTimeBean()
    endCarTimeBean = RuleBean.EndCarTimeBean()
    mileageFreeBean = RuleBean.MileageFreeBean()
    customerUnitPriceBean = RuleBean.CustomerUnitPriceBean()
    passengerNumber = seats.toMutableList()
    highSpeedFee = "协商"
}.toJson()

/** Creates a rule on the server (closed), opens it when asked, and returns it. */
fun createRule(config: String = ruleConfig(), total: Int = 2, open: Boolean = false): MainSetUpListBean.DataBean =
    runBlocking {
        grapper.settingCreate(mapOf("config" to config, "status" to 2, "total" to total))
        val rule = rules().last()
        if (open) {
            grapper.settingUpdate(mapOf("id" to rule.id, "config" to config, "status" to 1, "total" to total, "amount" to 0))
        }
        rules().last()
    }

/** The driver's rules as the server holds them. */
fun rules(): List<MainSetUpListBean.DataBean> = runBlocking { grapper.query().data!!.data!! }
