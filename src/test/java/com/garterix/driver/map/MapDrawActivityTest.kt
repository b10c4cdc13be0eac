/*
 * Opens the order-flow map through ARouterUtils.toMapDraw with an itinerary type and order ids. It
 * captures the started intent, launches the activity it names and inspects the TencentMap in
 * map_frag. Before each test, the trip from the tower to the airport is written to SPUtils and the
 * device location is allowed. CREATE_ITINERARY shows one arc with start and end markers.
 * ITINERARY_DETAILS and TRANSFER_ORDER show polylines and their own dialog.
 */
package com.garterix.driver.map

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.utils.LocationUtils
import com.garterix.driver.R
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.DeviceLocation
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.Ui
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The order-flow map by its type: a new itinerary is drawn and published; an itinerary's details
 * and a transfer show their sheet and the trip's route, the details also the way to the pickup.
 * (MapDrawActivity needs the itinerary and recording areas; until they are in the build this
 * test does not run.)
 */
@RunWith(AppTestRunner::class)
class MapDrawActivityTest {

    /**
     * Serves as the driver's position: the details test expects a marker here and a route from
     * here to the tower.
     */
    private val cityHall = LatLng(23.129110, 113.264385)
    private val tower = LatLng(23.106574, 113.324587)
    private val airport = LatLng(23.392436, 113.298786)

    @Before
    fun pickTheTrip() {
        assumeTrue(runCatching { Class.forName("com.garterix.driver.map.MapDrawActivity") }.isSuccess)
        DeviceLocation.allow()
        // The screen reads the trip's start and end from these SPUtils keys as Gson JSON.
        SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(AddressInfo("广州市", "广州塔", "广东省广州市海珠区阅江西路222号", tower)))
        SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(AddressInfo("广州市", "广州白云国际机场", "广东省广州市白云区机场路", airport)))
    }

    @Test
    fun aNewItineraryIsDrawnAndPublished() {
        SignIn.driver("13800000026")
        val screen = open { ARouterUtils.toMapDraw(ItineraryType.CREATE_ITINERARY.type) }
        val map = map(screen)
        assertEquals(1, map.arcs.size)
        // The markers are tagged "start" and "end" and titled with the place names, in that order.
        assertEquals(listOf("start" to "广州塔", "end" to "广州白云国际机场"), map.markers.map { it.tag to it.title })
        // A new itinerary shows only the arc; no route is drawn yet.
        assertTrue(map.polylines.isEmpty())

        // The time sheet opens with the publish sheet; its confirm sets the time, then publish.
        Ui.click(Ui.dialog(screen, "DatimeDialog").findViewById(com.garterix.baselibrary.R.id.sure))
        Ui.click(Ui.dialog(screen, "releaseItineraryDialog").findViewById(R.id.btnLayout))
        val next = Ui.nextStarted()

        // The published itinerary is passed to the next screen as a serializable OrderListBean
        // under "ARouter_bundle".
        val itinerary = next.getSerializableExtra("ARouter_bundle") as OrderListBean
        assertEquals("广州塔", itinerary.startDetailAddress)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theDetailsShowTheTripAndTheWayToThePickup() {
        // Location is started and the looper idled before opening, so the screen can place the
        // driver.
        LocationUtils.getInstance().init(RuntimeEnvironment.getApplication())
        LocationUtils.getInstance().startLocation()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = open { ARouterUtils.toMapDraw(ItineraryType.ITINERARY_DETAILS.type, "P1", "D1") }
        val map = map(screen)

        assertTrue(screen.supportFragmentManager.findFragmentByTag("orderDetailDialog") != null)
        // The two routes are compared as a set, so their drawing order does not matter: the trip
        // itself and the driver's way to the pickup.
        assertEquals(setOf(listOf(tower, airport), listOf(cityHall, tower)), map.polylines.map { it.points }.toSet())
        assertTrue(map.arcs.isEmpty())
        // 6647 m from the driver to the pickup is shown rounded up, 6.7 km, and 13 minutes.
        val driver = map.markers.first { it.position == cityHall }
        // The title is passed as the failure message, so a mismatch shows the full HTML text.
        assertTrue(driver.title, driver.title.startsWith("距起点<font") && driver.title.contains(">6.7</font>公里 约<font"))
        assertTrue(driver.title.endsWith(">13</font>分钟"))
    }

    @Test
    fun aTransferShowsTheTransferSheetAndTheTrip() {
        val screen = open { ARouterUtils.toMapDraw(ItineraryType.TRANSFER_ORDER.type, "P1", "D1", "") }
        val map = map(screen)

        assertTrue(screen.supportFragmentManager.findFragmentByTag("transferOrderInfoDialog") != null)
        // A transfer draws only the trip route, with no way to the pickup.
        assertEquals(listOf(listOf(tower, airport)), map.polylines.map { it.points })
    }

    /**
     * The route lambda must start an activity through ARouter. The class is loaded from the
     * captured intent's component name.
     */
    private fun open(route: () -> Unit): FragmentActivity {
        route()
        val intent = Ui.nextStarted()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        // Idling after the launch lets the screen's posted map drawing and dialogs run before the
        // checks.
        return Ui.launch(type, intent).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun map(screen: FragmentActivity): TencentMap =
        (screen.supportFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment).map
}
