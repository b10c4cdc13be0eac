package com.garterix.driver.map

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.R
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.utils.SPUtil
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.DeviceLocation
import com.tencent.tencentmap.mapsdk.maps.MapView
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picking a point on the map: the centre is reverse-geocoded, confirmed in the sheet and handed on. */
@RunWith(AppTestRunner::class)
class MapPointActivityTest {

    class Picks {
        val events = mutableListOf<AddressInfoEvent>()

        @Subscribe
        fun on(event: AddressInfoEvent) {
            events += event
        }
    }

    @Test
    fun anEndPointIsGeocodedConfirmedAndKeptInTheHistory() {
        DeviceLocation.allow()
        val screen = open(AddressType.POINT_END.type, "广州")
        val address = sheetText(screen, R.id.tvAddress)
        assertEquals("广州市人民政府", address)
        assertEquals(address, map(screen).markers.single().title)

        confirm(screen)

        assertTrue(SPUtil.getString("address_history").contains(address))
        assertTrue(SPUtils.getInstance().getString("map_point_end").contains(address))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anItineraryPointIsPostedBackWithoutHistory() {
        DeviceLocation.allow()
        val picks = Picks().also { EventBus.getDefault().register(it) }
        val screen = open(AddressType.ITINERARY_CREATE_POINT_START.type, "深圳")

        confirm(screen)

        val event = picks.events.single()
        assertEquals(AddressType.ITINERARY_CREATE_POINT_START.type, event.type)
        assertEquals("深圳市", event.info.city)
        assertEquals(sheetText(screen, R.id.tvAddress), event.info.title)
        assertEquals("", SPUtil.getString("address_history"))
    }

    @Test
    fun withLocationOffThePointIsNotGeocodedAndCannotBeConfirmed() {
        val screen = open(AddressType.POINT_END.type, "")

        assertEquals("获取不到位置信息", map(screen).markers.single().title)
        assertEquals("", sheetText(screen, R.id.tvAddress))
        assertFalse(sheet(screen).requireView().findViewById<TextView>(R.id.tvBtn).isClickable)
    }

    private fun open(type: Int, city: String): MapPointActivity {
        ARouterUtils.toMapPoint(type, city)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(MapPointActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** Taps the sheet's button a moment after the screen opened (quicker taps are ignored). */
    private fun confirm(screen: MapPointActivity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet(screen).requireView().findViewById<TextView>(R.id.tvBtn).performClick()
    }

    private fun map(screen: MapPointActivity) = screen.findViewById<MapView>(com.garterix.driver.R.id.mapView).map

    private fun sheet(screen: MapPointActivity) =
        screen.supportFragmentManager.findFragmentByTag("AddressSelectDialog") as DialogFragment

    private fun sheetText(screen: MapPointActivity, id: Int) =
        sheet(screen).requireView().findViewById<TextView>(id).text.toString()
}
