/*
 * Drives a peer-order screen. getItineraryDetails loads an order into mOrderBean, handleData turns
 * it into display strings for the bound fields, and then the order's drvOrderId is used to fetch
 * matching passenger orders. That list goes to mOrderList, and a failure code goes to mErrorMsg.
 * passingPassenger, mOrderId and isShowCardInfo are not written by any method shown here.
 */
package com.garterix.driver.itinerary.vm

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.driver.R
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.itinerary.model.ItineraryOrderModel
import com.garterix.driver.utils.getPaxMatchOrder

class PeerOrderViewModel :
    BaseViewModel<ItineraryOrderModel>(ItineraryOrderModel()) {
    var startLocation = ObservableField<String>("")
    var endLocation = ObservableField<String>("")
    var setOutTime = ObservableField<String>("")
    var seatNum = ObservableField<String>("")
    var passingPassenger = ObservableField<String>("")
    //订单号
    var mOrderId = ObservableField("")

    //是否展示卡片信息
    var isShowCardInfo = ObservableField(true)

    var mOrderList = MutableLiveData<List<OrderListBean>>()
    /**
     * Carries the numeric failure code of the passenger-match request, not a message.
     */
    var mErrorMsg = MutableLiveData<Int>()

    var mOrderBean = ObservableField<OrderListBean>()

    /**
     * The bean must be set before handleData runs, because handleData reads it back from
     * mOrderBean rather than taking a parameter.
     */
    fun getItineraryDetails(orderId: String) {
        launchUI(
            requestBlock = { mModel.getItineraryDetails(orderId) },
            responseBlock = {
                mOrderBean.set(it)
                handleData()
                getPaxMatchOrderData(it.drvOrderId)
            },
            failedBlock = { code, msg ->
                ToastUtils.show(R.string.get_info_error)
            }
        )
    }

    /**
     * Reads everything from mOrderBean; the !! on startDepartureTime throws a NullPointerException
     * if the bean or that time is missing.
     */
    fun handleData() {
        startLocation.set(mOrderBean.get()?.startDetailAddress)
        endLocation.set(mOrderBean.get()?.endDetailAddress)
        // Departure text is the localized "today" or "tomorrow" string followed by hour and
        // minute, for example today plus "08:30". Any other day uses a month-day-hour-minute
        // pattern with Chinese month and day markers.
        val time =
            if (DateUtils.isToday(mOrderBean.get()?.startDepartureTime!!, "yyyy-MM-dd HH:mm:ss")) {
                BaseApplication.application.resources.getString(R.string.today) + DateUtils.getDateFormatString(
                    mOrderBean.get()?.startDepartureTime!!,
                    "HH:mm"
                )
            } else if (DateUtils.isTomorrow(
                    mOrderBean.get()?.startDepartureTime!!,
                    "yyyy-MM-dd HH:mm:ss"
                )
            ) {
                BaseApplication.application.resources.getString(R.string.tomorrow) + DateUtils.getDateFormatString(
                    mOrderBean.get()?.startDepartureTime!!,
                    "HH:mm"
                )
            } else {
                DateUtils.getDateFormatString(
                    mOrderBean.get()?.startDepartureTime!!,
                    "MM月dd日HH:mm"
                )
            }

        setOutTime.set(time)

        // Builds the text by plain concatenation; a maxCount of 4 gives the loadable string, then
        // "4", then the people string.
        seatNum.set(
            BaseApplication.application.resources.getString(R.string.loadable)
                    + mOrderBean.get()?.maxCount + BaseApplication.application.resources.getString(R.string.people)
        )
    }


    /**
     * postValue is used for both outcomes, so observers are updated on the main thread whichever
     * thread delivers the result.
     */
    fun getPaxMatchOrderData(orderId: String) {
        launchUI(
            requestBlock = { getPaxMatchOrder(orderId) },
            responseBlock = {
                mOrderList.postValue(it)
            },
            failedBlock = { code, msg ->
                mErrorMsg.postValue(code)
            }
        )
    }

}
