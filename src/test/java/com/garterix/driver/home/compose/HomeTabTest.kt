/*
 * Drives the home tab as it is shown, with HomeComposeFragment hosted in a bare FragmentActivity,
 * against the stub server's Hall and Accounts. Before each test, location permissions are granted
 * and the GPS provider is enabled. openHomeTab then signs in, adds the fragment and waits until
 * the view model has left Loading and the top card shows. Tests act through ComposeScreen clicks,
 * scrolls and pulls, and through text views found in dialog windows. They check the view model's
 * state, the child fragments, the latest toast, and the Intents Robolectric records for started
 * activities. Only the tests that call clearOrders empty the hall first.
 */
package com.garterix.driver.home.compose

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.garterix.baselibrary.bean.LogoutEvent
import com.garterix.baselibrary.dialog.ConfirmPeerLoadingDialog
import com.garterix.baselibrary.dialog.VerifyDialog
import com.garterix.baselibrary.utils.SPUtil
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.home.state.HomeUiState
import com.garterix.driver.home.state.OrderTab
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.ComposeScreen
import com.garterix.driver.testing.SignIn
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.Accounts
import stubserver.Hall
import stubserver.StubServer
import java.time.LocalDateTime

/** The home tab's jobs, each from the tab as the app shows it, against the server stand-in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeTabTest {
    /**
     * The Robolectric application, used for granting permissions, reading system services and
     * reading the recorded started activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val hall: Hall get() = StubServer.start().area(Hall::class.java)
    private lateinit var fragment: HomeComposeFragment
    private lateinit var screen: ComposeScreen
    /**
     * Looked up from the fragment's ViewModelStore on each access, so it is only usable after
     * openHomeTab has set fragment.
     */
    private val viewModel get() = ViewModelProvider(fragment)[HomeComposeViewModel::class.java]
    /**
     * Departure time for added orders, fixed once per test instance and three hours ahead of its
     * creation.
     */
    private val later = LocalDateTime.now().plusHours(3)

    @Before
    fun location() {
        // blankj's own content provider does this at the app's start on a device.
        Utils.init(app)
        // Location permissions and an enabled GPS provider, set on Robolectric's shadows before
        // any fragment is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private fun openHomeTab(certified: Boolean = true) {
        // Signs in before the fragment exists, so the first load the fragment starts is made as
        // this driver.
        SignIn.driver(certified = certified)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = HomeComposeFragment()
        // commitNow adds the fragment at once; the wait that follows covers the loads that finish
        // later.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        screen = ComposeScreen(activity.window.decorView)
        // The state must have left Loading and the top card's text must be drawn before a test
        // starts acting.
        screen.waitUntil { viewModel.uiState.value !is HomeUiState.Loading && screen.shows("出发") }
    }

    /**
     * Returns an empty list for any state other than Success, such as Empty, Error or still
     * loading.
     */
    private fun orders(): List<String> =
        (viewModel.uiState.value as? HomeUiState.Success)?.orders.orEmpty().map { it.paxOrderId }

    /** Presses the text in the tab's dialogs (they have their own windows). */
    private fun clickInDialog(text: String) {
        // Dialogs draw in their own windows outside the activity's decor view, so ComposeScreen
        // cannot find them; this waits until dialogText sees the text.
        screen.waitUntil { dialogText(text) != null }
        dialogText(text)!!.performClick()
        screen.settle()
    }

    /**
     * Searches only DialogFragments in the fragment's child manager that currently have a dialog,
     * and returns the first text view whose text matches exactly.
     */
    private fun dialogText(text: String): TextView? =
        fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.window?.decorView }
            .flatMap { textViews(it) }
            .firstOrNull { it.text.toString() == text }

    /**
     * Walks the view tree depth first and collects every TextView.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each call takes the next recorded start request off Robolectric's queue, so a second call
     * does not return the same Intent; it returns null when none is left.
     */
    private fun nextActivity(): Intent? = shadowOf(app).nextStartedActivity

    /** The screen the router opened; its activity must be in the build for the route to exist. */
    private fun openedScreen(): Intent =
        nextActivity() ?: throw AssertionError("no screen was opened (is the routed activity in the build?)")

    /**
     * Reads the text view with the base library's text id inside the latest toast's view; null if
     * there is no toast, no view or no such id.
     */
    private fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garterix.baselibrary.R.id.text)?.text?.toString()

    @Test
    fun orderHallPagesByTwentyAndSwitchesTabs() {
        hall.clearOrders()
        // 25 intercity orders plus one in-city order; the in-city order is not in the list the tab
        // opens with.
        repeat(25) { hall.addOrder("广州市", "深圳市", "南山区", null, later.plusMinutes(it.toLong())) }
        val inCity = hall.addOrder("广州市", "广州市", "天河区", "珠江新城", later)
        openHomeTab()

        // The first page holds 20 of the 25 intercity orders and reports that more may follow.
        assertEquals(20, orders().size)
        assertTrue((viewModel.uiState.value as HomeUiState.Success).hasMore)
        screen.scrollTo(1)
        screen.waitUntil { screen.shows("确认同行") }
        // Scrolls again on every round until the end-of-list text appears, which lets the
        // remaining 5 orders load along the way.
        screen.waitUntil {
            screen.scrollBy(2000f)
            screen.shows("～Oops，刷到底啦～")
        }
        assertEquals(25, orders().size)

        // Switching to the in-city tab reloads the list with only the one in-city order.
        screen.click("市内订单")
        screen.waitUntil { orders() == listOf(inCity.paxOrderId) }
        assertEquals(OrderTab.CITY, viewModel.currentTab.value)
        screen.waitUntil { screen.shows("珠江新城") }
        screen.picture("home-tab-hall")
    }

    @Test
    fun emptyHallAndPullToRefresh() {
        hall.clearOrders()
        openHomeTab()
        // With an emptied hall, the first load ends in Empty rather than Success.
        assertTrue(viewModel.uiState.value is HomeUiState.Empty)
        screen.scrollTo(1)
        screen.waitUntil { screen.shows("当前广场还没有订单哦，请耐心等待") }
        screen.scrollTo(0)

        // Added after the first load, so the order appears only once pull-to-refresh requests the
        // list again.
        val order = hall.addOrder("广州市", "佛山市", "禅城区", null, later)
        screen.pullDown()
        screen.waitUntil { orders() == listOf(order.paxOrderId) }
        screen.scrollTo(1)
        screen.waitUntil { screen.shows("佛山市") }
        assertFalse(viewModel.isRefreshing.value)
    }

    @Test
    fun noticeAndBannerOpenWebPages() {
        // The notice text and the banner come from the hall's data, not from the orders.
        openHomeTab()
        screen.waitUntil { screen.shows("春运期间请提前确认乘客出行时间") }
        screen.click("春运期间请提前确认乘客出行时间")
        val notice = openedScreen()
        assertTrue(notice.component!!.className.endsWith("CommonWebViewActivity"))
        // The notice opens CommonWebViewActivity with the notice's HTML passed in the
        // web_html_content extra.
        assertTrue(notice.getStringExtra("web_html_content")!!.contains("春运期间乘客较多"))
        assertEquals(1, viewModel.banners.value.size)
    }

    @Test
    fun filtersChangeTheList() {
        // Dear but leaving last: the smart sort puts it last, the price sort first.
        val dear = hall.addOrder("广州市", "珠海市", "香洲区", null, later.plusDays(2)).apply { drvRate = "300.0" }
        openHomeTab()
        screen.picture("home-tab")
        assertEquals(dear.paxOrderId, orders().last())
        screen.scrollTo(1)
        screen.click("智能排序")
        screen.click("价格最高")
        screen.waitUntil { orders().firstOrNull() == dear.paxOrderId }

        screen.click("城市")
        screen.waitUntil { screen.shows("热门城市") }
        screen.picture("home-tab-city-filter")
        screen.click("佛山市")
        screen.click("查看订单")
        // The hall is not cleared in this test, so the single Foshan result is an order the hall
        // holds apart from the one added above.
        screen.waitUntil { orders() == listOf("pax5") }
        screen.waitUntil { screen.shows("佛山市") }

        screen.click("高级筛选")
        screen.click("拼车")
        screen.click("确定")
        // No shared ride to Foshan: the search-empty state recommends the hall's other orders.
        screen.waitUntil { viewModel.uiState.value is HomeUiState.Empty }
        screen.waitUntil { screen.shows("未查询到合适的订单") }
        assertTrue((viewModel.uiState.value as HomeUiState.Empty).recommendedOrders.isNotEmpty())
    }

    @Test
    fun confirmingAPassengerOrder() {
        // A short competition window, so the hall settles the claim while the test is waiting.
        hall.pkWindowMs = 1500
        hall.clearOrders()
        val first = hall.addOrder("广州市", "深圳市", "福田区", null, later).paxOrderId
        openHomeTab()
        screen.scrollTo(1)
        screen.click("确认同行")
        clickInDialog("立即接单")
        // The loading dialog shows while the claim is being decided.
        screen.waitUntil { fragment.childFragmentManager.findFragmentByTag("ConfirmPeerLoadingDialog") != null }
        screen.waitUntil { hall.order(first).status == Hall.RECEIVING && toast() == "接单成功" }
        // A won claim opens MapDrawActivity with the order's id and closes the loading dialog.
        val detail = openedScreen()
        assertTrue(detail.component!!.className.endsWith("MapDrawActivity"))
        assertEquals(first, detail.getStringExtra("pax_order_id"))
        assertTrue(fragment.childFragmentManager.findFragmentByTag("ConfirmPeerLoadingDialog")?.isAdded != true)
        // The order now belongs to the driver signed in by openHomeTab, looked up by that driver's
        // mobile number.
        val driver = StubServer.start().area(Accounts::class.java).driverByMobile("13800000001")
        assertEquals(driver.drvUserInfoId, hall.order(first).drvUserInfoId)
    }

    @Test
    fun confirmingLosesToAnEarlierDriverOrATakenOrder() {
        // A minute-long window, so the contest stays open until endCompetition is called.
        hall.pkWindowMs = 60_000
        hall.clearOrders()
        // The other driver signs in first; openHomeTab signs in the default driver afterwards, and
        // the tab acts as that driver.
        val other = SignIn.driver("13800000002", certified = true)
        val contested = hall.addOrder("广州市", "深圳市", "福田区", null, later).paxOrderId
        val taken = hall.addOrder("广州市", "佛山市", "南海区", null, later.plusHours(1)).paxOrderId
        // The other driver claims first, so they win once the competition ends.
        hall.claimAs(other, contested)
        openHomeTab()
        screen.scrollTo(1)

        screen.click("确认同行", 0)
        clickInDialog("立即接单")
        screen.waitUntil { fragment.childFragmentManager.findFragmentByTag("ConfirmPeerLoadingDialog") != null }
        // Ending the competition hands the order to the earlier claimant, and the tab shows the
        // lost-order toast.
        hall.endCompetition(contested)
        screen.waitUntil { toast() == "此订单已被别的司机抢走" }
        assertEquals(other.drvUserInfoId, hall.order(contested).drvUserInfoId)
        assertTrue(fragment.childFragmentManager.findFragmentByTag("ConfirmPeerLoadingDialog")?.isAdded != true)

        // Clears the previous toast, so the next wait cannot pass on the old message.
        ShadowToast.reset()
        // An order already in RECEIVING is refused at once with the same toast, and no detail
        // screen opens.
        hall.order(taken).status = Hall.RECEIVING
        screen.click("确认同行", 1)
        clickInDialog("立即接单")
        screen.waitUntil { toast() == "此订单已被别的司机抢走" }
        assertEquals(null, nextActivity())
    }

    @Test
    fun anUncertifiedDriverIsAskedToVerify() {
        // An uncertified driver who presses accept is shown VerifyDialog and never reaches the
        // loading dialog.
        openHomeTab(certified = false)
        screen.scrollTo(1)
        screen.click("确认同行")
        clickInDialog("立即接单")
        screen.waitUntil { fragment.childFragmentManager.fragments.any { it is VerifyDialog } }
        assertTrue(fragment.childFragmentManager.fragments.none { it is ConfirmPeerLoadingDialog })
    }

    @Test
    fun topCardLocationHistoryAndPublishing() {
        // Seeds one history entry as JSON under the address_history key; the tab lists its title
        // as a tappable destination.
        SPUtil.put("address_history", """[{"city":"广州市","title":"白云国际机场","address":"广州市白云区机场路","latLng":{"latitude":23.39,"longitude":113.30}}]""")
        openHomeTab()
        screen.waitUntil { screen.shows("从「广州市人民政府」出发") }

        // Tapping a history entry opens MapDrawActivity with ARouter_type 1, and stores the start
        // and end points under the map_point keys.
        screen.click("白云国际机场")
        val publish = openedScreen()
        assertTrue(publish.component!!.className.endsWith("MapDrawActivity"))
        assertEquals(1, publish.getIntExtra("ARouter_type", 0))
        assertTrue(SPUtils.getInstance().getString("map_point_end").contains("白云国际机场"))
        assertTrue(SPUtils.getInstance().getString("map_point_start").contains("广州市人民政府"))

        // The search field opens AddressSelect with type 1.
        screen.click("您要去哪儿")
        val search = openedScreen()
        assertTrue(search.component!!.className.endsWith("AddressSelect"))
        assertEquals(1, search.getIntExtra("type", 0))
    }

    @Test
    fun anExpiredTokenLeadsBackToDriverIndex() {
        openHomeTab()
        // Tokens expire only after the first load, so the refresh request is the one the server
        // rejects.
        StubServer.start().area(Accounts::class.java).expireTokens()
        screen.pullDown()
        screen.waitUntil { viewModel.uiState.value is HomeUiState.TokenExpired }
        screen.scrollTo(1)
        screen.waitUntil { screen.shows("登录已过期，请重新登录") }
        // The default "x" tells a missing key apart from one that was cleared to an empty string.
        assertEquals("", SharedPreferencesUtils.getInstance().get("jwt", "x"))
        // The logout event is posted sticky, so a subscriber that registers later still receives
        // it.
        assertNotNull(EventBus.getDefault().getStickyEvent(LogoutEvent::class.java))
        assertTrue(openedScreen().component!!.className.endsWith("DriverIndexActivity"))
    }
}
