/*
 * Decides whether a passenger order fits a driver, checking it against the driver's existing
 * orders and a configured RuleBean. match runs matchOrder, which tests departure-time closeness
 * and combined seat count, then matchRule, which runs its checks in order: pickup distance,
 * drop-off distance, departure window, mileage, price, passenger label, highway fee and remarks.
 * matchRule returns false at the first failed check and logs why. Rule and driver-order time
 * strings first go through inputFormatter, fall back to a manual split when that fails, and are
 * re-parsed with a fixed "yyyy-MM-dd HH:mm:ss" pattern.
 */
package com.garterix.baselibrary.assistant

import android.util.Log

import cn.hutool.core.text.StrSplitter

import com.garterix.baselibrary.assistant.model.DrvOrderDTO
import com.garterix.baselibrary.assistant.model.PaxOrderDTONew
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.utils.LocationUtils

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class MatchingService {

    /**
     * Fallback limit for any non-positive pickup or drop-off maxLength, so "0" or "-5" becomes 2
     * rather than a limit that rejects every order.
     */
    private val DEFAULT_DIST = 2


    // 输入格式
    var inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    // 输出格式
    var outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * 先做订单匹配，再做规则匹配，结果以规则匹配为准
     */
    fun match(drvOrders: List<DrvOrderDTO>, paxOrder: PaxOrderDTONew, matchingRule: RuleBean): Boolean {
        // The Boolean from matchOrder is discarded, but the call still runs, so exceptions from
        // unparseable times in it propagate out of match.
        matchOrder(drvOrders, paxOrder)
        return matchRule(paxOrder, matchingRule)
    }

    /**
     * 规则匹配
     */
    fun matchRule(paxOrder: PaxOrderDTONew, rule: RuleBean): Boolean {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // 规则匹配
        //上车地点。以包单人所在位置为中心点，设置上车地点上、下车地点远近的规则
        try {
            // A null maxLength fails at the non-null assertion with an exception the
            // NumberFormatException handler does not catch.
            val maxLength = rule.upCarBean?.maxLength
            var intMaxLength = Integer.parseInt(maxLength!!)
            if (intMaxLength <= 0){
                intMaxLength = DEFAULT_DIST
            }
            // Both coordinates are read before isLimit is checked, so a last location must exist
            // even when the rule's own point replaces it.
            var latitude = LocationUtils.getInstance().lastLocation!!.latitude
            var longitude = LocationUtils.getInstance().lastLocation!!.longitude
            // isLimit only moves the centre point to the rule's coordinates; the pickup distance
            // check runs either way.
            if (rule.upCarBean!!.isLimit) {
                latitude = rule.upCarBean!!.latitude!!.toDouble()
                longitude = rule.upCarBean!!.longitude!!.toDouble()
            }
            val distance = DistanceCalculator.calculateDistance(latitude, longitude, paxOrder.startLocationX, paxOrder.startLocationY)

            // Strictly greater, so an order exactly at the limit passes.
            if(distance > intMaxLength){
                Log.d("接单-匹配-上车位置", "当前位置大于接单范围${paxOrder.paxOrderId}")
                Log.d("接单-匹配-上车位置", "规则位置："+latitude+","+longitude)
                Log.d("接单-匹配-上车位置", "订单位置" + paxOrder.startLocationX +","+paxOrder.startLocationY)
                Log.d("接单-匹配-上车位置", "规则距离：$intMaxLength")
                Log.d("接单-匹配-上车位置", "实际距离：$distance")
                return false
            }
        } catch (e:NumberFormatException) {
            println("Invalid integer format: ${rule.upCarBean?.maxLength}")
        }

        // Drop-off is checked only when limited; missing coordinates reject the order, and a bad
        // maxLength here throws instead of being skipped.
        if (rule.downCarBean!!.isLimit){
            if (rule.downCarBean!!.latitude == null || rule.downCarBean!!.longitude == null){
                return false
            }
            val latitude = rule.downCarBean?.latitude!!.toDouble()
            val longitude = rule.downCarBean?.longitude!!.toDouble()
            val distance = DistanceCalculator.calculateDistance(latitude, longitude, paxOrder.endLocationX, paxOrder.endLocationY)
            var intMaxLength = rule.downCarBean!!.maxLength!!.toInt()
            if (intMaxLength <= 0){
                intMaxLength = DEFAULT_DIST
            }
            if(distance > intMaxLength){
                Log.d("接单-匹配-下车位置", "当前位置大于接单范围${paxOrder.paxOrderId}")
                Log.d("接单-匹配-下车位置", "规则位置："+latitude+","+longitude)
                Log.d("接单-匹配-下车位置", "订单位置" + paxOrder.endLocationX +","+paxOrder.endLocationY)
                Log.d("接单-匹配-下车位置", "规则距离：$intMaxLength")
                Log.d("接单-匹配-下车位置", "实际距离：$distance")
                return false
            }
        }

        if (rule.startCarTimeBean!!.isLimit){
            // A rule time without seconds, such as a date followed by "08:30", fails the strict
            // parse, and the fallback rebuilds it as "08:30:00".
            val startTime: String? = try {
                val parsedDate = LocalDateTime.parse(rule.startCarTimeBean!!.time, inputFormatter)
                parsedDate.format(outputFormatter)
            } catch (e: Exception) {
                if (rule.startCarTimeBean!!.time != null) {
                    // The fallback expects a date part of at least ten characters, a space, then
                    // hour and minute separated by a colon.
                    val datePart = rule.startCarTimeBean!!.time!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val timePart = datePart[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val year = datePart[0].substring(0, 4).toInt()
                    val month = datePart[0].substring(5, 7).toInt()
                    val day = datePart[0].substring(8, 10).toInt()
                    val hour = timePart[0].toInt()
                    val minute = timePart[1].toInt()

                    val createdAt = LocalDateTime.of(year, month, day, hour, minute, 0)
                    createdAt.format(outputFormatter)
                } else {
                    null
                }
            }
            // The order's departure time has no fallback and must match the full pattern with
            // seconds.
            val time = LocalDateTime.parse(startTime, formatter)
            val currentTime = LocalDateTime.parse(paxOrder.startDepartureTime,formatter)
            // 判断用车时间是否早于规则开始时间
            if (currentTime.isBefore(time)) {
                Log.d("xiaoming  用车开始时间", "用车开始时间早于接单时间$time${paxOrder.startDepartureTime}")
                return false
            }
        }
        // Mirrors the start check, so together they form an inclusive window: a departure equal to
        // either bound passes.
        if (rule.endCarTimeBean!!.isLimit){
            val endTime: String? = try {
                val parsedDate = LocalDateTime.parse(rule.endCarTimeBean!!.time, inputFormatter)
                parsedDate.format(outputFormatter)
            } catch (e: Exception) {
                if (rule.endCarTimeBean!!.time != null) {
                    val datePart = rule.endCarTimeBean!!.time!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val timePart = datePart[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val year = datePart[0].substring(0, 4).toInt()
                    val month = datePart[0].substring(5, 7).toInt()
                    val day = datePart[0].substring(8, 10).toInt()
                    val hour = timePart[0].toInt()
                    val minute = timePart[1].toInt()

                    val createdAt = LocalDateTime.of(year, month, day, hour, minute, 0)
                    createdAt.format(outputFormatter)
                } else {
                    null
                }
            }
            val time = LocalDateTime.parse(endTime, formatter)
            val currentTime = LocalDateTime.parse(paxOrder.startDepartureTime,formatter)
            // 判断用车时间是否晚于规则结束时间
            if (currentTime.isAfter(time)) {
                Log.d("xiaoming  用车开始时间", "用车开始时间晚于接单时间$time${paxOrder.startDepartureTime}")

                return false
            }
        }
        // Runs only when both bounds are set; the range is inclusive, so with bounds 10 and 50 a
        // mileage of 50 passes and 51 fails.
        if (rule.mileageFreeBean!!.isLimit
            && rule.mileageFreeBean!!.minMileage != null
            && rule.mileageFreeBean!!.maxMileage != null){
            val minDis = rule.mileageFreeBean!!.minMileage!!.toInt()
            val maxDis = rule.mileageFreeBean!!.maxMileage!!.toInt()
            Log.d("xiaoming  里程", " ${paxOrder.milage}${minDis}${maxDis}")
            if (paxOrder.milage < minDis || paxOrder.milage > maxDis){
                Log.d("接单-匹配-里程限制", "里程小于最小里程或 订单里程大于最大里程")
                Log.d("接单-匹配-里程限制", "订单里程" + paxOrder.milage)
                Log.d("接单-匹配-里程限制", "规则限定: $minDis" +"至" +"$maxDis")

                return false
            }
        }
        // Inclusive on both ends, like the mileage range.
        if (rule.customerUnitPriceBean!!.isLimit){
            if (paxOrder.actualFee < rule.customerUnitPriceBean!!.minPrice ||paxOrder.actualFee > rule.customerUnitPriceBean!!.maxPrice){
                Log.d("xiaoming  客单价限制", "客单价限制小于最小客单价或 客单价大于最大客单价" + paxOrder.actualFee + rule.customerUnitPriceBean!!.minPrice + rule.customerUnitPriceBean!!.maxPrice)
                return false
            }
        }
        val paxCount = paxOrder.adultCount+paxOrder.childrenCount+paxOrder.babyCount
        // Exclusive orders ignore the head count; otherwise two adults and one child give "拼车3人".
        var paxCountRule = if(paxOrder.isShared ==1)"独享" else "拼车${paxCount}人"
        val paxCountNumbers = rule.passengerNumber
        // The rule must list that exact label, with no numeric range comparison.
        if (!paxCountNumbers.contains(paxCountRule)){
            Log.d("接单-匹配-人数限制", "订单：$paxCountRule， 但是规则人数是 ${paxCountNumbers.joinToString(", ")}")

            return false
        }

        // Only the three exact marks below are tested; any other orderMark passes this step.
        if (rule.highSpeedFee != null && paxOrder.orderMark != null){
            // Trimming with this predicate removes spaces and control characters from both ends.
            val s1 = rule.highSpeedFee!!.trim { it <= ' ' }
            val s2 = paxOrder.orderMark
            // 2、高速费规则：包含协商
            if (s2 == "愿意分摊高速费" && !s1.contains("协商")) {
                Log.d("xiaoming  高速费", "高速费与车主平摊 ！=平摊$s1")
                return false  // 高速费与车主平摊  ！=平摊
            }

            // 2、高速费规则：包含乘客出
            if (s2 == "愿意承担高速费" && !s1.contains("乘客出")) {
                Log.d("xiaoming  高速费", "高速费由乘客承担 ！=乘客出$s1")
                return false
            }

            // 2、高速费规则：包含乘客不出
            if (s2 == "不愿意承担高速费" && !s1.contains("乘客不出")) {
                Log.d("xiaoming  高速费", "高速费由车主承担  ！=司机出$s1")
                return false
            }
        }
        if (rule.remarks != null && paxOrder.orderMark != null){
            val s0 = rule.remarks!!.trim { it <= ' ' }
            val rules = StrSplitter.split(s0, ',')

            val s = paxOrder.orderMark!!.trim()
            // Inside this loop, rule is one remark token, not the RuleBean parameter.
            for (rule in rules){
                val s1 = rule.replace(',', ' ').trim { it <= ' ' }
                // A substring test, so any order mark containing the word triggers the rejection.
                if (s1 == "不接行李" && s.contains("行李")){
                    Log.d("xiaoming  备注", "不接行李  行李 $s")
                    return false
                }
                if (s1 == "不接老人" && s.contains("老人")){
                    Log.d("xiaoming  备注", "不接老人  老人 $s")
                    return false
                }
                if (s1 == "不接宠物" && s.contains("宠物")){
                    Log.d("xiaoming  备注", "不接宠物  宠物 $s")
                    return false
                }
                if (s1 == "不接孕妇" && s.contains("孕妇")){
                    Log.d("xiaoming  备注", "不接孕妇  孕妇 $s")
                    return false
                }
                //                "不接行李"...,"不接老人"...,"不接宠物"...,"不接孕妇"...是规则输入的值

            }
        }


        return true
    }

    /**
     * 订单匹配 只判断出发时间是否相近,如果相近,再去判断用车人数
     */
    fun matchOrder(drvOrders: List<DrvOrderDTO>, paxOrder: PaxOrderDTONew): Boolean {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // 出发时间为空且无法解析时，沿用上一条订单解析出的时间
        var formattedTime: String? = null
        for (drvOrder in drvOrders) {
            try {
                val parsedDate = LocalDateTime.parse(drvOrder.startDepartureTime, inputFormatter)
                formattedTime = parsedDate.format(outputFormatter)
            } catch (e: Exception) {
                // A null time makes the strict parse throw, so formattedTime keeps the value from
                // the previous driver order.
                if (drvOrder.startDepartureTime != null) {
                    val datePart = drvOrder.startDepartureTime!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val timePart = datePart[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val year = datePart[0].substring(0, 4).toInt()
                    val month = datePart[0].substring(5, 7).toInt()
                    val day = datePart[0].substring(8, 10).toInt()
                    val hour = timePart[0].toInt()
                    val minute = timePart[1].toInt()

                    val createdAt = LocalDateTime.of(year, month, day, hour, minute, 0)
                    formattedTime = createdAt.format(outputFormatter)
                }
            }
            // If the first driver order has no usable time, formattedTime is still null when it
            // reaches this parse.
            val freeTime = LocalDateTime.parse(formattedTime, formatter)
            // Both bounds are exclusive: a driver order at 08:00 matches a passenger at 08:15 but
            // not one at 08:20.
            val freeTimeMinusMinutes = freeTime.minusMinutes(20)
            val freeTimePlusMinutes = freeTime.plusMinutes(20)
            val currentTime = LocalDateTime.parse(paxOrder.startDepartureTime,formatter)
            // 判断当前时间是否在freeTime的前后20分钟以内，只看第一条时间相近的订单
            if (currentTime.isAfter(freeTimeMinusMinutes)
                && currentTime.isBefore(freeTimePlusMinutes)) {
                // Combines both orders' passengers: two in the passenger order plus two on the
                // driver order gives 4, which exceeds 3 and rejects.
                val count = paxOrder.adultCount+paxOrder.childrenCount+paxOrder.babyCount+(drvOrder.adultCount +drvOrder.childrenCount+drvOrder.babyCount)

                if (count > 3){
                    return false
                }
                return true
            }

        }
        // An empty list, or one with no driver order within 20 minutes, counts as a match.
        return true
    }
}
