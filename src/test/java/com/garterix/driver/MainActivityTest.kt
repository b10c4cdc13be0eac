package com.garterix.driver

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garterix.baselibrary.assistant.WebSocketService
import com.garterix.baselibrary.bean.IndexEvent
import com.garterix.driver.event.BottomTabVisibilityEvent
import com.garterix.driver.event.ItineraryCountEvent
import com.garterix.driver.itinerary.OrderFlow.advance
import com.garterix.driver.itinerary.OrderFlow.itinerary
import com.garterix.driver.itinerary.OrderFlow.passengerOrder
import com.garterix.driver.itinerary.OrderFlow.take
import com.garterix.driver.itinerary.OrderFlow.tapInRow
import com.garterix.driver.itinerary.activity.SearchDriverActivity
import com.garterix.driver.setting.SettingActivity
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.DeviceLocation
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.Ui
import com.garterix.driver.testing.latestToast
import com.garterix.driver.testing.server
import com.garterix.driver.voice.isRecording
import com.garterix.driver.voice.recording.AudioRecordService
import java.time.Clock
import java.time.Duration
import me.majiajie.pagerbottomtabstrip.item.NormalItemView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import stubserver.Accounts
import stubserver.Coupons
import stubserver.Orders
import stubserver.Updates

/** The main screen's jobs, each through the real activity, with a certified driver signed in. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val accounts get() = server().area(Accounts::class.java)
    private val all = listOf("首页", "行程", "接单助手", "我的")
    private val socket = WebSocketService::class.java.name
    private val recorderName = AudioRecordService::class.java.name
    private val screens = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun signedIn() {
        // Frames come as time passes, not at once: a home tab made while another tab is shown
        // waits for its first showing with its spinner turning, which would never let the looper idle.
        ShadowChoreographer.setPaused(true)
        DeviceLocation.allow()
        SignIn.driver(certified = true)
    }

    /** Closes the screens left open (their home tabs would go on drawing into the next test). */
    @After
    fun closeScreens() {
        screens.toList().forEach { close(it) }
    }

    /** Job 1: the tabs switch by a tap and by IndexEvent; the bar can be covered; one back press only asks. */
    @Test
    fun tabsSwitchTheBarCanBeCoveredAndBackAsksForASecondPress() {
        val main = start().get()
        until { main.titles() == all }
        assertEquals(0, main.page())
        assertFalse(main.shown("NotifyDialog"))
        main.touch(main.tabs()[3])
        assertEquals(3, main.page())
        EventBus.getDefault().post(IndexEvent(1))
        main.assertTab(1)

        // covered, the bar takes no taps; shown again, it does
        EventBus.getDefault().post(BottomTabVisibilityEvent(false))
        main.touch(main.tabs()[3])
        assertEquals(1, main.page())
        EventBus.getDefault().post(BottomTabVisibilityEvent(true))
        main.touch(main.tabs()[3])
        main.assertTab(3)

        // The first back press only asks; a second within 1.5 s ends the process (System.exit), not run here.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("再按一次退出程序", latestToast())
        assertFalse(main.isFinishing)
    }

    /** The assistant tab and its socket follow the server's answer; the page shown is kept. */
    @Test
    fun theAssistantTabAndItsSocketFollowTheServer() {
        accounts.assistantTabOn = false
        val screen = start()
        val main = screen.get()
        main.touch(main.tabs()[2])
        settle()
        assertEquals(listOf("首页", "行程", "我的"), main.titles())
        main.assertTab(2)
        assertFalse(socket in started().names())

        accounts.assistantTabOn = true
        screen.pause().resume()
        until { main.titles() == all }
        main.assertTab(3)
        assertTrue(socket in started().names())

        // switched off while the assistant tab is shown: back to the home tab
        // (shown first, so that a query still under way, answered either way, finds the same page)
        main.touch(main.tabs()[2])
        settle()
        main.assertTab(2)
        accounts.assistantTabOn = false
        screen.pause().resume()
        until { main.titles().size == 3 }
        main.assertTab(0)
        assertTrue(socket in stopped())
    }

    /** The first tab is the saved one when the screen is recreated, else the "index" extra's. */
    @Test
    fun theFirstTabIsTheSavedOneElseTheExtras() {
        val screen = start(Intent(app, MainActivity::class.java).putExtra("index", 1))
        val main = screen.get()
        until { main.titles() == all }
        main.assertTab(1)

        main.touch(main.tabs()[3])
        val saved = Bundle()
        screen.saveInstanceState(saved)
        close(screen)
        val again = Robolectric.buildActivity(MainActivity::class.java, screen.intent).setup(saved).also { screens.add(it) }.get()
        until { again.titles() == all }
        again.assertTab(3)
    }

    /** Job 2: a newer version is offered at the start; an optional one once a day, a forced one at each check. */
    @Test
    fun newerVersionsAreOfferedOptionalOnesOnceADay() {
        val updates = server().area(Updates::class.java)
        updates.release("9.0.0", ByteArray(16), false, "修复已知问题")
        val screen = start()
        val main = screen.get()
        until { main.shown("UpdateVersionDialog") }
        var prompt = Ui.dialog(main, "UpdateVersionDialog")
        assertEquals("V9.0.0", prompt.findViewById<TextView>(R.id.tv_version).text.toString())
        Ui.click(prompt.findViewById(R.id.cancel))

        // the home tab asks again each time it comes back
        screen.pause().resume()
        settle()
        assertFalse(main.shown("UpdateVersionDialog"))

        updates.release("9.1.0", ByteArray(16), true, "重要更新")
        screen.pause().resume()
        until { main.shown("UpdateVersionDialog") }
        prompt = Ui.dialog(main, "UpdateVersionDialog")
        assertEquals("V9.1.0", prompt.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.cancel).visibility)
    }

    /** Job 3: notifications off bring the prompt (its 去设置 opens the settings); the day's coupon gift shows once, and a gift of another day not. */
    @Test
    fun notificationPromptAndTheDailyGift() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val coupons = server().area(Coupons::class.java)
        coupons.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1))
        val yesterday = start()
        until { yesterday.get().shown("NotifyDialog") && yesterday.get().titles() == all }
        val prompt = Ui.dialog(yesterday.get(), "NotifyDialog")
        assertEquals("开启消息通知", prompt.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(prompt.findViewById<TextView>(R.id.desc).text.isNotEmpty())
        assertTrue(prompt.findViewById<ImageView>(R.id.iv).drawable != null)
        assertEquals("去设置", prompt.findViewById<TextView>(R.id.set).text.toString())
        Ui.click(prompt.findViewById(R.id.set))
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })
        settle()
        assertFalse(yesterday.get().shown("GetCardDialog"))
        close(yesterday)

        coupons.clock = Clock.systemDefaultZone()
        val today = start()
        until { today.get().shown("GetCardDialog") }
        close(today)
        val again = start()
        until { again.get().titles() == all }
        settle()
        assertFalse(again.get().shown("GetCardDialog"))
    }

    /** Job 4: the itinerary count is posted; an order under way is recorded, and the recording stops when none is. */
    @Test
    fun theItineraryCountIsPostedAndAnOrderUnderWayIsRecorded() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val underWay = take(passengerOrder())
        underWay.verifyPaxMobile = false
        advance(underWay, Orders.CALL_FOR)
        take(passengerOrder(mobile = "13911110000"))
        itinerary()
        val counts = mutableListOf<Int>()
        EventBus.getDefault().register(object { @Subscribe fun on(event: ItineraryCountEvent) { counts.add(event.count) } })

        val screen = start()
        until { counts.isNotEmpty() }
        settle()
        assertEquals(3, counts.last())
        assertEquals(setOf(underWay.drvOrderId), recordings().map { it.getStringExtra("drvOrderId") }.toSet())
        val recorder = Robolectric.buildService(AudioRecordService::class.java, Intent(app, AudioRecordService::class.java)
            .putExtra("drvOrderId", underWay.drvOrderId)).create().startCommand(0, 1)
        assertTrue(isRecording())

        // the same order goes on being recorded; once it is finished, the recording stops
        screen.pause().resume()
        settle()
        assertTrue(recordings().isEmpty())
        advance(underWay, Orders.FINISH)
        screen.pause().resume()
        until { recorderName in stopped() }
        recorder.destroy()
    }

    /** A driver with an order under way who refuses the microphone is asked to grant it; the screen goes on. */
    @Test
    fun refusingTheMicrophoneWithAnOrderUnderWayBringsThePromptAndTheScreenGoesOn() {
        advance(take(passengerOrder()), Orders.CALL_FOR)
        val main = start().get()
        until { shadowOf(main).lastRequestedPermission != null }
        // the host's part: the driver refuses, and the system will not ask again
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        val prompt = checkNotNull(ShadowAlertDialog.getLatestAlertDialog()) { "no prompt" }
        assertTrue(prompt.isShowing)
        assertEquals("授权提醒", shadowOf(prompt).title.toString())
        assertEquals("前往授权", prompt.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        Ui.click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE))
        assertFalse(prompt.isShowing)
        main.touch(main.tabs()[1])
        main.assertTab(1)
    }

    /** Job 5: a driver chosen for a transfer opens the sheet on the main screen; logging out stops the socket. */
    @Test
    fun aChosenDriverOpensTheTransferSheetAndLoggingOutStopsTheSocket() {
        SignIn.driver("13700000002", true).drvUserName = "李师傅"
        SignIn.driver("13600000003", true).drvUserName = "张师傅"
        SignIn.driver(certified = true)
        val order = take(passengerOrder())
        val screen = start()
        val main = screen.get()
        until { main.titles() == all }
        assertTrue(socket in started().names())

        choose(Intent(app, SearchDriverActivity::class.java).putExtra("transfer_order", 1)
            .putExtra("paxOrderId", order.paxOrderId), "137000")
        until { main.shown("TransferOrderBottomDialog") }
        val driver = Ui.dialog(main, "TransferOrderBottomDialog").findViewById<TextView>(R.id.tv_driver)
        assertEquals("李师傅-13700000002", driver.text.toString())
        // another driver chosen from the sheet takes the first one's place
        Ui.click(driver)
        choose(Ui.nextStarted(), "136000")
        screen.pause().resume()
        assertEquals("张师傅-13600000003", driver.text.toString())

        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        Ui.click(setting.mViewBinding.tvLogout)
        until { setting.shown("SettingActivity") }
        Ui.click(Ui.dialog(setting, "SettingActivity").findViewById(com.garterix.baselibrary.R.id.tv_common_ok))
        assertTrue(socket in stopped())
    }

    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { screens.add(it) }

    private fun close(screen: ActivityController<MainActivity>) {
        screen.pause().stop().destroy()
        screens.remove(screen)
    }

    /** Searches drivers by mobile on the search page and picks the first one. */
    private fun choose(intent: Intent, mobile: String) {
        val search = Robolectric.buildActivity(SearchDriverActivity::class.java, intent).setup().get()
        search.mViewBinding.etSearchDriver.setText(mobile)
        until { search.mViewBinding.rvDriverList.adapter!!.itemCount == 1 }
        tapInRow(search.mViewBinding.rvDriverList, 0)
    }

    private fun MainActivity.tabs(): List<NormalItemView> {
        val row = mViewBinding.pnvBottomTab.getChildAt(0) as ViewGroup
        return (0 until row.childCount).map { row.getChildAt(it) as NormalItemView }
    }

    private fun MainActivity.titles() = tabs().map { it.title }

    private fun MainActivity.page() = mViewBinding.nsvLayout.currentItem

    /** The page shown and the tab marked are the given one. */
    private fun MainActivity.assertTab(index: Int) {
        assertEquals(index, page())
        assertEquals(index, tabs().indexOfFirst { it.isChecked })
    }

    private fun FragmentActivity.shown(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.view != null

    /** A finger's tap at the middle of the view, through the window (after a frame has laid it out). */
    private fun MainActivity.touch(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The services started (stopped) since the last look. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()

    private fun stopped(): List<String> = generateSequence { shadowOf(app).nextStoppedService }.toList().names()

    private fun List<Intent>.names() = map { it.component!!.className }

    private fun recordings() = started().filter { it.component!!.className == recorderName }

    /** Lets time pass (frames, delayed work, the server's answers) until the condition holds; fails after 10 s. */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not reached in 10 s")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Lets a second of the app's time pass and the requests under way be answered (and what they ask next). */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        var quiet = 0
        until {
            val looper = shadowOf(Looper.getMainLooper())
            quiet = if (AppTestRunner.requestsQuiet(javaClass.classLoader) && looper.isIdle) quiet + 1 else 0
            quiet == 3
        }
    }
}
