/*
 * Tests handing an order on to another driver and choosing a driver as a coupon recipient.
 * SearchDriverActivity acts by its extras. With "transfer_order" and a paxOrderId, tapping a found
 * driver posts a TransferOrderDialogEvent on the EventBus. Chosen catches that event and feeds it
 * to a TransferOrderBottomDialog shown on a bare host activity. In coupon mode the page sets its
 * activity result instead. TransferOrderViewModel's status check and the hall screen are run
 * directly against orders taken and advanced on the test server.
 */
package com.garterix.driver.itinerary

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garterix.driver.R
import com.garterix.driver.dialog.TransferOrderBottomDialog
import com.garterix.driver.event.TransferOrderDialogEvent
import com.garterix.driver.itinerary.OrderFlow.advance
import com.garterix.driver.itinerary.OrderFlow.driver
import com.garterix.driver.itinerary.OrderFlow.launch
import com.garterix.driver.itinerary.OrderFlow.passengerOrder
import com.garterix.driver.itinerary.OrderFlow.take
import com.garterix.driver.itinerary.OrderFlow.tap
import com.garterix.driver.itinerary.OrderFlow.tapInRow
import com.garterix.driver.itinerary.OrderFlow.texts
import com.garterix.driver.itinerary.OrderFlow.waitFor
import com.garterix.driver.itinerary.activity.SearchDriverActivity
import com.garterix.driver.itinerary.bean.BusinessError
import com.garterix.driver.itinerary.vm.TransferOrderViewModel
import com.garterix.driver.me.activity.TransferOrderHallActivity
import com.garterix.driver.me.activity.TransferOrderRecordActivity
import com.garterix.driver.testing.AppTestRunner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import org.robolectric.annotation.ConscryptMode
import stubserver.Orders

@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the server stand-in cannot use Conscrypt's EC parameters
class TransferTest {

    /** Receives the chosen driver, as the main screen does. */
    class Chosen {
        /**
         * Stays null until the event arrives, and the test polls it with waitFor. It must
         * therefore be registered before the row is tapped.
         */
        var event: TransferOrderDialogEvent? = null

        /**
         * EventBus finds this method by the annotation. With no thread mode given, it runs on the
         * thread that posts.
         */
        @Subscribe
        fun on(event: TransferOrderDialogEvent) {
            this.event = event
        }
    }

