/*
 * Holds process-wide session values, the current rule list and per-rule order counters shared
 * across the app. A caller reserves a slot with tryReserveOrder and then either releases it or
 * confirms it. A confirmation adds a local increment that stays counted until syncAfterRefresh
 * sees the server amount grow by that much. Every method that reads or changes the counters
 * together does so inside orderLock, so a check and its update happen as one step.
 * getValidRuleList and getRuleStartCities read the rule list through the same counters, so a rule
 * that is full locally drops out before the server reports it.
 */
package com.garterix.baselibrary.assistant

import android.util.Log
import com.google.gson.Gson
import com.garterix.baselibrary.assistant.model.DrvOrderDTO
import com.garterix.baselibrary.assistant.model.MainSetUpListBean
import com.garterix.baselibrary.assistant.model.PaxOrderDTONew
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.utils.LocationUtils
import java.util.concurrent.atomic.AtomicInteger

object PinkieSetting {
    var isLogin = true
    var loginString:String? = null
    var getBearer: String = ""
    var getCityName:String? = null
    var getCityAddress:String? = null
    var drvUserInfoId:String? = null
    var getStartTime:String? = null
    var getDrUserLatitude:Double = 0.0
    var getDrUserLongitude:Double = 0.0
    var ruleList: List<MainSetUpListBean.DataBean> = arrayListOf()
    var matchRulesListArr: MutableList<PaxOrderDTONew> = arrayListOf()
    var orderList: List<DrvOrderDTO> = arrayListOf()
    var version:String? = null

    // Per-rule counters: orders reserved but not yet confirmed, and confirmed orders not yet reflected by the server
    private val pendingOrderCount = java.util.concurrent.ConcurrentHashMap<Int, AtomicInteger>()
    private val confirmedLocalIncrements = java.util.concurrent.ConcurrentHashMap<Int, AtomicInteger>()
    /**
     * Holds the server amount seen at a rule's first outstanding confirmation, later moved to the
     * latest refreshed amount. It measures how many local confirmations the server has since
     * counted.
     */
    private val confirmedBaseAmount = java.util.concurrent.ConcurrentHashMap<Int, Int>()
    /**
     * The concurrent maps and atomics alone would not make a check-then-increment atomic, so every
     * compound update holds this lock.
     */
    private val orderLock = Any()

    var drvRuleCountLimitation = 15
    var onSwitchOur = false
    var totalNum : Int = 0
    var inNum : Int = 0

    const val TencentApiKey: String = "YOUR_TENCENT_API_KEY"
    const val TencentSecretKey: String = "YOUR_TENCENT_SECRET_KEY"

    /**
     * Reserves a slot only while server amount plus pending plus confirmed stays below total. For
     * example, amount 13, pending 1, confirmed 0 and total 15 give 14 < 15, so pending becomes 2
     * and the call returns true. A repeat call then sees 15 and returns false.
     */
    fun tryReserveOrder(ruleId: Int, currentAmount: Int, total: Int): Boolean {
        synchronized(orderLock) {
            val pending = pendingOrderCount.getOrPut(ruleId) { AtomicInteger(0) }
            val confirmed = confirmedLocalIncrements.getOrPut(ruleId) { AtomicInteger(0) }
            val effectiveAmount = currentAmount + pending.get() + confirmed.get()
            if (effectiveAmount < total) {
                pending.incrementAndGet()
                return true
            }
            return false
        }
    }

    /**
     * Gives back an unconfirmed reservation. The count never goes below zero, and an unknown rule
     * id changes nothing.
     */
    fun releaseReservedOrder(ruleId: Int) {
        synchronized(orderLock) {
            pendingOrderCount[ruleId]?.let { if (it.get() > 0) it.decrementAndGet() }
        }
    }

    /**
     * Moves one reservation from pending to confirmed. The base amount is recorded only when none
     * is stored, so later confirmations measure server progress from the same point.
     */
    fun confirmReservedOrder(ruleId: Int, currentAmount: Int) {
        synchronized(orderLock) {
            pendingOrderCount[ruleId]?.let { if (it.get() > 0) it.decrementAndGet() }
            val confirmed = confirmedLocalIncrements.getOrPut(ruleId) { AtomicInteger(0) }
            confirmed.incrementAndGet()
            if (!confirmedBaseAmount.containsKey(ruleId)) {
                confirmedBaseAmount[ruleId] = currentAmount
            }
        }
    }

