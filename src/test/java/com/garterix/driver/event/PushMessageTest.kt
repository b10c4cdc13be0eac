/*
 * Feeds push messages through the push SDK's delivery into the app's CustomMessageService and
 * checks what reaches the driver. In the background that is a notification with a click intent; in
 * the foreground it is a PopupService banner over the top screen; a new order also plays a sound.
 * foreground sets the process importance that the app reads; push and deliver wrap each message
 * and run the message service on it. popupStarted, runPopup and banner take the banner service
 * from the queue, run it and find its window. Setup records every MediaPlayer that gets created,
 * so the tests can check sound.
 */
package com.garterix.driver.event

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.IndexEvent
import com.garterix.baselibrary.service.PopupService
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.AppContext
import com.garterix.driver.MainActivity
import com.garterix.driver.R
import com.garterix.driver.event.mfr.MfrMessageActivity
import com.garterix.driver.event.mfr.MfrMzMessageReceiver
import com.garterix.driver.login.DriverIndexActivity
import com.garterix.driver.login.RetrofitGet
import com.garterix.driver.map.MapDrawActivity
import com.garterix.driver.me.activity.OrderRecordActivity
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.Ui
import com.garterix.driver.testing.waitFor
import com.garterix.driver.utils.LogoutUtils
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import com.umeng.message.entity.UMessage
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import stubserver.Accounts
import stubserver.StubServer

@RunWith(AppTestRunner::class)
class PushMessageTest {

    /** A screen of the app the driver is on (the banner sits on the top one). */
    class Screen : BaseActivity<ViewDataBinding>() {
        override fun getLayoutId() = R.layout.mfr_message_layout
        override fun initData() {}
        override fun initListener() {}
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read again on each use, so each check sees the tray as it is at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Every MediaPlayer the app creates, collected by the create listener set in setup.
     */
    private val sounds = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun agreedAndSignedIn() {
        // Marks the first run as over before starting the services that wait for it, then signs in
        // and registers the push agent.
        SharedPreferencesUtils.getInstance().put("is_first", false)
        AppContext.instance.initPrivacyDependentServices()
        SignIn.driver()
        PushAgent.getInstance(app).register(null)
        // Every media source reports a duration of 500 ms, so players can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> sounds.add(shadow) }
    }

    @Test
    fun inTheBackgroundAnOrderIsANotificationWithSoundThatOpensItOnTheMap() {
        foreground(false)
        push(order("RECEIVED"))

        val n = notifications.single()
        assertEquals("新订单", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("人民广场 → 虹桥站", n.extras.getString(Notification.EXTRA_TEXT))
        val click = clickOf(n)
        assertEquals(MapDrawActivity::class.java.name, click.component!!.className)
        assertEquals(2, click.getIntExtra("ARouter_type", 0))
        assertEquals("P1001", click.getStringExtra("pax_order_id"))
        // Handling stores the order's start point under map_point_start before any tap.
        assertTrue(SPUtils.getInstance().getString("map_point_start").contains("人民广场"))
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.single().state)
        // The message is reported to UTrack as shown, with its custom part intact.
        assertEquals("P1001", JSONObject(UTrack.getInstance().shownMessages.last().custom).getString("paxOrderId"))
        // No banner service is started while the app is in the background.
        assertNull(popupStarted())
    }