    private fun search(extras: Intent.() -> Unit): SearchDriverActivity = launch(
        SearchDriverActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SearchDriverActivity::class.java).apply(extras)
    )

    /** Search a driver by mobile, confirm in the sheet: the order moves to that driver, and both see the record. */
    @Test
    fun orderIsTransferredToTheDriverFound() {
        val target = driver("13700000002", "李师傅")
        driver()
        val order = take(passengerOrder())
        // Registered before the search page opens, so the event posted on the row tap reaches it.
        val chosen = Chosen().also { EventBus.getDefault().register(it) }
        val page = search { putExtra("transfer_order", 1); putExtra("paxOrderId", order.paxOrderId) }
        // "137000" matches the target's mobile 13700000002 but not the signed-in 13800000001, so
        // exactly one row is expected.
        page.mViewBinding.etSearchDriver.setText("137000")
        waitFor { page.mViewBinding.rvDriverList.adapter!!.itemCount == 1 }
        tapInRow(page.mViewBinding.rvDriverList, 0)
        waitFor { chosen.event != null }

        // The plain activity only supplies a fragment manager for the sheet.
        val host = launch(AppCompatActivity::class.java)
        val sheet = TransferOrderBottomDialog(chosen.event!!.data, true, chosen.event!!.context, chosen.event!!.channel)
        sheet.show(host.supportFragmentManager)
        // The sheet names the departure day as 今天 or 明天. An order leaving 3 hours from now falls
        // on the next day when the test runs after 21:00, so the expected word is derived the same
        // way.
        val day = if (order.departure.toLocalDate() == LocalDate.now()) "今天" else "明天"
        // The target has taken no order, so the count is 0.
        waitFor { sheet.view?.findViewById<TextView>(R.id.tv_count)?.text?.toString() == "该司机${day}有0个进行中的订单" }
        tap(sheet.requireView().findViewById(R.id.tv_conform))
        // The transfer moves the order to the target driver and leaves it in RECEIVING.
        waitFor { order.drvUserInfoId == target.drvUserInfoId }
        assertEquals(Orders.RECEIVING, order.status)

        // Opened as the signed-in driver who handed the order on. The single record must show the
        // target's name.
        val records = launch(TransferOrderRecordActivity::class.java)
        waitFor { records.mViewBinding.rvRecordList.adapter!!.itemCount == 1 }
        waitFor { "李师傅" in texts(records.mViewBinding.rvRecordList) }
    }

    /** Only an order not yet under way can be handed on; otherwise the reason comes as a failed transfer. */
    @Test
    fun transferNeedsThePassengerNotYetOnBoard() {
        driver()
        val waiting = take(passengerOrder())
        val onBoard = take(passengerOrder(mobile = "13911110000"))
        // The verification fields are cleared before advance steps the order through CALL_FOR and
        // WAITING_PAX to UNDERWAY.
        onBoard.paxMobileVerifyTimes = 0
        onBoard.verifyPaxMobile = false
        advance(onBoard, Orders.UNDERWAY)
        val model = TransferOrderViewModel()
        // For an order still waiting, the check reports through orderStatusSuccess. For the one
        // under way, it reports through orderStatusFail with the FAIL_TRANSFER_ORDER code and the
        // reason text.
        model.getDrvOrderStatus(waiting.paxOrderId)
        waitFor { model.orderStatusSuccess.value == true }
        model.getDrvOrderStatus(onBoard.paxOrderId)
        waitFor { model.orderStatusFail.value != null }
        assertEquals(BusinessError.FAIL_TRANSFER_ORDER.code, model.orderStatusFail.value!!.type)
        assertEquals("乘客已上车，不能转单", model.orderStatusFail.value!!.reason)
    }

    /** The hall shows a dispatcher the orders that can still be handed on, filtered by text. */
    @Test
    fun hallListsTransferableOrders() {
        // This driver takes all three orders. The later driver() call signs in the default driver,
        // who gets franchiseeRole 4 to view the hall.
        driver("13700000002", "李师傅")
        val shanghai = take(passengerOrder())
        val underWay = take(passengerOrder(mobile = "13911110000"))
        underWay.verifyPaxMobile = false
        advance(underWay, Orders.UNDERWAY)
        // The end city is changed on the server's order before it is taken, so only this order
        // matches the later query "宁波".
        val ningbo = passengerOrder(mobile = "13922220000").also { it.endCityName = "宁波市" }
        take(ningbo)
        driver().franchiseeRole = 4
        val hall = launch(TransferOrderHallActivity::class.java)
        // Two of the three orders are listed, without the one under way.
        waitFor { hall.mViewBinding.rvLayout.adapter!!.itemCount == 2 }
        hall.mViewBinding.tvQueryText.setText("宁波")
        // The query is submitted through the keyboard's search action, as after typing.
        hall.mViewBinding.tvQueryText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        waitFor { hall.mViewBinding.rvLayout.adapter!!.itemCount == 1 }
        assertTrue("宁波市" in texts(hall.mViewBinding.rvLayout))
        // Filtering only narrows the list; the Shanghai order stays in RECEIVING.
        assertEquals(Orders.RECEIVING, shanghai.status)
    }

    /** In coupon-recipient mode the chosen driver goes back to the caller instead of a transfer. */
    @Test
    fun couponRecipientIsReturnedToTheCaller() {
        driver("13700000002", "李师傅")
        driver()
        // No paxOrderId is given in this mode, so the tap does not start a transfer.
        val page = search { putExtra(SearchDriverActivity.EXTRA_SELECT_MODE, SearchDriverActivity.SELECT_MODE_COUPON_TRANSFER) }
        page.mViewBinding.etSearchDriver.setText("1370000")
        waitFor { page.mViewBinding.rvDriverList.adapter!!.itemCount == 1 }
        tapInRow(page.mViewBinding.rvDriverList, 0)
        // The page returns RESULT_OK with the selected driver as a string that carries the mobile.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(shadowOf(page).resultIntent.getStringExtra(SearchDriverActivity.EXTRA_SELECTED_DRIVER)!!.contains("13700000002"))
    }
}
