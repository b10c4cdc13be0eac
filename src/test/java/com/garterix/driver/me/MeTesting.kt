package com.garterix.driver.me

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.garterix.driver.testing.SignIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts
import stubserver.Me
import stubserver.StubServer
import java.math.BigDecimal
import java.time.Duration

/** Helpers of the me-tab tests: a signed-in driver, the server's me area, waiting and screens. */
object MeTesting {
    const val MOBILE = "13800000001"
    const val DAY = 24 * 60 * 60 * 1000L

    fun me(): Me = StubServer.start().area(Me::class.java)

    /** Signs the driver in and returns the driver's id on the server. */
    fun signIn(mobile: String = MOBILE): String {
        return SignIn.driver(mobile).drvUserInfoId
    }

    /** An order the driver took and finished [daysAgo] days ago, earning [income]. */
    fun finishedOrder(driverId: String, orderId: String, income: String, daysAgo: Int = 2) {
        val at = System.currentTimeMillis() - daysAgo * DAY
        me().orderReceived(driverId, at)
        me().orderFinished(driverId, orderId, BigDecimal(income), at)
    }

    /** Runs the main looper (and its delayed work) until the condition holds, or fails after 10 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not reached in 10 s")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Waits for the app to ask the system for an activity, and starts it. */
    fun launchNext(): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun text(view: View): String = (view as TextView).text.toString()

    /** Clicks after the app's double-click guard (half a second) has passed. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /** The value the live data gets next. */
    fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor { value != null }
        return value!!
    }

    /** Types the text, then lets the screens' 300 ms debounce (on a background thread) pass. */
    fun type(view: EditText, text: String) {
        view.setText(text)
        repeat(8) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }
}
