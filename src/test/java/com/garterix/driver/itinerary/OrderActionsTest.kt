package com.garterix.driver.itinerary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.driver.R
import com.garterix.driver.event.BitmapEvent
import com.garterix.driver.itinerary.OrderFlow.api
import com.garterix.driver.itinerary.OrderFlow.driver
import com.garterix.driver.itinerary.OrderFlow.lastToast
import com.garterix.driver.itinerary.OrderFlow.launch
import com.garterix.driver.itinerary.OrderFlow.orders
import com.garterix.driver.itinerary.OrderFlow.passengerOrder
import com.garterix.driver.itinerary.OrderFlow.take
import com.garterix.driver.itinerary.OrderFlow.tap
import com.garterix.driver.itinerary.OrderFlow.tapInRow
import com.garterix.driver.itinerary.OrderFlow.waitFor
import com.garterix.driver.itinerary.activity.CancellationReasonActivity
import com.garterix.driver.itinerary.activity.ChatActivity
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.testing.AppTestRunner
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubserver.Orders

/** What the order card opens: the cancellation with a reason and the chat with the passenger. */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the server stand-in cannot use Conscrypt's EC parameters
class OrderActionsTest {

    /** No reason chosen: nothing is cancelled; with a reason the order ends and the card gets OK. */
    @Test
    fun cancellingNeedsAReason() {
        driver()
        val order = take(passengerOrder())
        val intent = Intent(RuntimeEnvironment.getApplication(), CancellationReasonActivity::class.java)
            .putExtra("driverId", order.drvOrderId).putExtra("pax_order_id", order.paxOrderId)
            .putExtra("latitude", "30.29").putExtra("longitude", "120.21")
        val page = launch(CancellationReasonActivity::class.java, intent)
        tap(page.mViewBinding.tvReasonCancel)
        assertEquals("请选择取消原因", lastToast())
        assertEquals(Orders.RECEIVING, order.status)

        tapInRow(page.mViewBinding.rvReason, 4)
        tap(page.mViewBinding.tvReasonCancel)
        waitFor { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(Orders.DRIVER_CANCEL, order.status)
        assertEquals("联系不上乘客", order.reason)
    }

    /** The passenger's message is listed; an empty text is refused; text and a location (with its picture) are sent. */
    @Test
    fun chatWithThePassenger() {
        driver()
        val order = take(passengerOrder())
        orders().passengerSays(order.paxOrderId, "我在北广场")
        val bean = runBlocking { api().getOrderDetails(order.paxOrderId) }.data!!
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("ARouter_bundle", GsonUtils.toJson(bean))
        val chat = launch(ChatActivity::class.java, intent)
        waitFor { chat.mViewBinding.rvChat.adapter!!.itemCount == 1 }

        chat.mViewBinding.chatContentEt.setText("  ")
        chat.mViewBinding.chatContentEt.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals("请输入要发送的消息", lastToast())

        chat.mViewBinding.chatContentEt.setText("马上到")
        chat.mViewBinding.chatContentEt.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { chat.mViewBinding.rvChat.adapter!!.itemCount == 2 }
        assertEquals("", chat.mViewBinding.chatContentEt.text.toString())

        // the map screen's answer to "send my location"
        val place = AddressInfo("杭州市", "杭州东站北广场", "天城路1号", LatLng(30.2925, 120.2128))
        EventBus.getDefault().post(BitmapEvent(AddressType.POINT_POSITION.type, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), place))
        waitFor { orders().chat(order.paxOrderId).size == 3 }
        assertEquals(listOf("PAX: 我在北广场", "DRV: 马上到", "DRV: 杭州东站北广场"), orders().chat(order.paxOrderId))
        // the location message shows its picture, as the server hands it out
        waitFor {
            chat.mViewBinding.rvChat.findViewHolderForAdapterPosition(2)?.itemView
                ?.findViewById<ImageView>(R.id.iv_location_image_right)?.drawable != null
        }
    }
}
