/*
 * Chat screen between the driver and the passenger of one order, built from an OrderListBean
 * passed as JSON. initData reads the order, fills ChatViewModel's order fields and wires two
 * lists: the conversation from viewModel.OrderConversationsBean, and the fixed quick messages.
 * Typed text, quick messages and a location picked on the map are all sent through the view model
 * with paxOrderId. The view model answers through the conversation LiveData and isClearEditText.
 * While the screen is resumed, a main-thread Handler asks for the conversation every
 * REFRESH_INTERVAL milliseconds, and onPause stops it.
 */
package com.garterix.driver.itinerary.activity

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.bean.OrderListBean
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.tencentLocation
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityChatBinding
import com.garterix.driver.event.BitmapEvent
import com.garterix.driver.itinerary.adapter.ChatConversationsAdapter
import com.garterix.driver.itinerary.adapter.SendChatMessageAdapter
import com.garterix.driver.itinerary.vm.ChatViewModel
import com.garterix.driver.me.bean.AddressType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.ByteArrayOutputStream

/**
 * 与乘客的对话：订单信息、消息列表、发送文字、快捷消息和位置。
 * 打开时传入 ARouter_bundle：订单（OrderListBean）的 JSON。
 */
@Route(path = "/App/ChatActivity")
class ChatActivity : BaseActivity<ActivityChatBinding>() {

    /**
     * Built with ViewModelLazy, so the view model is created on first access, which is the
     * data-binding assignment in initData.
     */
    private val viewModel: ChatViewModel by ViewModelLazy(
        ChatViewModel::class,
        ChatActivityViewModelStoreProvider(this),
        { defaultViewModelProviderFactory },
        ChatActivityExtrasProvider(null, this)
    )

    /**
     * Stays empty until initData reads an order, and onResume uses the empty value to skip
     * polling.
     */
    private var paxOrderId = ""
    private var orderBean: OrderListBean? = null
    /**
     * lateinit: it is assigned in initData only after a valid order, so nothing may read it when
     * the activity finished early.
     */
    private lateinit var chatAdapter: ChatConversationsAdapter
    private val messageAdapter = SendChatMessageAdapter()

    /**
     * 快捷消息
     */
    private val quickMessages = arrayListOf(
        "我已到达上车点，请尽快上车",
        "我正在赶来的路上，请稍等",
        "路上有点堵车，可能会晚到几分钟",
        "请问您在哪个位置？",
    )

    /**
     * 每 5 秒刷新一次消息列表（乘客的新消息）
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run requests the list and then re-posts itself, so one post starts a loop of one
     * request every 5000 ms that lasts until removeCallbacks in onPause.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            viewModel.getChatConversationsList(paxOrderId)
            handler.postDelayed(this, REFRESH_INTERVAL)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun isEventBus(): Boolean = true

    override fun initData() {
        mTitleBar.setTitle(getString(com.garterix.baselibrary.R.string.order_dialog_3))
        mViewBinding.viewModel = viewModel
        // A missing extra leaves orderBean null, and the screen closes before any adapter or
        // observer is set up.
        orderBean = intent.getStringExtra("ARouter_bundle")
            ?.let { GsonUtils.fromJson(it, OrderListBean::class.java) }
        val order = orderBean
        if (order == null) {
            finish()
            return
        }
        paxOrderId = order.paxOrderId
        showOrder(order)

        chatAdapter = ChatConversationsAdapter(this)
        // A null passenger mobile is handed to the conversation adapter as an empty string.
        chatAdapter.phoneNumber = order.paxMobile ?: ""
        mViewBinding.rvChat.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvChat.adapter = chatAdapter

        mViewBinding.rvChatMessage.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvChatMessage.adapter = messageAdapter
        messageAdapter.setNewData(quickMessages)

        // Each update replaces the whole list and jumps to the last message, e.g. 12 messages
        // scroll to index 11. An empty list skips the scroll, since index -1 would not be a
        // position.
        viewModel.OrderConversationsBean.observe(this) {
            chatAdapter.setNewData(it)
            if (it.isNotEmpty()) {
                mViewBinding.rvChat.scrollToPosition(it.size - 1)
            }
        }
        // The view model sets this so the input box is cleared; false leaves the text as it is.
        viewModel.isClearEditText.observe(this) {
            if (it) {
                mViewBinding.chatContentEt.setText("")
            }
        }
    }

    /**
     * A time on today's date (read as yyyy-MM-dd HH:mm:ss) shows as the today label plus HH:mm,
     * and any other date shows month, day and time. A null or empty time leaves orderTime unset.
     */
    private fun showOrder(order: OrderListBean) {
        val time = order.startDepartureTime
        if (!time.isNullOrEmpty()) {
            viewModel.orderTime.set(
                if (DateUtils.isToday(time, "yyyy-MM-dd HH:mm:ss")) {
                    getString(R.string.today) + DateUtils.getFormatString(time, "HH:mm")
                } else {
                    DateUtils.getFormatString(time, "MM月dd日HH:mm")
                }
            )
        }
        viewModel.orderStatus.set(statusText(order.orderStatus))
        viewModel.orderStartCity.set(order.startCityName)
        viewModel.orderEndCity.set(order.endCityName)
        viewModel.orderStart.set(order.startDetailAddress)
        viewModel.orderEnd.set(order.endDetailAddress)
    }

