package com.garterix.driver.itinerary

import com.garterix.driver.itinerary.OrderFlow.api
import com.garterix.driver.itinerary.OrderFlow.driver
import com.garterix.driver.itinerary.OrderFlow.launch
import com.garterix.driver.itinerary.OrderFlow.orders
import com.garterix.driver.itinerary.OrderFlow.passengerOrder
import com.garterix.driver.itinerary.OrderFlow.waitFor
import com.garterix.driver.me.activity.OrderRecordActivity
import com.garterix.driver.testing.AppTestRunner
import kotlinx.coroutines.runBlocking
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the server stand-in cannot use Conscrypt's EC parameters
class OrderRecordTest {

    /** Twelve cancelled orders: the history shows a page of ten, then the last two, then stops. */
    @Test
    fun historyPagesUntilAShortPage() {
        driver()
        repeat(12) {
            val order = passengerOrder(hours = 1L + it)
            orders().pkWindowMs = 0
            runBlocking {
                api().obtained(order.paxOrderId)
                api().cancelPassengerItineraryOrder(order.drvOrderId, order.paxOrderId, "30", "120", "联系不上乘客")
            }
        }
        val activity = launch(OrderRecordActivity::class.java)
        val list = activity.mViewBinding.rvOrderRecord
        waitFor { list.adapter!!.itemCount == 10 }
        activity.mViewBinding.srlOrderRecord.autoLoadMore()
        waitFor { list.adapter!!.itemCount == 12 }
        // the short page was the last one: no more loading is offered
        waitFor { activity.mViewBinding.srlOrderRecord.state == RefreshState.None }
        assertFalse(activity.mViewBinding.srlOrderRecord.autoLoadMore())
    }
}
