/*
 * Checks that background location starts after the privacy-dependent services are initialised. It
 * also checks that each fix is posted on the default EventBus and uploaded to the signed-in
 * driver's record on the stub server. The device's fix is steered through stub.location system
 * properties, which are cleared after each test. Time is moved by idling Robolectric's main looper
 * so that later fixes arrive.
 */
package com.garterix.baselibrary.utils

import android.os.Looper
import com.garterix.driver.AppContext
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.Ui
import com.tencent.map.geolocation.TencentLocation
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts
import stubserver.StubServer

/** Background location: started after consent, each fix is posted to the app and sent to the server. */
@RunWith(AppTestRunner::class)
class LocationUtilsTest {

    /**
     * EventBus subscriber that keeps every posted TencentLocation in arrival order, so the tests
     * can count and compare them.
     */
    class Fixes {
        val fixes = mutableListOf<TencentLocation>()

        @Subscribe
        fun on(fix: TencentLocation) {
            fixes += fix
        }
    }

    private val received = Fixes()

    @After
    fun putTheDeviceBack() {
        // Clearing these keys after each test stops a changed position or status from leaking into
        // the next test.
        listOf("lat", "lng", "status").forEach { System.clearProperty("stub.location.$it") }
    }

    @Test
    fun afterConsentEachFixIsPostedAndSentToTheServer() {
        SignIn.driver(MOBILE)
        EventBus.getDefault().register(received)
        assertFalse(LocationUtils.getInstance().isInitialized())

        // The consent dialog's "agree", then the main screen coming to the front.
        AppContext.instance.initPrivacyDependentServices()
        LocationUtils.getInstance().startLocation()
        // Polls until the driver record holds a latitude, which means the first upload has
        // arrived.
        Ui.waitFor("the first upload") { server().latitude != null }

        assertEquals(23.129110, server().latitude!!, 1e-6)
        assertEquals(113.264385, received.fixes.single().longitude, 1e-6)

        System.setProperty("stub.location.lat", "23.106574")
        System.setProperty("stub.location.lng", "113.324587")
        // Five seconds of main-looper time let the next fix be taken with the new coordinates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Ui.waitFor("the second upload") { server().latitude == 23.106574 }
        assertEquals(113.324587, server().longitude!!, 1e-6)
        assertEquals(2, received.fixes.size)
    }

    @Test
    fun aFailedFixKeepsTheLastGoodOne() {
        AppContext.instance.initPrivacyDependentServices()
        EventBus.getDefault().register(received)
        LocationUtils.getInstance().startLocation()
        shadowOf(Looper.getMainLooper()).idle()
        val good = LocationUtils.getInstance().lastLocation

        System.setProperty("stub.location.status", "2")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // The later fix must not replace lastLocation or be posted, so the list still holds only
        // the first good fix.
        assertEquals(good, LocationUtils.getInstance().lastLocation)
        assertEquals(listOf(good), received.fixes)
    }

    /**
     * Called again on every poll instead of kept, so each check looks up the record anew.
     */
    private fun server() = StubServer.start().area(Accounts::class.java).driverByMobile(MOBILE)

    private companion object {
        const val MOBILE = "13800000006"
    }
}
