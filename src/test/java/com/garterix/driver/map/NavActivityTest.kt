/*
 * Checks that NavActivity drives the navigation SDK for the whole route. After routing with the
 * driver's position and a target and building the activity, the drive navigator must hold a
 * two-point route with one bound view. Stopping navigation finishes the screen, and destroying it
 * unbinds the view.
 */
package com.garterix.driver.map

import android.os.Looper
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.Ui
import com.tencent.navix.api.NavigatorZygote
import com.tencent.navix.api.navigator.NavigatorDrive
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Turn-by-turn navigation from the driver to a target, until navigation stops. */
@RunWith(AppTestRunner::class)
class NavActivityTest {

    @Test
    fun theRouteToTheTargetIsNavigatedUntilNavigationStops() {
        val app = RuntimeEnvironment.getApplication()
        val driver = LatLng(23.129110, 113.264385)
        val tower = LatLng(23.106574, 113.324587)
        ARouterUtils.toNav(driver, tower)
        val screen = Robolectric.buildActivity(NavActivity::class.java, Ui.nextStarted()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The navigator is looked up from the SDK rather than taken from the activity, so the
        // route and views read here are the ones the screen set up.
        val drive = NavigatorZygote.with(app).navigator(NavigatorDrive::class.java)

        assertEquals(listOf(driver, tower), drive.navigatingRoute.routePoints)
        assertEquals(1, drive.boundViews.size)

        drive.stopNavigation()
        assertTrue(screen.get().isFinishing)
        // Under Robolectric, finishing does not destroy the activity, so the test calls destroy
        // itself; the view is unbound only then.
        screen.destroy()
        assertEquals(0, drive.boundViews.size)
    }
}
