/*
 * Looks up drivers by phone number through two separate requests: a plain driver search and a
 * coupon-transfer recipient search. Both requests post into one LiveData, so an observer gets
 * whichever response arrives last and cannot tell which search produced it. Failures share one
 * rule: code 100000 shows the localized send-error string, and any other code shows the server's
 * message.
 */
package com.garterix.driver.itinerary.vm

import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.driver.R
import com.garterix.driver.itinerary.bean.SearchDriverBean
import com.garterix.driver.itinerary.model.ItineraryOrderModel

class SearchDriverViewModel :
    BaseViewModel<ItineraryOrderModel>(ItineraryOrderModel()) {
    /**
     * Shared by both searches; holds the latest list from either one.
     */
    private val searchDriverBean = MutableLiveData<List<SearchDriverBean>>()

    /**
     * 按手机号查询司机
     */
    fun searchDriver(mobile: String) {
        // postValue lets the response arrive on any thread, and observers read it through
        // getSearchDriverBean.
        launchUI(
            requestBlock = { mModel.searchDriver(mobile) },
            responseBlock = {
                searchDriverBean.postValue(it)
            },
            failedBlock = { code, msg ->
                if (code == 100000) {  //发送失败
                    ToastUtils.show(BaseApplication.getInstance().resources.getString(R.string.send_error))
                } else {
                    ToastUtils.show(msg)
                }
            }
        )
    }

    /**
     * 优惠券赠送 查询司机
     */
    fun searchCouponTransferRecipient(mobile: String) {
        // Differs from searchDriver only in the model call, and writes its results to the same
        // LiveData.
        launchUI(
            requestBlock = { mModel.searchCouponTransferRecipient(mobile) },
            responseBlock = {
                searchDriverBean.postValue(it)
            },
            failedBlock = { code, msg ->
                if (code == 100000) {  //发送失败
                    ToastUtils.show(BaseApplication.getInstance().resources.getString(R.string.send_error))
                } else {
                    ToastUtils.show(msg)
                }
            }
        )
    }

    /**
     * Exposes the mutable instance itself, so callers can also write to it.
     */
    fun getSearchDriverBean() = searchDriverBean
}
