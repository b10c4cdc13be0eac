/*
 * Holds the form state for editing an itinerary. The ObservableField strings cover start and end
 * city and address, departure times and seat count. Two LiveData holders keep the chosen start and
 * end AddressInfo objects. No methods or logic are declared here.
 */
package com.garterix.driver.itinerary.vm

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.driver.itinerary.model.ItineraryOrderModel

class UpdateItineraryViewModel : BaseViewModel<ItineraryOrderModel>(ItineraryOrderModel()) {
    /////////////////////////
    // 输入框初始化 数据内容
    /////////////////////////////////

    var startLocationCity: ObservableField<String> = ObservableField("")

    var startLocation: ObservableField<String> = ObservableField("")

    var endLocationCity: ObservableField<String> = ObservableField("")

    var endLocation: ObservableField<String> = ObservableField("")

    // 出发时间
    var setOutTime: ObservableField<String> = ObservableField("")

    // 席位数量
    var seatNum: ObservableField<String> = ObservableField("")

    /**
     * maxCount is an Int separate from seatNum's text and stays 0 until a screen sets it.
     */
    var maxCount: ObservableField<Int> = ObservableField(0)

    // 出发时间
    var startDepartureTime: ObservableField<String> = ObservableField("")

    // 出发位置的经纬度对象
    val startAddressInfo = MutableLiveData<AddressInfo>()

    // 目的地 的经纬度对象
    val endAddressInfo = MutableLiveData<AddressInfo>()
}
