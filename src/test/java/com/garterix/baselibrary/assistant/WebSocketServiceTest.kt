/*
 * Runs WebSocketService against a stub server. Rules are created on the server, the service is
 * started and connects, and passenger orders are pushed through the Grapper area. Each pushed
 * order produces one record in PinkieSetting.matchRulesListArr, and the stub reports who took the
 * order. The first test also follows the grabbed order through the itinerary tab to the map detail
 * dialog. The second shows that once a rule reaches its total, it drops out of the valid rules and
 * stops grabbing.
 */
package com.garterix.baselibrary.assistant

import com.garterix.driver.assistant.createRule
import com.garterix.driver.assistant.ruleConfig
import com.garterix.driver.assistant.rules
import com.garterix.driver.itinerary.OrderFlow
import com.garterix.driver.itinerary.fragment.ItineraryFragment
import com.garterix.driver.itinerary.fragment.PassengerOrderFragment
import com.garterix.driver.map.MapDrawActivity
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.Ui
import com.garterix.driver.testing.host
import com.garterix.driver.testing.server
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Grapper

/** The order-grab socket: orders pushed by the server are matched against the open rules. */
@RunWith(AppTestRunner::class)
class WebSocketServiceTest {

    /**
     * A getter, so each use asks the current stub server for the area again.
     */
    private val grapper get() = server().area(Grapper::class.java)

    /** A passenger order for two, [northKm] north of the rules' pickup place. */
    private fun pushOrder(northKm: Double = 1.0): String = grapper.addPaxOrder(mapOf(
        "startLocationX" to 39.9087 + northKm / 111.2, "startLocationY" to 116.3975,
        "startDepartureTime" to "2025-06-01 09:00:00", "adultCount" to 2, "actualFee" to 60,
        "startCityName" to "北京市", "endCityName" to "天津市"))

    /**
     * single() fails the test if the order has no record or more than one.
     */
    private fun record(id: String) = PinkieSetting.matchRulesListArr.single { it.paxOrderId == id }

    /** Starts the service the way the app asks for it and runs it until the block ends. */
    private fun withService(block: () -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        WebSocketService.start(app)
        // Robolectric records a started service instead of running it, so the test reads the
        // intent the app sent and builds the service from it.
        val intent = shadowOf(app).nextStartedService
        assertEquals(WebSocketService::class.java.name, intent.component!!.className)
        val service = Robolectric.buildService(WebSocketService::class.java, intent).create()
        try {
            // The test waits until the socket is listening and rules have loaded, so no pushed
            // order arrives before the service is ready.
            waitFor { grapper.listeners() == 1 && PinkieSetting.getValidRuleList().isNotEmpty() }
            block()
        } finally {
            // The service is destroyed in finally, even when an assertion fails, so its socket
            // does not carry over into the next test.
            service.destroy()
        }
    }

    @Test
    fun matchingOrderIsGrabbedOtherOnlyRecorded() {
        val mobile = SignIn.driver().mobile
        val rule = createRule(total = 2, open = true)
        withService {
            // 30 km is outside the rule's range. The order is still recorded, but it is not
            // matched and not taken.
            val far = pushOrder(northKm = 30.0)
            waitFor { PinkieSetting.matchRulesListArr.size == 1 }
            assertFalse(record(far).isMatching)
            assertNull(grapper.takenBy(far))

            val near = pushOrder()
            waitFor { PinkieSetting.matchRulesListArr.size == 2 }
            assertTrue(record(near).isMatching)
            assertEquals("success", record(near).msgRespCode)
            assertEquals(mobile, grapper.takenBy(near))
            // After one grab, the rule's amount on the server reaches 1 of its total of 2.
            waitFor { rules().single { it.id == rule.id }.amount == 1 }

            // the grabbed order is the driver's: it waits to leave under 行程 and opens on the map
            OrderFlow.networkUp()
            val tab = host(ItineraryFragment()).apply { setPosition(1) }
            val waiting = tab.childFragmentManager.fragments.filterIsInstance<PassengerOrderFragment>()
                .single { it.arguments?.getInt("type") == PassengerOrderFragment.ITINERARY_TYPE_WAITE_LEAVE }
            OrderFlow.tapInRow(waiting.mViewBinding.rvItinerary, 0)
            val detail = Ui.nextStarted()
            assertEquals(MapDrawActivity::class.java.name, detail.component!!.className)
            val map = Ui.launch(MapDrawActivity::class.java, detail)
            // The detail dialog shows the cities and the seat label of the order that was pushed.
            assertTrue(OrderFlow.texts(Ui.dialog(map, "orderDetailDialog")).containsAll(listOf("北京市", "天津市", "拼车2人")))
        }
    }

    @Test
    fun fullRuleGrabsNoMore() {
        SignIn.driver()
        // A rule with a total of 1, plus a "独享" rule that these two-adult orders do not match.
        createRule(total = 1, open = true)
        createRule(ruleConfig(seats = listOf("独享")), total = 2, open = true)
        withService {
            val first = pushOrder()
            // After the first grab, only the "独享" rule is still valid, because the first rule is
            // full.
            waitFor { grapper.takenBy(first) != null && PinkieSetting.getValidRuleList().size == 1 }

            val second = pushOrder()
            waitFor { PinkieSetting.matchRulesListArr.size == 2 }
            // The second order is recorded but not matched, since the only rule left does not fit
            // it.
            assertFalse(record(second).isMatching)
            assertNull(grapper.takenBy(second))
        }
    }
}
