package com.garterix.driver.me.vm

import android.os.Looper
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Maps
import stubserver.StubServer

/** The order map's position report: each fix on an order goes to the order's track on the server. */
@RunWith(AppTestRunner::class)
class AddressViewModelTest {

    @Test
    fun thePositionOnAnOrderIsAddedToTheOrdersTrack() {
        SignIn.driver("13800000016")
        val maps = StubServer.start().area(Maps::class.java)
        val model = AddressViewModel().apply {
            orderId = "D1001"
            paxorderId = "P2001"
            latitude = "23.106574"
            longitude = "113.324587"
        }

        model.upLocation()

        val until = System.currentTimeMillis() + 10_000
        while (maps.track("D1001").isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val position = maps.track("D1001").single()
        assertEquals("P2001", position.paxOrderId)
        assertEquals(23.106574, position.latitude, 1e-9)
        assertEquals(113.324587, position.longitude, 1e-9)
    }
}
