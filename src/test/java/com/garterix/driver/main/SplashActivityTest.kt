/*
 * Checks how the splash starts. On the first launch the AgreeDialog shows, and location stays
 * uninitialized until the user agrees. Agreeing stores is_first as false, initializes
 * LocationUtils and opens DriverIndexActivity. When is_first is already false and no driver is
 * signed in, no dialog appears. In that case the splash goes straight to the index and finishes.
 */
package com.garterix.driver.main

import android.os.Looper
import android.widget.TextView
import com.garterix.baselibrary.utils.LocationUtils
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.R
import com.garterix.driver.dialog.AgreeDialog
import com.garterix.driver.login.DriverIndexActivity
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SplashActivityTest {

    /**
     * setup() takes the activity through create, start and resume. The tests then idle the main
     * looper so posted work, such as showing the dialog, runs.
     */
    private fun start(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun theFirstLaunchAsksForConsentAndAgreeingStartsTheServicesAndOpensTheLanding() {
        val splash = start()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.findFragmentByTag("AgreeDialog") as AgreeDialog
        assertTrue(dialog.dialog!!.isShowing)
        // Location must not start before consent.
        assertFalse(LocationUtils.getInstance().isInitialized())

        // The "set" button is the agree action; the checks below all follow from that one tap.
        Ui.click(dialog.requireView().findViewById<TextView>(R.id.set))

        assertFalse(SharedPreferencesUtils.getInstance().get("is_first", true))
        assertTrue(LocationUtils.getInstance().isInitialized())
        assertEquals(DriverIndexActivity::class.java.name, Ui.nextStarted().component!!.className)
    }

    @Test
    fun aLaterLaunchSkipsTheConsentAndGoesToTheLandingWhenSignedOut() {
        SharedPreferencesUtils.getInstance().put("is_first", false)
        val splash = start()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(splash.supportFragmentManager.findFragmentByTag("AgreeDialog"))
        assertEquals(DriverIndexActivity::class.java.name, Ui.nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
    }
}
