/*
 * Loads the driver's order lists for the tab chosen by type, mapping type to a single status
 * string for the model call. Results go to mOrderList or mPassengerOrderList. Both methods report
 * failure codes through the shared mOrderListError.
 */
package com.garterix.driver.itinerary.vm

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.launchUI
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.itinerary.bean.PassengerOrderBean
import com.garterix.driver.itinerary.model.ItineraryOrderModel

class ItineraryOrderViewModel(model: ItineraryOrderModel) : BaseViewModel<ItineraryOrderModel>(model) {
    /**
     * This tab selector is read on every request, and its value picks the status filter.
     */
    var type = ObservableField(1)
    val mOrderList = MutableLiveData<List<OrderListBean>>()
    val mPassengerOrderList = MutableLiveData<List<PassengerOrderBean>>()
    val mOrderListError = MutableLiveData<Int>()

    fun getOrderData(pageIndex: Int) {
        launchUI({
            var status = ""
            // 1 maps to INPROGRESS, 2 to RECEIVED, and any other value, including null, to
            // UNRECEIVED.
            when (type.get()) {
                1 -> status = "INPROGRESS"
                2 -> status = "RECEIVED"
                else -> status = "UNRECEIVED"
            }
            mModel.getOrderData(pageIndex, listOf(status))
        }, {
            if (it.records.isNotEmpty() && it.records.size > 0) {
                mOrderList.postValue(it.records)
            } else {
                // An empty page is reported as code 100003 on the same LiveData as a failed
                // request's code.
                mOrderListError.postValue(100003)
            }
        }, { code, _ ->
            mOrderListError.postValue(code)
        })
    }

    fun getItineraryOrderData() {
        launchUI({
            var status: String
            // Unlike getOrderData, only 1 maps to INPROGRESS; 2, 3 and every other value request
            // RECEIVED.
            status = when (type.get()) {
                1 -> "INPROGRESS"
                else -> "RECEIVED"
            }
            mModel.getItineraryOrderData(listOf(status))
        }, {
            mPassengerOrderList.postValue(it)
        }, { code, _ ->
            mOrderListError.postValue(code)
        })
    }
}