    fun syncAfterRefresh(newRuleList: List<MainSetUpListBean.DataBean>) {
        synchronized(orderLock) {
            newRuleList.forEach { rule ->
                val confirmed = confirmedLocalIncrements[rule.id]
                if (confirmed != null && confirmed.get() > 0) {
                    val base = confirmedBaseAmount[rule.id]
                    if (base != null) {
                        // With base 10, two confirmations and the server now at 11, serverDiff is
                        // 1, so one confirmation remains and the base moves to 11. A server amount
                        // of 12 or more clears both.
                        val serverDiff = (rule.amount - base).coerceAtLeast(0)
                        val remaining = (confirmed.get() - serverDiff).coerceAtLeast(0)
                        confirmed.set(remaining)
                        if (remaining == 0) {
                            confirmedBaseAmount.remove(rule.id)
                        } else {
                            confirmedBaseAmount[rule.id] = rule.amount
                        }
                    }
                }
            }
            // The list is replaced only after the counters match it, inside the same lock that
            // getValidRuleList and getEffectiveAmount hold while reading it.
            ruleList = newRuleList.toMutableList()
        }
    }

    /**
     * Removes one local confirmation and reports whether one existed. When none remains, or none
     * existed, the base is dropped so the next confirmation records a fresh one.
     */
    fun decrementConfirmedIncrement(ruleId: Int): Boolean {
        synchronized(orderLock) {
            val confirmed = confirmedLocalIncrements[ruleId]
            if (confirmed != null && confirmed.get() > 0) {
                confirmed.decrementAndGet()
                if (confirmed.get() <= 0) {
                    confirmedBaseAmount.remove(ruleId)
                }
                return true
            }
            confirmedBaseAmount.remove(ruleId)
            return false
        }
    }

    /**
     * Adds confirmed increments, but not pending reservations, to the rule's server amount, capped
     * at total. A rule missing from ruleList counts as amount 0.
     */
    fun getEffectiveAmount(ruleId: Int, total: Int): Int {
        synchronized(orderLock) {
            val rule = ruleList.find { it.id == ruleId }
            val baseAmount = rule?.amount ?: 0
            val confirmedIncrement = getConfirmedCount(ruleId)
            return (baseAmount + confirmedIncrement).coerceAtMost(total)
        }
    }

    /**
     * This getter and getConfirmedCount read without taking orderLock, so outside the locked
     * methods the value may change right after it is returned.
     */
    fun getPendingCount(ruleId: Int): Int {
        return pendingOrderCount[ruleId]?.get() ?: 0
    }

    fun getConfirmedCount(ruleId: Int): Int {
        return confirmedLocalIncrements[ruleId]?.get() ?: 0
    }

    fun getValidRuleList(): List<MainSetUpListBean.DataBean> {
        synchronized(orderLock) {
            val result = arrayListOf<MainSetUpListBean.DataBean>()
            for (i in ruleList.indices) {
                val rule = ruleList[i]
                // A rule is kept only when its status is 1 and it passes the same capacity test as
                // tryReserveOrder.
                if (rule.status == 1) {
                    val pendingCount = getPendingCount(rule.id)
                    val confirmedCount = getConfirmedCount(rule.id)
                    val effectiveAmount = rule.amount + pendingCount + confirmedCount
                    if (effectiveAmount < rule.total) {
                        result.add(rule)
                    }
                }
            }
            return result
        }
    }

    fun getRuleStartCities(): List<String?> {
        val ruleStartCity = arrayListOf<String?>()
        val validRules = getValidRuleList()
        try {
            // The current city is added first even when null. Each rule city is then added once. A
            // rule whose config fails to parse is skipped and the remaining rules are still read.
            ruleStartCity.add(LocationUtils.getInstance().lastLocation?.city)
            validRules.forEach { rule ->
                try {
                    val ruleBean = Gson().fromJson(rule.config, RuleBean::class.java)
                    // A missing upCarBean makes the !! throw, which the inner catch logs before
                    // moving on to the next rule. Only rules with isLimit set add a city, and that
                    // city may be null.
                    if (ruleBean.upCarBean!!.isLimit) {
                        if (!ruleStartCity.contains(ruleBean.upCarBean?.city)) {
                            ruleStartCity.add(ruleBean.upCarBean?.city)
                        }
                    }
                } catch (e: Exception) {
                    Log.d("error", e.toString())
                }
            }
        } catch (e: Exception) {
            Log.d("error", e.toString())
        }
        return ruleStartCity
    }

    /**
     * Counts entries that are not matching or whose msgRespCode differs from "success". Null
     * entries are never counted.
     */
    fun getMatchFilterListSize(): Int {
        return matchRulesListArr.count {
            if (it != null) {
                if (!it.isMatching || it.msgRespCode != "success") {
                    return@count true
                }
            }
            return@count false
        }
    }

    /**
     * The count is computed up to twice, and any value above 100 is shown as "100+".
     */
    fun matchArrListSizeText() = if (getMatchFilterListSize() > 100)"100+" else "${getMatchFilterListSize()}"
}
