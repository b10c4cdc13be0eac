/*
 * Holds the address screen's displayed texts and the selected home and company AddressInfo values
 * as LiveData, and reports the driver's position through MyModel. The four order and coordinate
 * fields are plain properties that upLocation reads at the moment it is called.
 */
package com.garterix.driver.me.vm

import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.launchUI
import com.garterix.driver.R
import com.garterix.driver.me.model.MyModel

class AddressViewModel : BaseViewModel<MyModel>(MyModel()) {
    /**
     * The initial texts come from string resources through BaseApplication.application, so that
     * object must already exist when this view model is built.
     */
    var city: MutableLiveData<String> = MutableLiveData(
        BaseApplication.application.resources.getString(R.string.positioning)
    )
    var homeAddress: MutableLiveData<String> = MutableLiveData(
        BaseApplication.application.resources.getString(R.string.family_hint)
    )
    var companyAddress: MutableLiveData<String> = MutableLiveData(
        BaseApplication.application.resources.getString(R.string.corporation_hint)
    )
    var type: MutableLiveData<Int> = MutableLiveData(0)
    var homeAddressBean = MutableLiveData<AddressInfo>()
    var companyAddressBean = MutableLiveData<AddressInfo>()

    /**
     * These start empty and are sent as they stand, so callers set all four before calling
     * upLocation.
     */
    var orderId = ""
    var paxorderId = ""
    var latitude = ""
    var longitude = ""

    /**
     * Reports the driver's position for the order; a failure is only logged, the next fix reports
     * again.
     */
    fun upLocation() {
        // The first lambda supplies the flow, the second is an empty success handler, and the
        // third receives the error code and message.
        launchUI({
            mModel.upLocation(orderId, paxorderId, latitude, longitude)
        }, {
        }, { code, msg ->
            LogUtil.e("AddressViewModel", "位置上报失败: $code, $msg")
        })
    }
}
