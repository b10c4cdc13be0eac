@file:JvmName("TestSupport")

package com.garterix.driver.testing

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garterix.baselibrary.R
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.Accounts
import stubserver.StubServer

/** The running server stand-in. */
fun server(): StubServer = StubServer.start()

/** Idles the main looper until the condition holds (work on other threads included), or fails. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("not reached in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** The text of the last toast the app showed (ToastUtils shows its own view). */
fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

/** Shows the fragment in a plain activity, as a screen of the app would host it. */
fun <T : Fragment> host(fragment: T): T {
    val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}
