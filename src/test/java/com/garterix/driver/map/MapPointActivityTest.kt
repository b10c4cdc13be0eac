/*
 * Tests the map point picker under Robolectric. Each test routes to MapPointActivity through
 * ARouterUtils.toMapPoint, builds the activity from the intent that routing started, and idles the
 * main looper so the reverse geocoding and the address sheet settle. The helpers below find the
 * sheet as a dialog under the SHEET name and read the map's markers from the MapView. Confirming
 * through the sheet's button has one of two outcomes. For an end point, the address goes into the
 * history and the end-point preference and the screen finishes. For an itinerary point, an
 * AddressInfoEvent goes out on EventBus and the history is left alone.
 */
package com.garterix.driver.map

import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.R
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.utils.SPUtil
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.DeviceLocation
import com.garterix.driver.testing.Ui
import com.tencent.tencentmap.mapsdk.maps.MapView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Picking a point on the map: the centre is reverse-geocoded, confirmed in the sheet and handed on. */
@RunWith(AppTestRunner::class)
class MapPointActivityTest {

    /**
     * Collects every AddressInfoEvent posted on the default EventBus, so a test can read back the
     * single event that confirming produced.
     */
    class Picks {
        val events = mutableListOf<AddressInfoEvent>()

        @Subscribe
        fun on(event: AddressInfoEvent) {
            events += event
        }
    }

    @Test
    fun anEndPointIsGeocodedConfirmedAndKeptInTheHistory() {
        // Location must be granted before the screen opens; the last test shows that without it
        // nothing is geocoded.
        DeviceLocation.allow()
        val screen = open(AddressType.POINT_END.type, "广州")
        val address = sheetText(screen, R.id.tvAddress)
        assertEquals("广州市人民政府", address)
        // Exactly one marker must exist, and its title matches the address shown in the sheet.
        assertEquals(address, map(screen).markers.single().title)

        confirm(screen)

        // Two separate preference helpers are checked, because the confirmed end point is written
        // both to the address history and to the map_point_end key.
        assertTrue(SPUtil.getString("address_history").contains(address))
        assertTrue(SPUtils.getInstance().getString("map_point_end").contains(address))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anItineraryPointIsPostedBackWithoutHistory() {
        DeviceLocation.allow()
        // Registered before the screen opens so that no post is missed; this instance is never
        // unregistered.
        val picks = Picks().also { EventBus.getDefault().register(it) }
        val screen = open(AddressType.ITINERARY_CREATE_POINT_START.type, "深圳")
        val address = sheetText(screen, R.id.tvAddress)

        confirm(screen)

        val event = picks.events.single()
        assertEquals(AddressType.ITINERARY_CREATE_POINT_START.type, event.type)
        assertEquals("深圳市", event.info.city)
        assertEquals("深圳市民中心", address)
        assertEquals(address, event.info.title)
        // Itinerary picks skip the history, so the key keeps its empty default.
        assertEquals("", SPUtil.getString("address_history"))
    }

    @Test
    fun aPickupPointOpensOnThePointPassedIn() {
        DeviceLocation.allow()
        // This overload passes coordinates, so the map opens on that point instead of the device
        // location. The city label then shows the geocoded city name, with its suffix, rather than
        // the string passed in.
        ARouterUtils.toMapPoint(AddressType.MAP_POINT_FROM_UP_CAR.type, 23.106574, 113.324587, "广州")
        val screen = Ui.launch(MapPointActivity::class.java, Ui.nextStarted()).also { shadowOf(Looper.getMainLooper()).idle() }

        assertEquals("广州塔", sheetText(screen, R.id.tvAddress))
        assertEquals("广州市", screen.mViewBinding.cityTxt.text.toString())
    }

    @Test
    fun withLocationOffThePointIsNotGeocodedAndCannotBeConfirmed() {
        // Location is never granted here. The marker carries the no-location text, the sheet's
        // address stays empty and its confirm button is not clickable.
        val screen = open(AddressType.POINT_END.type, "")

        assertEquals("获取不到位置信息", map(screen).markers.single().title)
        assertEquals("", sheetText(screen, R.id.tvAddress))
        assertFalse(Ui.dialog(screen, SHEET).findViewById<TextView>(R.id.tvBtn).isClickable)
    }

    /**
     * Ui.nextStarted takes the intent that routing recorded, so the activity gets its extras.
     * Idling afterwards runs the work the screen posted while starting.
     */
    private fun open(type: Int, city: String): MapPointActivity {
        ARouterUtils.toMapPoint(type, city)
        return Ui.launch(MapPointActivity::class.java, Ui.nextStarted()).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun confirm(screen: MapPointActivity) = Ui.click(Ui.dialog(screen, SHEET).findViewById(R.id.tvBtn))

    private fun map(screen: MapPointActivity) = screen.findViewById<MapView>(com.garterix.driver.R.id.mapView).map

    private fun sheetText(screen: MapPointActivity, id: Int) =
        Ui.dialog(screen, SHEET).findViewById<TextView>(id).text.toString()

    /**
     * SHEET is the name passed to Ui.dialog to find the address sheet of a screen.
     */
    private companion object {
        const val SHEET = "AddressSelectDialog"
    }
}
