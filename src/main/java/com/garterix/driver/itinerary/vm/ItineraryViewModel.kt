/*
 * Fetches itinerary counts and the driver's profile through a shared order model. The count result
 * is not stored here: its three status totals are summed and broadcast as an event on the default
 * EventBus. The profile is kept in a private LiveData that getUserInfo_2 exposes, so getUserInfo
 * must run before observers get a value. A failure on either request shows the returned message as
 * a toast.
 */
package com.garterix.driver.itinerary.vm

import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.driver.event.ItineraryCountEvent
import com.garterix.driver.itinerary.model.ItineraryOrderModel
import org.greenrobot.eventbus.EventBus

class ItineraryViewModel :
    BaseViewModel<ItineraryOrderModel>(ItineraryOrderModel()) {
    /**
     * Filled only by getUserInfo's success block.
     */
    private val userInfo = MutableLiveData<DriverBean>()

    /**
     * 获取行程单数量
     */
    fun getItineraryCount() {
        // Any listener on the default bus receives the summed total; for example RECEIVED 2,
        // INPROGRESS 1 and UNRECEIVED 3 post an event carrying 6.
        launchUI(
            requestBlock = { mModel.getItineraryCount() },
            responseBlock = {
                val count = it.RECEIVED + it.INPROGRESS + it.UNRECEIVED
                EventBus.getDefault().post(
                    ItineraryCountEvent(count)
                )
            }, failedBlock = { code: Int, msg: String ->
                ToastUtils.show(msg)
            }
        )
    }

    fun getUserInfo() {
        launchUI(
            requestBlock = { mModel.getUserInfo() },
            responseBlock = {
                userInfo.value = it
            }, failedBlock = { code: Int, msg: String ->
                ToastUtils.show(msg)
            }
        )
    }

    /**
     * Returns the same instance each time, so one observer sees every later getUserInfo result.
     */
    fun getUserInfo_2(): MutableLiveData<DriverBean> {
        return userInfo
    }
}