    /**
     * Four in-progress states share one label, and an unknown or null status gives an empty
     * string.
     */
    private fun statusText(status: String?): String = when (status) {
        "UNRECEIVED" -> getString(R.string.pending_order)
        "RECEIVED" -> getString(R.string.received)
        "INPROGRESS", "DRV_CALL_FOR", "WAITING_PAX_GET_ON", "ORDER_UNDERWAY" -> getString(R.string.inprogress)
        "FINISH" -> getString(R.string.completed)
        "CANCEL" -> getString(R.string.cancelled)
        else -> ""
    }

    override fun initListener() {
        // initListener relies on initData having read the order; without it, no listener is set.
        if (orderBean == null) return
        // 快捷消息面板的开关
        mViewBinding.ivChatDefault.setOnClickListener {
            // Toggles against the current panel state; a null state counts as hidden, so the first
            // tap shows the panel.
            showChatMessage(viewModel.isShowChatMessage.get() != true)
        }
        // A tapped quick message is sent as it is, and the panel then closes.
        messageAdapter.setOnItemClickListener { adapter, _, position ->
            viewModel.sendChat(paxOrderId, adapter.data[position] as String)
            showChatMessage(false)
        }
        // Only the keyboard's send action sends. Returning false for other actions leaves them to
        // the system.
        mViewBinding.chatContentEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendText()
                true
            } else {
                false
            }
        }
        // 发送位置：到地图上选点，选好后收到 BitmapEvent
        mViewBinding.ivRight.setOnClickListener {
            // The map opens at the current Tencent location if there is one, otherwise at the
            // order's start point, with startLocationX as latitude and startLocationY as
            // longitude.
            val location = tencentLocation
            ARouterUtils.toMapPoint(
                AddressType.POINT_POSITION.type,
                location?.latitude ?: orderBean!!.startLocationX.toDouble(),
                location?.longitude ?: orderBean!!.startLocationY.toDouble(),
                orderBean!!.startCityName
            )
        }
    }

    /**
     * Whitespace-only input counts as empty and only shows a toast.
     */
    private fun sendText() {
        val content = mViewBinding.chatContentEt.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.show(getString(R.string.please_input_send_msg))
            return
        }
        viewModel.sendChatText(paxOrderId, content)
    }

    private fun showChatMessage(show: Boolean) {
        viewModel.isShowChatMessage.set(show)
        mViewBinding.clChatMessage.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Result of the map picker. Events of any other address type are ignored, and the snapshot is
     * sent as a JPEG at quality 80 in a request body, together with the picked address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBitmapEvent(event: BitmapEvent) {
        if (event.type != AddressType.POINT_POSITION.type) return
        val out = ByteArrayOutputStream()
        event.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        viewModel.sendChatLocation(
            paxOrderId,
            event.addressInfo,
            out.toByteArray().toRequestBody("image/jpeg".toMediaType())
        )
    }

    /**
     * Posting starts the polling loop with an immediate request. It is paired with removeCallbacks
     * in onPause, so repeated resumes do not stack loops.
     */
    override fun onResume() {
        super.onResume()
        if (paxOrderId.isNotEmpty()) {
            handler.post(refreshRunnable)
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshRunnable)
    }

    companion object {
        private const val REFRESH_INTERVAL = 5000L
    }
}
