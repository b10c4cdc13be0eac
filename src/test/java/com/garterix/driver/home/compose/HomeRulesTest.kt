/*
 * Checks how HomeRepository turns a FilterState into the order hall's query, and how
 * HomeComposeViewModel pages and reports a refused city, against the stub server's Hall. Before
 * each test, signIn signs in a certified driver and empties the hall. Each test then adds orders
 * with a known end city, district, business area and departure time. It compares either the set of
 * paxOrderIds the repository returns or the view model's ui state. Repository calls block the test
 * thread, but view model calls finish later, so waitFor pumps the main looper until its condition
 * holds.
 */
package com.garterix.driver.home.compose

import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.garterix.driver.home.repository.HomeRepository
import com.garterix.driver.home.state.CityItem
import com.garterix.driver.home.state.DestinationItem
import com.garterix.driver.home.state.DistrictItem
import com.garterix.driver.home.state.FilterState
import com.garterix.driver.home.state.HomeUiState
import com.garterix.driver.home.state.OrderTab
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.SignIn
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.bean.AddressInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubserver.Hall
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime

/** The rules the hall rests on: filters as the request carries them, paging, refusals. */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HomeRulesTest {
    /**
     * A getter, so every access calls StubServer.start() and asks for the Hall area again instead
     * of keeping one reference from construction.
     */
    private val hall: Hall get() = StubServer.start().area(Hall::class.java)
    /**
     * The pickup point sent with every query; its city matches the start city of every order added
     * below.
     */
    private val start = AddressInfo("广州市", "广州市人民政府", "府前路1号", LatLng(23.129110, 113.264385))
    /**
     * Departures placed at fixed hours tomorrow stay in the future whatever time of day the test
     * runs, unlike the one order built from now plus an hour.
     */
    private val tomorrow = LocalDate.now().plusDays(1)

    /**
     * Runs before each test, so every test starts signed in and sees only the orders it adds
     * itself.
     */
    @Before
    fun signIn() {
        // blankj's own content provider does this at the app's start on a device.
        Utils.init(RuntimeEnvironment.getApplication())
        SignIn.driver(certified = true)
        hall.clearOrders()
    }

    /**
     * Asks for page 1 of the tab and throws on a failed result, so a refused request fails the
     * test instead of looking like an empty list; the set ignores the order of results.
     */
    private fun ids(tab: OrderTab, filter: FilterState): Set<String> = runBlocking {
        HomeRepository().getWaitingReceivingOrder(tab, 1, "广州市", start, filter)
            .getOrThrow().orders.map { it.paxOrderId }.toSet()
    }

    @Test
    fun filtersReachTheRequestAsTheHallReadsThem() {
        // Of the four orders, only tianhe and kecun have a business area, and only haizhu departs
        // today.
        val tianhe = hall.addOrder("广州市", "广州市", "天河区", "体育中心", tomorrow.atTime(9, 0)).paxOrderId
        val kecun = hall.addOrder("广州市", "广州市", "海珠区", "客村", tomorrow.atTime(14, 0)).paxOrderId
        val panyu = hall.addOrder("广州市", "广州市", "番禺区", null, tomorrow.atTime(23, 30)).paxOrderId
        val haizhu = hall.addOrder("广州市", "广州市", "海珠区", null, LocalDateTime.now().plusHours(1)).paxOrderId
        // A whole district (no address), a business area, and the rest of a district ("other").
        val destinations = listOf(
            DestinationItem("天河区", "440106", itemType = "all", sourceGroup = "440106"),
            DestinationItem("海珠区", "B44010501", "客村", "", "440105"),
            DestinationItem("番禺区", "440113", "其他", "other", "440113")
        )
        // tianhe matches the whole district of 天河区, kecun matches the 客村 business area, and panyu
        // has no area, so it falls under "other" in 番禺区; haizhu is in 海珠区 but not in 客村, so it is
        // left out.
        assertEquals(setOf(tianhe, kecun, panyu), ids(OrderTab.CITY, FilterState(selectedDestinations = destinations)))
        // Tomorrow from 13:00 to the end of the day ("24:00" goes as 23:59:59).
        val afternoon = FilterState(departureDays = listOf(1), departureTimeType = -1, departureTimeStart = "13:00")
        // tianhe leaves tomorrow at 9:00, before 13:00, and haizhu leaves today, so only kecun
        // (14:00) and panyu (23:30) remain.
        assertEquals(setOf(kecun, panyu), ids(OrderTab.CITY, afternoon))
        // The orders are changed in the hall after creation, so kecun is the only non-shared order
        // and panyu the only one with toll fee type 2.
        hall.order(kecun).isShared = 0
        hall.order(panyu).tollFeeType = 2
        assertEquals(setOf(kecun), ids(OrderTab.CITY, FilterState(isShared = listOf(0))))
        assertEquals(setOf(panyu), ids(OrderTab.CITY, FilterState(highwayFeeType = listOf(2))))
        // An empty FilterState adds no condition, so all four Guangzhou orders come back.
        assertEquals(setOf(tianhe, kecun, panyu, haizhu), ids(OrderTab.CITY, FilterState()))

        val nanshan = hall.addOrder("广州市", "深圳市", "南山区", null, tomorrow.atTime(9, 0)).paxOrderId
        hall.addOrder("广州市", "深圳市", "宝安区", null, tomorrow.atTime(9, 0))
        val foshan = hall.addOrder("广州市", "佛山市", "南海区", null, tomorrow.atTime(9, 0)).paxOrderId
        hall.addOrder("广州市", "东莞市", "南城街道", null, tomorrow.atTime(9, 0))
        // Two cities; one narrowed to a district, the other taken whole.
        val cities = FilterState(
            selectedCities = listOf(CityItem("深圳市", "440300"), CityItem("佛山市", "440600")),
            selectedDistricts = listOf(DistrictItem("深圳市", "440305", "南山区"))
        )
        // Shenzhen is narrowed to 南山区, so the 宝安区 order drops out; Foshan is taken whole; Dongguan
        // is not selected, and the Guangzhou orders lie outside both cities.
        assertEquals(setOf(nanshan, foshan), ids(OrderTab.INTERCITY, cities))
    }

    @Test
    fun pagingStopsAfterTheFirstShortPage() {
        // Forty orders with distinct departures, 30 to 69 minutes from now, which fill exactly two
        // pages of 20.
        repeat(40) { hall.addOrder("广州市", "深圳市", "福田区", null, LocalDateTime.now().plusMinutes(30L + it)) }
        val viewModel = HomeComposeViewModel(RuntimeEnvironment.getApplication())
        viewModel.updateStartLocation("广州市", "广州市人民政府", "府前路1号", start.latLng.latitude, start.latLng.longitude)
        viewModel.loadOrders()
        waitFor { (viewModel.uiState.value as? HomeUiState.Success)?.orders?.size == 20 }
        viewModel.loadMore()
        // Also waits for the loading flag to drop, so hasMore is read only after the second load
        // has finished.
        waitFor { (viewModel.uiState.value as? HomeUiState.Success)?.orders?.size == 40 && !viewModel.isLoadingMore.value }
        // A full second page may be followed by more: the third request finds none.
        assertTrue((viewModel.uiState.value as HomeUiState.Success).hasMore)
        // This request returns no orders, which clears hasMore.
        viewModel.loadMore()
        waitFor { !(viewModel.uiState.value as HomeUiState.Success).hasMore }
        // An order added after hasMore turned false is not fetched by the next loadMore: the list
        // stays at 40.
        hall.addOrder("广州市", "深圳市", "福田区", null, LocalDateTime.now().plusHours(5))
        viewModel.loadMore()
        waitFor { !viewModel.isLoadingMore.value }
        assertEquals(40, (viewModel.uiState.value as HomeUiState.Success).orders.size)
    }

    @Test
    fun aCityTheServerDoesNotServeIsAnError() {
        val viewModel = HomeComposeViewModel(RuntimeEnvironment.getApplication())
        viewModel.updateStartLocation("拉萨市", "布达拉宫", "北京中路", 29.657, 91.117)
        viewModel.loadOrders()
        waitFor { viewModel.uiState.value is HomeUiState.Error }
        assertEquals("当前城市暂未开通服务", (viewModel.uiState.value as HomeUiState.Error).message)
        // The refresh flag must drop on error as well as on success.
        assertFalse(viewModel.isRefreshing.value)
    }

    /**
     * Each round sleeps 20 ms of real time so background work can run, then advances the main
     * looper by 50 ms so posted and delayed main-thread work runs. After 10 s of wall time the
     * assertion fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
