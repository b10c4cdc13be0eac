/*
 * Checks that upLocation sends the order's current position to the server. A signed-in driver's
 * model is given order ids and coordinates as strings, and the Maps area must then hold exactly
 * one point on that order's track.
 */
package com.garterix.driver.me.vm

import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.Ui
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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

        Ui.waitFor("the position on the server") { maps.track("D1001").isNotEmpty() }
        val position = maps.track("D1001").single()
        assertEquals("P2001", position.paxOrderId)
        // The coordinates go in as strings and come back as doubles, compared to within 1e-9.
        assertEquals(23.106574, position.latitude, 1e-9)
        assertEquals(113.324587, position.longitude, 1e-9)
    }
}