    @Test
    fun inTheForegroundTheMessageIsABannerForFiveSeconds() {
        foreground(false)
        push(order("MESSAGE"))
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        foreground(true)
        // The first message went to the tray while in the background. Once the screen is up and
        // the process is in the foreground, the next message clears the tray and starts the banner
        // service.
        push(order("MESSAGE", title = "乘客留言"))
        // the notifications already in the tray go; the banner takes the message
        assertTrue(notifications.isEmpty())
        runPopup(popupStarted()!!)

        val banner = banner(screen)!!
        assertEquals("乘客留言", banner.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("人民广场 → 虹桥站", banner.findViewById<TextView>(R.id.tv_desc).text.toString())
        // Real time and looper time both pass beyond five seconds before the banner is checked
        // again.
        Thread.sleep(5_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(!banner.isAttachedToWindow)
    }

    @Test
    fun aTapOnTheNotificationOpensTheScreenOfTheMessageType() {
        foreground(false)
        for (type in listOf("CANCEL", "TRANSFER", "MESSAGE", "NEWS")) {
            // Each type is also used as the title, which becomes the key for finding its
            // notification.
            push(order(type, title = type))
        }
        val clicks = notifications.associate { it.extras.getString(Notification.EXTRA_TITLE) to clickOf(it) }
        assertEquals(OrderRecordActivity::class.java.name, clicks["CANCEL"]!!.component!!.className)
        assertEquals(MainActivity::class.java.name, clicks["TRANSFER"]!!.component!!.className)
        // The TRANSFER click carries index 0.
        assertEquals(0, clicks["TRANSFER"]!!.getIntExtra("index", -1))
        assertEquals(MapDrawActivity::class.java.name, clicks["MESSAGE"]!!.component!!.className)
        // a type the app does not know opens the main screen
        assertEquals(MainActivity::class.java.name, clicks["NEWS"]!!.component!!.className)
        // only a new order rings
        assertTrue(sounds.isEmpty())
    }

    @Test
    fun theEarlierOfTwoOrdersOpensOnTheMapWithItsOwnPoints() {
        foreground(false)
        push(order("RECEIVED"))
        // The second order differs only in id and start address.
        push(order("RECEIVED").put("paxOrderId", "P1002").put("startDetailAddress", "外滩"))
        val first = notifications.first { clickOf(it).getStringExtra("pax_order_id") == "P1001" }

        val map = Ui.launch(MapDrawActivity::class.java, clickOf(first))
        // startPoint is private to the map screen and is read by reflection; it holds the first
        // order's address, not the later one's.
        assertEquals("人民广场", ReflectionHelpers.getField<AddressInfo>(map, "startPoint").title)
    }

    @Test
    fun aNotificationWithoutCustomPartIsShownAndOpensTheMainScreen() {
        foreground(false)
        // A notification-type message with only a title and text, and no custom part.
        deliver(JSONObject().put("display_type", "notification")
            .put("body", JSONObject().put("title", "系统通知").put("text", "今日接单提醒")))
        val shown = notifications.single()
        assertEquals("系统通知", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, clickOf(shown).component!!.className)
    }

    @Test
    fun aTapOnTheBannerOpensTheScreenOfTheMessageType() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        foreground(true)
        val events = mutableListOf<IndexEvent>()
        // Collects IndexEvents from EventBus; among the three taps, only TRANSFER posts one.
        val subscriber = object {
            @Subscribe
            fun on(event: IndexEvent) {
                events.add(event)
            }
        }
        EventBus.getDefault().register(subscriber)
        // For each type: push, run the banner service, tap the title and take the activity that
        // was started.
        val opened = listOf("RECEIVED", "CANCEL", "TRANSFER").map { type ->
            push(order(type))
            runPopup(popupStarted()!!)
            banner(screen)!!.findViewById<View>(R.id.tv_title).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            shadowOf(app).nextStartedActivity
        }
        assertEquals(MapDrawActivity::class.java.name, opened[0].component!!.className)
        assertEquals("P1001", opened[0].getStringExtra("pax_order_id"))
        assertEquals(OrderRecordActivity::class.java.name, opened[1].component!!.className)
        assertEquals(MainActivity::class.java.name, opened[2].component!!.className)
        assertEquals(0, events.single().index)
        // After the taps, no banner is left on the screen.
        assertNull(banner(screen))
    }

    @Test
    fun signedOutAMessageLeadsToTheIndexScreenOnly() {
        // The stored jwt is replaced, and the app then treats the driver as signed out.
        SharedPreferencesUtils.getInstance().put("jwt", "")
        foreground(false)
        push(order("RECEIVED"))
        // in the background nothing opens until the notification is tapped
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(DriverIndexActivity::class.java.name, clickOf(notifications.single()).component!!.className)

        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        foreground(true)
        push(order("RECEIVED"))
        runPopup(popupStarted()!!)
        assertEquals(DriverIndexActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // In the foreground the banner service opens the index screen once and shows no banner.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(banner(screen))
    }

    @Test
    fun withPushSwitchedOffThereIsNoSoundAndNoBanner() {
        // Switches push off for the app.
        SharedPreferencesUtils.getInstance().put("isPush", false)
        foreground(false)
        push(order("RECEIVED"))
        // The notification is still posted, but without sound.
        assertEquals(1, notifications.size)
        assertTrue(sounds.isEmpty())

        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        foreground(true)
        push(order("RECEIVED"))
        runPopup(popupStarted()!!)
        assertNull(banner(screen))
    }

    @Test
    fun aMessageWithoutTypeOrWithABrokenBodyIsDroppedQuietly() {
        foreground(false)
        push(order(null))
        deliver(JSONObject().put("display_type", "custom").put("body", JSONObject().put("custom", "hello")))
        // Three messages: one with no msgType, one whose custom part is not JSON, and one with no
        // body. None of them posts a notification or starts the banner service.
        deliver(JSONObject().put("display_type", "custom"))
        assertTrue(notifications.isEmpty())
        assertNull(popupStarted())

        push(order("MESSAGE"))
        // The service still handles a valid message afterwards.
        assertEquals(1, notifications.size)
    }

    @Test
    fun theVendorChannelsAreRegisteredAndATapOnTheirNotificationOpensTheMessage() {
        val meizu = app.packageManager.queryBroadcastReceivers(
            Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.packageName), 0)
        // The vendor push action resolves to exactly one receiver in the app's manifest.
        assertEquals(MfrMzMessageReceiver::class.java.name, meizu.single().activityInfo.name)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("agoo://com.garterix.driver/thirdpush"))
        // The agoo deep link resolves to MfrMessageActivity.
        assertEquals(MfrMessageActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val message = JSONObject().put("display_type", "notification")
            .put("body", JSONObject().put("title", "订单取消").put("custom", order("CANCEL").toString()))
        // The page gets the whole message as a JSON string in the body extra. It opens the screen
        // for its custom part's type, then finishes.
        val page = Robolectric.buildActivity(MfrMessageActivity::class.java, link.putExtra("body", message.toString())).setup().get()
        assertEquals(OrderRecordActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun signingInBindsTheDriversAliasAndLoggingOutUnbindsIt() {
        val driver = StubServer.start().area(Accounts::class.java).driverByMobile("13800000001")
        val aliases = { PushAgent.getInstance(app).getAliases("drvUserInfoId") }
        // Loading driver info binds the account's drvUserInfoId as an alias of type drvUserInfoId.
        // The binding ends asynchronously, hence the wait.
        RetrofitGet.driverInfo(Robolectric.setupActivity(AppCompatActivity::class.java), false, "certify")
        waitFor { aliases().isNotEmpty() }
        assertEquals(setOf(driver.drvUserInfoId), aliases())

        LogoutUtils.clearLogoutState(app)
        // Logging out unbinds it, checked with no wait.
        assertTrue(aliases().isEmpty())
    }

    /** What the server pushes about an order (the custom part of the message). */
    private fun order(type: String?, title: String = "新订单") = JSONObject()
        .put("title", title).put("text", "人民广场 → 虹桥站").put("paxOrderId", "P1001")
        .put("paxMobile", "13900000000").put("msgType", type)
        .put("startLocationX", 31.23).put("startLocationY", 121.47).put("startDetailAddress", "人民广场")
        .put("endLocationX", 31.19).put("endLocationY", 121.32).put("endDetailAddress", "虹桥站")

    /**
     * Puts the order JSON as a string under body.custom, with display_type set to custom.
     */
    private fun push(custom: JSONObject) =
        deliver(JSONObject().put("display_type", "custom").put("body", JSONObject().put("custom", custom.toString())))

    /** The push channel delivers the message to the app's handler, which runs as the system runs it. */
    private fun deliver(message: JSONObject) {
        // deliver returns the service intent and queues the service start. The queued start is
        // checked, then the service is run on that intent by hand.
        val intent = PushAgent.getInstance(app).deliver(UMessage(message))
        assertEquals(CustomMessageService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        Robolectric.buildService(CustomMessageService::class.java, intent).create().startCommand(0, 1)
        // time passes between messages (the notification id is taken from the clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    private fun foreground(yes: Boolean) {
        // The app's own process, marked FOREGROUND or CACHED; this is the only process the
        // ActivityManager reports.
        val process = ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = if (yes) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    /**
     * The intent wrapped in the notification's pending intent, which is what a tap would start.
     */
    private fun clickOf(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    /**
     * Takes the next started service from the queue and returns it only if it is PopupService;
     * anything else, or an empty queue, gives null.
     */
    private fun popupStarted(): Intent? = shadowOf(app).nextStartedService
        ?.takeIf { it.component!!.className == PopupService::class.java.name }

    private fun runPopup(intent: Intent) {
        // Runs the banner service on its intent, then idles the looper so that its window is
        // added.
        Robolectric.buildService(PopupService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The banner over the screen, if one is up. */
    private fun banner(screen: Screen): View? {
        // The banner is a window added through the screen's WindowManager. The one that is
        // attached and contains tv_desc is taken to be it.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(screen.windowManager).views
        return windows.firstOrNull { it.isAttachedToWindow && it.findViewById<View>(R.id.tv_desc) != null }
    }
}
