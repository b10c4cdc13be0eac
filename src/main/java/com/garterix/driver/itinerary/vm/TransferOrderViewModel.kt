/*
 * Backs the order-transfer screens by sending each ItineraryOrderModel call through launchUI and
 * posting its result into a LiveData holder for the UI to observe. launchUI gets three lambdas:
 * the model call, a success handler and an error handler that receives code and msg. Most failures
 * become toasts, and code 100000 shows the localized send_error text instead of msg.
 * confirmTransferOrder and getDrvOrderStatus instead post failures into showResultDialog or
 * orderStatusFail so the screen can open a dialog. The methods share only these holders and need
 * no call order, and each call overwrites the last value in its holder.
 */
package com.garterix.driver.itinerary.vm

import androidx.lifecycle.MutableLiveData

import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.itinerary.bean.BusinessError
import com.garterix.driver.itinerary.bean.DepartureBean
import com.garterix.driver.itinerary.bean.TransferOrderResultBean
import com.garterix.driver.itinerary.model.ItineraryOrderModel
import com.garterix.driver.me.bean.TransferHallBean
import com.garterix.driver.me.bean.TransferRecordBean

class TransferOrderViewModel : BaseViewModel<ItineraryOrderModel>(ItineraryOrderModel()) {
    /**
     * These four holders get the results of getTransferOrderInfo, confirmTransferOrder,
     * getTransferOrderRecordList and searchTransferOrder.
     */
    val departureBean = MutableLiveData<DepartureBean>()
    val confirmResult = MutableLiveData<String>()
    val recordList = MutableLiveData<List<TransferRecordBean>>()
    val hallList = MutableLiveData<List<TransferHallBean>>()


    //是否展示操作结果弹窗
    var showResultDialog: MutableLiveData<TransferOrderResultBean> = MutableLiveData()


    /////////////////
    // 订单信息
    /////////////////////////////////
    val orderListBean = MutableLiveData<OrderListBean>()


    /////////////////
    // 通知订单处理结果
    /////////////////////////////////

    val orderStatusSuccess = MutableLiveData<Boolean>()
    /**
     * This is set only when getDrvOrderStatus fails with FAIL_TRANSFER_ORDER's code, and it
     * carries that code and the server message.
     */
    val orderStatusFail = MutableLiveData<TransferOrderResultBean>()

    /**
     * On success the returned payload is ignored and true is posted, so observers learn only that
     * the status call succeeded.
     */
    fun getDrvOrderStatus(paxOrderId: String) {
        launchUI({
            mModel.getDrvOrderStatus(paxOrderId)
        }, {
            orderStatusSuccess.postValue(true)
        }, { code, msg ->
            when (code.toInt()) {

                // For example, an error code of "100000" converts to 100000 and lands here, so the
                // user sees send_error rather than the server text.
                100000 -> {
                    ToastUtils.show(BaseApplication.instance.resources.getString(R.string.send_error))
                }

                // 约车失败的，进到失败弹出处理
                BusinessError.FAIL_TRANSFER_ORDER.code -> {
                    orderStatusFail.postValue(TransferOrderResultBean(code.toInt(), msg))
                }

                else -> {
                    // Any other code shows the server message unchanged.
                    ToastUtils.show(msg)
                }
            }
        })
    }


    /**
     * On success the model's DepartureBean for this passenger order and target driver goes into
     * departureBean, and failures only toast.
     */
    fun getTransferOrderInfo(paxOrderId: String, targetDrvUserId: String) {
        launchUI({
            mModel.getTransferOrderInfo(paxOrderId, targetDrvUserId)
        }, { departureBean.postValue(it) }, { code, msg ->
            if (code.toInt() == 100000) ToastUtils.show(
                BaseApplication.instance.resources.getString(R.string.send_error)
            )
            else ToastUtils.show(msg)
        })
    }

    /**
     * This follows the same pattern as getTransferOrderInfo but fills orderListBean.
     */
    fun getOrderInfo(paxOrderId: String) {
        launchUI({
            mModel.getOrderInfo(paxOrderId)
        }, { orderListBean.postValue(it) }, { code, msg ->
            if (code.toInt() == 100000) ToastUtils.show(
                BaseApplication.instance.resources.getString(R.string.send_error)
            )
            else ToastUtils.show(msg)
        })
    }

    /**
     * Unlike the fetch methods, every failure goes to showResultDialog with its numeric code and
     * message instead of a toast. Callers may leave out batchId.
     */
    fun confirmTransferOrder(paxOrderId: String, drvUserInfoId: String, notHall: Boolean, batchId:String="") {
        launchUI({
            mModel.confirmTransferOrder(paxOrderId, drvUserInfoId, notHall,batchId)
        }, { confirmResult.postValue(it) }, { code, msg ->
            showResultDialog.postValue(TransferOrderResultBean(code.toInt(), msg))
        })
    }


    /**
     * Each page replaces the contents of recordList rather than adding to them, so any list of
     * several pages has to be built by the observer.
     */
    fun getTransferOrderRecordList(pageIndex: Int) {
        launchUI({
            mModel.getTransferOrderRecordList(pageIndex)
        }, { recordList.postValue(it) }, { code, msg ->
            if (code.toInt() == 100000) ToastUtils.show(
                BaseApplication.instance.resources.getString(R.string.send_error)
            )
            else ToastUtils.show(msg)
        })
    }


    /**
     * The three filters reach the model as given, and results replace hallList on each call.
     */
    fun searchTransferOrder(pageIndex: Int, queryTest: String, departureTimeStart: String) {
        launchUI({
            mModel.searchTransferOrder(pageIndex, queryTest, departureTimeStart)
        }, { hallList.postValue(it) }, { code, msg ->
            if (code.toInt() == 100000) ToastUtils.show(
                BaseApplication.instance.resources.getString(R.string.send_error)
            )
            else ToastUtils.show(msg)
        })
    }

    private val userInfo = MutableLiveData<DriverBean>()

    /**
     * This returns the same private holder, so outside code can both observe it and write to it.
     */
    val userInfo_2: MutableLiveData<DriverBean>
        get() = userInfo

    fun getUserInfo() {
        launchUI({
            // This assigns value directly, which LiveData allows only on the main thread, whereas
            // the other handlers use postValue.
            mModel.getUserInfo()
        }, { userInfo.value = it }, { code, msg ->
            when (code.toInt()) {
                else -> {
                    ToastUtils.show(msg)
                }
            }
        })
    }


}
