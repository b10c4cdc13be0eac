/*
 * Tests the itinerary screens through OrderFlow helpers, which seed the stub server's Orders with
 * a driver, passenger orders and itineraries, launch activities, tap views and wait. The first
 * test builds one taken order left waiting, one advanced to CALL_FOR and one itinerary without
 * passengers. It hosts ItineraryFragment and checks that each of its three pages lists one entry,
 * that the waiting row shows the transfer button, and that tapping the row stores the order's end
 * point. The second test opens ItineraryPublishActivity in update mode with details fetched from
 * the API, adds a seat and confirms. It then checks that the old itinerary is cancelled and a new
 * one is published with four seats.
 */
package com.garterix.driver.itinerary

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.driver.R
import com.garterix.driver.itinerary.OrderFlow.api
import com.garterix.driver.itinerary.OrderFlow.driver
import com.garterix.driver.itinerary.OrderFlow.itinerary
import com.garterix.driver.itinerary.OrderFlow.launch
import com.garterix.driver.itinerary.OrderFlow.orders
import com.garterix.driver.itinerary.OrderFlow.passengerOrder
import com.garterix.driver.itinerary.OrderFlow.take
import com.garterix.driver.itinerary.OrderFlow.tap
import com.garterix.driver.itinerary.OrderFlow.tapInRow
import com.garterix.driver.itinerary.OrderFlow.waitFor
import com.garterix.driver.itinerary.activity.ItineraryPublishActivity
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.driver.itinerary.fragment.DriverOrderFragment
import com.garterix.driver.itinerary.fragment.ItineraryFragment
import com.garterix.driver.testing.AppTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubserver.Orders

@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the server stand-in cannot use Conscrypt's EC parameters
class ItineraryTabTest {

    /**
     * Under way / waiting to leave / itineraries nobody joined yet, each in its tab; a franchisee
     * (role from the driver's info) is offered the transfer of a waiting order.
     */
    @Test
    fun tabsListOrdersByStateAndOfferTransferByRole() {
        // The franchisee role on the driver's info is what makes the waiting page show the
        // transfer button checked below.
        driver().franchiseeRole = 3
        val waiting = take(passengerOrder())
        val underWay = take(passengerOrder(mobile = "13911110000", hours = 1))
        // Advancing the second order to CALL_FOR moves it onto the under-way page; the first order
        // stays on the waiting page.
        OrderFlow.advance(underWay, Orders.CALL_FOR)
        // An itinerary with no passengers, which is the one entry on the third page.
        itinerary()
        val host = launch(AppCompatActivity::class.java)
        val tab = ItineraryFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        // the pages: under way, waiting to leave, itineraries without passengers
        fun list(page: Int): RecyclerView? = tab.childFragmentManager.fragments
            .map { it as BaseFragment<*, *> }
            .firstOrNull { if (page == 2) it is DriverOrderFragment else it.arguments?.getInt("type") == page + 1 }
            ?.view?.findViewById(R.id.rv_itinerary)
        // a page loads when its tab is shown
        waitFor { list(0)?.adapter?.itemCount == 1 }
        // A page loads only once its tab is shown, so each setPosition is followed by a wait.
        tab.setPosition(1)
        waitFor { list(1)?.adapter?.itemCount == 1 }
        waitFor { list(1)!!.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_confirm_peer)?.visibility == View.VISIBLE }
        // a waiting order opens on the map with its own end
        tapInRow(list(1)!!, 0)
        // Tapping the waiting row stores the order's end point as JSON under map_point_end; the
        // stored title is the end of the default passenger order.
        assertEquals("上海虹桥站", GsonUtils.fromJson(SPUtils.getInstance().getString("map_point_end"), AddressInfo::class.java).title)
        tab.setPosition(2)
        waitFor { list(2)?.adapter?.itemCount == 1 }
        // Opening the order on the map leaves its status at RECEIVING.
        assertEquals(Orders.RECEIVING, waiting.status)
    }

    /** Editing an itinerary cancels it and publishes it again with the seats chosen. */
    @Test
    fun editingAnItineraryPublishesItAgain() {
        val me = driver()
        val trip = itinerary(seats = 3)
        // The itinerary details from the API are passed in as the ARouter_bundle, in the same form
        // the list hands them on.
        val bean = runBlocking { api().getItineraryDetails(trip.drvOrderId) }.data!!
        // Location permissions are granted before launch, because the publish page uses the
        // device's location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), ItineraryPublishActivity::class.java)
            .putExtra("ARouter_bundle", bean).putExtra("ARouter_type", ItineraryType.UPDATE_ITINERARY.type)
        val page = launch(ItineraryPublishActivity::class.java, intent)
        tap(page.mViewBinding.llSeatNum)
        // The seat picker is a dialog fragment tagged SeatDialog; its view exists only after the
        // dialog has been shown.
        waitFor { page.supportFragmentManager.findFragmentByTag("SeatDialog")?.view != null }
        val seats = page.supportFragmentManager.findFragmentByTag("SeatDialog")!!.requireView()
        tap(seats.findViewById(com.garterix.baselibrary.R.id.ivSeatAdd))
        tap(seats.findViewById(com.garterix.baselibrary.R.id.sure))
        tap(page.mViewBinding.tvConfirmModification)
        waitFor { page.isFinishing }
        val mine = orders().itinerariesOf(me)
        // Editing cancels the old itinerary and publishes a new one, unreceived, whose seat count
        // is 3 plus the one added, so 4.
        assertEquals(listOf(Orders.CANCEL, Orders.UNRECEIVED), mine.map { it.status })
        assertEquals(4, mine[1].maxCount)
    }
}
