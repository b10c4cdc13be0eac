/*
 * Drives an order chat screen: it loads an order's conversation list into OrderConversationsBean
 * and sends plain, text and location messages through launchUI. launchUI runs a request block,
 * then hands its result to the second lambda, or an error code and message to the third. After a
 * text or location send succeeds, the list is reloaded. A text send also raises isClearEditText
 * for the view.
 */
package com.garterix.driver.itinerary.vm

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.driver.R
import com.garterix.driver.itinerary.bean.OrderConversationsBean
import com.garterix.driver.itinerary.model.ItineraryOrderModel
import com.garterix.driver.utils.getChatConversations
import com.garterix.driver.utils.sendChatMessage
import com.garterix.driver.utils.sendChatMessageLocation
import com.garterix.driver.utils.sendChatMessageText
import okhttp3.RequestBody

class ChatViewModel : BaseViewModel<ItineraryOrderModel>(ItineraryOrderModel()) {
    /**
     * These bindable order summary fields are not assigned by any method in this class.
     */
    var isShowChatMessage: ObservableField<Boolean> = ObservableField(false)
    var orderTime: ObservableField<String> = ObservableField("")
    var orderStatus: ObservableField<String> = ObservableField("")
    var orderStartCity: ObservableField<String> = ObservableField("")
    var orderEndCity: ObservableField<String> = ObservableField("")
    var orderStart: ObservableField<String> = ObservableField("")
    var orderEnd: ObservableField<String> = ObservableField("")


    /**
     * This LiveData holds the current message list. It shares its name with the bean type, so
     * inside this class OrderConversationsBean.value refers to this LiveData.
     */
    val OrderConversationsBean = MutableLiveData<List<OrderConversationsBean>>()
    /**
     * Set to true after a text message is sent; nothing here sets it back to false.
     */
    val isClearEditText = MutableLiveData(false)


    fun getChatConversationsList(paxOrderId: String) {
        launchUI({
            getChatConversations(paxOrderId)
        }, {
            // The fetched list is posted only when no list is held yet or the new one is longer.
            // For example, with 5 messages held, a reply of 5 posts nothing and a reply of 7
            // replaces the list. A same-size or shorter reply with changed content is ignored.
            val value = OrderConversationsBean.value;
            val lastSize = value?.size;
            val newSize = it!!.drvOrderConversations.size;
            //新数据长度 > 老数据长度
            if (lastSize == null) {
                OrderConversationsBean.postValue(it.drvOrderConversations)
            } else {
                if (newSize > lastSize) {
                    OrderConversationsBean.postValue(it.drvOrderConversations)
                }
            }
        }, { code, msg ->
            ToastUtils.show(R.string.request_failed);
        })

    }

    fun sendChat(
        paxOrderId: String,
        content: String
    ) {
        launchUI({
            // A plain send does not refresh the list or raise isClearEditText afterwards.
            sendChatMessage(paxOrderId, content)
        }, {

        }, { code, msg ->
            if (code == 100000) {
                // Code 100000 shows the localized send_error text; any other failure code shows
                // the message returned with it.
                ToastUtils.show(
                    BaseApplication.getInstance().resources.getString(R.string.send_error)
                )
            } else {
                ToastUtils.show(msg)
            }

        })
    }

    fun sendChatText(paxOrderId: String, content: String) {
        launchUI({
            sendChatMessageText(paxOrderId, content)
        }, {
            // Reloading after the send lets the new message appear, because the longer list passes
            // the grow-only check in getChatConversationsList.
            getChatConversationsList(paxOrderId)
            isClearEditText.postValue(true);
        }, { code, msg ->
            if (code == 100000) {
                ToastUtils.show(
                    BaseApplication.getInstance().resources.getString(R.string.send_error)
                )
            } else {
                ToastUtils.show(msg)
            }

        })
    }

    fun sendChatLocation(
        paxOrderId: String,
        addressInfo: AddressInfo,
        attachment: RequestBody
    ) {
        launchUI({
            sendChatMessageLocation(paxOrderId, addressInfo, attachment)
        }, {
            // Location sends refresh the list but leave isClearEditText unchanged.
            getChatConversationsList(paxOrderId)
        }, { code, msg ->
            if (code == 100000) {
                ToastUtils.show(
                    BaseApplication.getInstance().resources.getString(R.string.send_error)
                )
            } else {
                ToastUtils.show(msg)
            }

        })
    }
}
