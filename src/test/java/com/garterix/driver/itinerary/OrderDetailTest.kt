/*
 * Opens OrderDetailDialog in a bare AppCompatActivity registered with ActivityStackManager,
 * passing the order's passenger and driver ids, then gives it the driver's position. The first
 * test follows one taken order through every step of the card's single button (leave, arrive,
 * passenger aboard, arrive at the destination). Along the way it sets a toll fee and checks that a
 * wrong mobile tail is refused. The second test cancels the order on the server and waits for the
 * card to show the cancellation dialog and then the return-home button. Follow-up dialogs are
 * looked up by tag, in the host's fragment manager or the card's child manager, once their views
 * exist.
 */
package com.garterix.driver.itinerary

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garterix.baselibrary.R
import com.garterix.baselibrary.base.ActivityStackManager
import com.garterix.baselibrary.dialog.OrderCancelDialog
import com.garterix.baselibrary.dialog.OrderDetailDialog
import com.garterix.baselibrary.dialog.VerifyPhoneDialog
import com.garterix.baselibrary.witget.VerifyPhoneView
import com.garterix.driver.itinerary.OrderFlow.driver
import com.garterix.driver.itinerary.OrderFlow.launch
import com.garterix.driver.itinerary.OrderFlow.orders
import com.garterix.driver.itinerary.OrderFlow.passengerOrder
import com.garterix.driver.itinerary.OrderFlow.take
import com.garterix.driver.itinerary.OrderFlow.tap
import com.garterix.driver.itinerary.OrderFlow.waitFor
import com.garterix.driver.testing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode
import stubserver.Orders

/**
 * The in-progress order card, opened as the map screen opens it (with the driver's position).
 */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the server stand-in cannot use Conscrypt's EC parameters
class OrderDetailTest {

    /**
     * The position is set only after the card's view exists; each test then waits for the button
     * text, which shows the order has loaded.
     */
    private fun openCard(order: Orders.PaxOrder): OrderDetailDialog {
        val host = launch(AppCompatActivity::class.java)
        // Registers the host activity with ActivityStackManager so the card runs inside a tracked
        // activity.
        ActivityStackManager.addActivity(host)
        val card = OrderDetailDialog(order.paxOrderId, order.drvOrderId, 0, false)
        card.show(host.supportFragmentManager, "OrderDetailDialog")
        waitFor { card.view != null }
        card.setLocation("30.29", "120.21")
        return card
    }

    /**
     * The same tvBtn text view shows the action for the order's current step.
     */
    private fun button(card: OrderDetailDialog) = card.requireView().findViewById<TextView>(R.id.tvBtn)

    /**
     * Waits until a dialog fragment with the tag has a view, then returns that view.
     */
    private fun dialogIn(fm: FragmentManager, tag: String): View {
        waitFor { (fm.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return fm.findFragmentByTag(tag)!!.requireView()
    }

    /** Each state shows its one action; the passenger's mobile tail is checked before the trip starts. */
    @Test
    fun orderWalksThroughItsStepsWithTheHighwayFeeAndPhoneTailCheck() {
        driver()
        val order = take(passengerOrder(mobile = "13912345678"))
        val card = openCard(order)
        val host = card.requireActivity().supportFragmentManager
        waitFor { button(card).text == "出发去接乘客" }

        tap(card.requireView().findViewById(R.id.gsPrice))
        val fee = dialogIn(host, "GsDialog")
        fee.findViewById<EditText>(R.id.etPrice).setText("25")
        tap(fee.findViewById(R.id.sure))
        // A toll fee of 25 is stored on the order with two decimals, as 25.00.
        waitFor { order.tollFeeText() == "25.00" }

        tap(button(card))
        // Leaving to pick up the passenger goes through a confirm dialog and moves the order to
        // CALL_FOR.
        tap(dialogIn(host, "goDialog").findViewById(R.id.tv_common_ok))
        waitFor { button(card).text == "到达上车点" }
        assertEquals(Orders.CALL_FOR, order.status)
        tap(button(card))
        waitFor { button(card).text == "乘客已上车" }

        tap(button(card))
        // single() fails unless exactly one VerifyPhoneDialog is open.
        val check = card.childFragmentManager.fragments.filterIsInstance<VerifyPhoneDialog>().single().requireView()
        val tail = check.findViewById<VerifyPhoneView>(R.id.tvNum)
        // A wrong tail shows the error line and counts as one verification attempt on the order.
        tail.append("00")
        tap(check.findViewById(R.id.tvSure))
        waitFor { check.findViewById<View>(R.id.tvErr).visibility == View.VISIBLE }
        assertEquals(1, order.paxMobileVerifyTimes)
        // The right tail is the last four digits of 13912345678; accepting it starts the trip
        // (UNDERWAY).
        tail.setText("5678")
        tap(check.findViewById(R.id.tvSure))
        waitFor { button(card).text == "到达目的地" }
        assertEquals(Orders.UNDERWAY, order.status)

        tap(button(card))
        tap(dialogIn(host, "toDialog").findViewById(R.id.tv_common_ok))
        // After the confirm dialog, the finish layout shows and the order is FINISH.
        waitFor { card.requireView().findViewById<View>(R.id.finishLayout).visibility == View.VISIBLE }
        assertEquals(Orders.FINISH, order.status)
    }

    /** The 3-second refresh sees the passenger's cancellation and shows the cancelled card. */
    @Test
    fun passengerCancellationIsShown() {
        driver()
        val order = take(passengerOrder())
        val card = openCard(order)
        waitFor { button(card).text == "出发去接乘客" }
        // The cancellation is made on the server only; the card finds it on its own refresh.
        orders().cancelByPassenger(order.paxOrderId, "行程有变")
        waitFor { card.childFragmentManager.findFragmentByTag("OrderCancelDialog")?.view != null }
        val cancelled = card.childFragmentManager.findFragmentByTag("OrderCancelDialog") as OrderCancelDialog
        // Acknowledging the cancellation dialog leaves the card on the return-home action.
        tap(cancelled.requireView().findViewById(R.id.tvBtn))
        waitFor { button(card).text == "返回首页" }
    }
}
