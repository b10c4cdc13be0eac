/*
 * Drives the peer-order screen against the test server. Each test signs in a driver, publishes an
 * itinerary and creates passenger orders. It then opens PeerOrderActivity for the itinerary's
 * driver order and takes the first row through its button and the bottom sheet. The server's
 * pkWindowMs sets how long the competition for an order lasts. The outcome depends on whether
 * another driver claimed the order before the confirm.
 */
package com.garterix.driver.itinerary

import android.content.Intent
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.driver.R
import com.garterix.driver.itinerary.OrderFlow.driver
import com.garterix.driver.itinerary.OrderFlow.itinerary
import com.garterix.driver.itinerary.OrderFlow.lastToast
import com.garterix.driver.itinerary.OrderFlow.launch
import com.garterix.driver.itinerary.OrderFlow.orders
import com.garterix.driver.itinerary.OrderFlow.passengerOrder
import com.garterix.driver.itinerary.OrderFlow.tap
import com.garterix.driver.itinerary.OrderFlow.tapInRow
import com.garterix.driver.itinerary.OrderFlow.waitFor
import com.garterix.driver.itinerary.activity.PeerOrderActivity
import com.garterix.driver.testing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import stubserver.Orders

@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the server stand-in cannot use Conscrypt's EC parameters
class PeerOrderTest {

    /**
     * The screen finds its itinerary by the "drv_order_id" extra, so the intent must carry the
     * drvOrderId returned when the itinerary was published.
     */
    private fun open(drvOrderId: String): PeerOrderActivity = launch(
        PeerOrderActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PeerOrderActivity::class.java).putExtra("drv_order_id", drvOrderId)
    )

    /** Taps "take" on the passenger's row and confirms in the sheet. */
    private fun confirmFirst(activity: PeerOrderActivity) {
        tapInRow(activity.mViewBinding.rvPeerOrder, 0, R.id.tv_confirm_peer)
        // If no fragment carries the tag "PeerOrderActivity" the cast throws, so the test fails
        // here and not at the confirm tap.
        val sheet = activity.supportFragmentManager.findFragmentByTag("PeerOrderActivity") as CommonSheetDialog
        tap(sheet.mViewBinding!!.tvCommonOk)
    }

    /** Only the passenger on the itinerary's way is offered; taking it waits out the competition and wins. */
    @Test
    fun matchedPassengerIsTakenAfterTheCompetition() {
        driver()
        // The competition lasts 1.5 s, well inside the 10 s that waitFor allows for the screen to
        // finish.
        orders().pkWindowMs = 1500
        val trip = itinerary()
        val onTheWay = passengerOrder()
        // This passenger leaves 30 hours from now while the itinerary leaves in 3, so a count of
        // exactly 1 shows this order was filtered out.
        passengerOrder(mobile = "13900000000", hours = 30)
        val activity = open(trip.drvOrderId)
        waitFor { activity.mViewBinding.rvPeerOrder.adapter!!.itemCount == 1 }
        confirmFirst(activity)
        waitFor { activity.isFinishing }
        // The passenger order is now receiving and bound to the itinerary's driver order, and that
        // driver order is received.
        assertEquals(Orders.RECEIVING, onTheWay.status)
        assertEquals(trip.drvOrderId, onTheWay.drvOrderId)
        assertEquals(Orders.RECEIVED, orders().drvOrder(trip.drvOrderId).status)
    }

    /** Another driver asked first: the poll ends in a lost competition and the page stays. */
    @Test
    fun passengerTakenByAnotherDriverIsLost() {
        // The rival signs in first, so the later driver() call leaves the default driver's token
        // as the one the app sends.
        val rival = driver("13700000002", "李师傅")
        driver()
        orders().pkWindowMs = 1500
        val trip = itinerary()
        val pax = passengerOrder()
        val activity = open(trip.drvOrderId)
        waitFor { activity.mViewBinding.rvPeerOrder.adapter!!.itemCount == 1 }
        // The claim happens after the list has loaded, so the row still offers the order and the
        // confirm runs into the lost competition.
        orders().claimAs(rival, pax.paxOrderId)
        confirmFirst(activity)
        waitFor { lastToast() == "此订单已被别的司机抢走" }
        assertEquals(rival.drvUserInfoId, pax.drvUserInfoId)
        assertFalse(activity.isFinishing)
    }
}
