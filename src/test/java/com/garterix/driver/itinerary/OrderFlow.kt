package com.garterix.driver.itinerary

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.net.http.RetrofitManager
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.utils.createItineraryOrder
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast
import java.time.format.DateTimeFormatter
import com.garterix.driver.api.OrderApiService
import com.garterix.driver.testing.SignIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts
import stubserver.Orders
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDateTime

/**
 * Helpers of the itinerary tests: drivers signed in through the server stand-in, passenger orders,
 * the app's own order service, waiting for the main thread and the requests, and screens.
 */
object OrderFlow {
    const val MOBILE = "13800000001"

    fun orders(): Orders = StubServer.start().area(Orders::class.java)

    fun accounts(): Accounts = StubServer.start().area(Accounts::class.java)

    /** Signs the driver in (the token the app uses is the last one signed in) as certified. */
    fun driver(mobile: String = MOBILE, name: String = "王师傅"): Accounts.Driver {
        networkUp()
        SignIn.driver(mobile)
        return accounts().driverByMobile(mobile).also {
            it.reviewStatus = 2
            it.drvUserName = name
        }
    }

    /** The system tells the app's network listener that the network is there, as a device does. */
    fun networkUp() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
    }

    /** A passenger's order from Hangzhou to Shanghai, leaving [hours] hours from now. */
    fun passengerOrder(mobile: String = "13912345678", hours: Long = 3): Orders.PaxOrder =
        orders().createPassengerOrder(
            mobile, "杭州市", "杭州东站", 30.2906, 120.2130,
            "上海市", "上海虹桥站", 31.1945, 121.3187, LocalDateTime.now().plusHours(hours)
        )

    /** An itinerary the driver published (through the app's request) along the passengers' way. */
    fun itinerary(seats: Int = 3, hours: Long = 3): OrderListBean = runBlocking {
        createItineraryOrder(
            AddressInfo("杭州市", "杭州东站", "杭州东站", LatLng(30.2906, 120.2130)),
            AddressInfo("上海市", "上海虹桥站", "上海虹桥站", LatLng(31.1945, 121.3187)),
            LocalDateTime.now().plusHours(hours).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
            seats
        ).first().data!!
    }

    /** The signed-in driver takes the order at once (no other driver competing). */
    fun take(order: Orders.PaxOrder): Orders.PaxOrder {
        orders().pkWindowMs = 0
        runBlocking { api().obtained(order.paxOrderId) }
        return order
    }

    /** The driver takes the order on, step by step, to the given state (as the order card does). */
    fun advance(order: Orders.PaxOrder, to: String) {
        val steps = listOf(Orders.RECEIVING, Orders.CALL_FOR, Orders.WAITING_PAX, Orders.UNDERWAY, Orders.FINISH)
        while (order.status != to) {
            val next = steps[steps.indexOf(order.status) + 1]
            RetrofitEngine.getInstance("").API()
                .refreshOrder(order.paxOrderId, order.drvOrderId, "", next, "30.29", "120.21").blockingFirst()
        }
    }

    /** Taps the view of the list's row (the row itself without a view id), as a finger would. */
    fun tapInRow(list: RecyclerView, position: Int, viewId: Int? = null) {
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        tap(if (viewId == null) row else row.findViewById(viewId))
    }

    /** Taps the view after a pause, as a person does (the app ignores taps 0.5 s apart). */
    fun tap(view: View) {
        idle(600)
        view.performClick()
        idle(50)
    }

    /** The text of the last toast the app showed (its toasts carry their own view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garterix.baselibrary.R.id.text)?.text?.toString()

    /** The app's order service, as its screens use it. */
    fun api(): OrderApiService = RetrofitManager.getRetrofit().create(OrderApiService::class.java)

    /** Runs the main looper (and its delayed work) until the condition holds, or fails after 10 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not reached in 10 s")
            idle(50)
        }
    }

    fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(20)
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The visible texts under the view, in order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }
}
