/*
 * Tests MatchingService.matchRule at the edges of each rule field. Rules come from the ruleConfig
 * JSON parsed with Gson and can then be adjusted by an edit block. Orders are placed a given
 * distance north of the rule's pickup place, by turning kilometres into degrees of latitude. The
 * driver's location is set up before every test because matching reads it.
 */
package com.garterix.baselibrary.assistant

import android.os.Looper
import com.garterix.baselibrary.assistant.model.PaxOrderDTONew
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.utils.LocationUtils
import com.garterix.driver.assistant.ruleConfig
import com.garterix.driver.testing.AppTestRunner
import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules a pushed order is matched by (pickup place at 39.9087, 116.3975). */
@RunWith(AppTestRunner::class)
class MatchingServiceTest {

    private val matching = MatchingService()

    @Before
    fun locate() {
        // the driver's location, which the matching reads first
        LocationUtils.getInstance().startLocation(RuntimeEnvironment.getApplication())
        // The main looper is drained so the location update arrives before any test runs.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rule(km: Int = 5, seats: List<String> = listOf("拼车2人"), edit: RuleBean.() -> Unit = {}) =
        Gson().fromJson(ruleConfig(km = km, seats = seats), RuleBean::class.java).apply(edit)

    /** Two adults sharing, leaving at 09:00, picked up [northKm] north of the rule's place. */
    private fun order(northKm: Double = 0.0, edit: PaxOrderDTONew.() -> Unit = {}) = PaxOrderDTONew().apply {
        // One degree of latitude is about 111.2 km, so northKm = 4.9 moves the pickup about
        // 0.04407° north.
        startLocationX = 39.9087 + northKm / 111.2
        startLocationY = 116.3975
        startDepartureTime = "2025-06-01 09:00:00"
        adultCount = 2
        actualFee = 50.0
        edit()
    }

    @Test
    fun pickupDistance() {
        // 4.9 km is inside a 5 km range and 5.1 km is outside it.
        assertTrue(matching.matchRule(order(northKm = 4.9), rule(km = 5)))
        assertFalse(matching.matchRule(order(northKm = 5.1), rule(km = 5)))
        // no range (0) means the default 2 km
        assertFalse(matching.matchRule(order(northKm = 2.5), rule(km = 0)))
    }

    @Test
    fun departureWindow() {
        val window = rule {
            startCarTimeBean = RuleBean.StartCarTimeBean().apply { isLimit = true; time = "2025-06-01 08:00:00" }
            // The end time is written without seconds, yet 10:00:01 is still rejected and 09:00 is
            // accepted.
            endCarTimeBean = RuleBean.EndCarTimeBean().apply { isLimit = true; time = "2025-06-01 10:00" }
        }
        assertTrue(matching.matchRule(order(), window))
        assertFalse(matching.matchRule(order { startDepartureTime = "2025-06-01 07:59:59" }, window))
        assertFalse(matching.matchRule(order { startDepartureTime = "2025-06-01 10:00:01" }, window))
    }

    @Test
    fun seats() {
        assertTrue(matching.matchRule(order(), rule(seats = listOf("拼车2人"))))
        // Adding a child or marking the order shared makes the "拼车2人" rule reject it, while the
        // shared order matches the "独享" rule.
        assertFalse(matching.matchRule(order { childrenCount = 1 }, rule(seats = listOf("拼车2人"))))
        assertFalse(matching.matchRule(order { isShared = 1 }, rule(seats = listOf("拼车2人"))))
        assertTrue(matching.matchRule(order { isShared = 1 }, rule(seats = listOf("独享"))))
    }

    @Test
    fun price() {
        val range = rule {
            customerUnitPriceBean = RuleBean.CustomerUnitPriceBean().apply { isLimit = true; minPrice = 20; maxPrice = 80 }
        }
        // The maximum is inclusive: 80.0 passes and 80.5 fails, and 19 is below the minimum of 20.
        assertTrue(matching.matchRule(order { actualFee = 80.0 }, range))
        assertFalse(matching.matchRule(order { actualFee = 80.5 }, range))
        assertFalse(matching.matchRule(order { actualFee = 19.0 }, range))
    }
}
