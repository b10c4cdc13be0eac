/*
 * Robolectric tests drive the address search screen from start to finish. Each test opens it
 * through the router with a start or end point type, runs the main looper until queued work is
 * done, and then reads the adapter's data or clicks its views. A picked place leaves the screen as
 * an AddressInfoEvent on the default EventBus, and Picks gathers it so tests can assert that
 * exactly one pick was posted. The @Before step takes a location fix before any screen opens, so
 * the nearby list and the city label have a position to start from.
 */
package com.garterix.driver.me.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.CityEntity
import com.garterix.baselibrary.bean.CitySelectEvent
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.utils.getLocationInfo
import com.garterix.baselibrary.utils.startLocation
import com.garterix.driver.R
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.me.adapter.AddressAdapter
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.DeviceLocation
import com.garterix.driver.testing.Ui
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Address search: nearby places, suggestions, history, the common addresses and the city switch. */
@RunWith(AppTestRunner::class)
class AddressSelectTest {

    /**
     * Subscriber that collects every AddressInfoEvent in posting order; single() on its list fails
     * when none or more than one pick was posted.
     */
    class Picks {
        val events = mutableListOf<AddressInfoEvent>()

        @Subscribe
        fun on(event: AddressInfoEvent) {
            events += event
        }
    }

    private val picks = Picks()

    @Before
    fun locateTheDriver() {
        // The driver stands at the city hall of Guangzhou (the stand-in's default place), with
        // location allowed and on; the home screen takes this fix the same way.
        val app = RuntimeEnvironment.getApplication()
        DeviceLocation.allow()
        getLocationInfo(app)
        startLocation()
        // Drains the looper so the location fix is delivered before any test opens a screen.
        idle()
        EventBus.getDefault().register(picks)
    }

    @Test
    fun aStartPointListsThePlacesAroundTheDriver() {
        val screen = open(AddressType.POINT_START.type)

        assertEquals("广州市", screen.findViewById<TextView>(R.id.cityTxt).text.toString())
        assertEquals("广州市人民政府", titles(screen).first())
    }

    @Test
    fun aSuggestionPickedForTheEndIsPostedAndKeptInTheHistory() {
        var screen = open(AddressType.POINT_END.type)
        // A text that matches nothing: once the looper has run, the empty-search layout must be
        // visible.
        screen.findViewById<TextView>(R.id.addressEdt).text = "qqzz无此地"
        idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty_search_layout).visibility)
        screen.findViewById<TextView>(R.id.addressEdt).text = "广州塔"
        idle()
        assertEquals("广州塔", titles(screen).first())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty_search_layout).visibility)

        // Position 0 must already be laid out, since click() throws when the row has no view
        // holder.
        click(screen, 0)

        assertEquals(AddressType.POINT_END.type, picks.events.single().type)
        assertEquals("广州塔", picks.events.single().info.title)
        assertTrue(screen.isFinishing)
        // Reopening with an empty field shows the history, which must now hold the picked place
        // and nothing else.
        screen = open(AddressType.POINT_END.type)
        assertEquals(listOf("广州塔"), titles(screen))
    }

    @Test
    fun aSavedHomeAddressIsPickedFromTheShortcut() {
        val home = AddressInfo("广州市", "天河城", "广东省广州市天河区天河路208号", LatLng(23.132207, 113.322767))
        // Stored as JSON before the screen opens, so the home shortcut has it at launch.
        SPUtils.getInstance().put("Common_home_address", GsonUtils.toJson(home))
        val screen = open(AddressType.POINT_END.type)

        Ui.click(screen.findViewById(R.id.home_layout))

        assertEquals(home, picks.events.single().info)
    }

    @Test
    fun anotherCityListsThePlacesOfThatCity() {
        val screen = open(AddressType.POINT_START.type)

        // The event carries the bare city name, while the label is expected in its full form.
        EventBus.getDefault().post(CitySelectEvent(CityEntity().apply { name = "深圳" }))
        idle()

        assertEquals("深圳市", screen.findViewById<TextView>(R.id.cityTxt).text.toString())
        assertEquals("深圳市民中心", titles(screen).first())
    }

    @Test
    fun aSearchClearedBeforeItsAnswerKeepsTheHistory() {
        val screen = open(AddressType.POINT_END.type)
        val field = screen.findViewById<TextView>(R.id.addressEdt)

        // Both edits happen before the looper runs, so any answer to the first query arrives when
        // the field is already empty; that answer must not fill the list.
        field.text = "广州塔"
        field.text = ""
        idle()

        assertEquals(emptyList<String>(), titles(screen))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty_layout).visibility)
    }

    /**
     * Navigates by route, launches the activity from the intent the router started, and drains the
     * looper so work queued at start has run.
     */
    private fun open(type: Int): AddressSelect {
        ARouterUtils.toSelectAddress(type)
        return Ui.launch(AddressSelect::class.java, Ui.nextStarted()).also { idle() }
    }

    private fun list(screen: AddressSelect) =
        screen.findViewById<RecyclerView>(R.id.recyclerView).adapter as AddressAdapter

    /**
     * Reads the adapter's data rather than its views, so rows outside the screen are counted too.
     */
    private fun titles(screen: AddressSelect) = list(screen).data.map { it.title }

    /**
     * Throws when the row at that position has no view holder, that is, when it is not laid out.
     */
    private fun click(screen: AddressSelect, position: Int) =
        Ui.click(screen.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView)

    /**
     * Runs every task that is due on the paused main looper; responses and text watchers posted
     * there take effect only after this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
