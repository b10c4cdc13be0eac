/*
 * Holds the driver profile screen's data in LiveData fields, each filled by a MyModel request run
 * through launchUI with a success block and an error block that receives a code and a message.
 * Four methods write their result into a shared field and show the error message as a toast. The
 * wallet list call instead steps the page index back and posts the error code. The banner call
 * returns its own new LiveData.
 */
package com.garterix.driver.me.vm

import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.bean.OrderCompleteRate
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.me.bean.DrvEditscore
import com.garterix.driver.me.bean.DrvEvaluation
import com.garterix.driver.me.bean.DrvUserInfo
import com.garterix.driver.me.bean.DrvWalletInfo
import com.garterix.driver.me.bean.DrvWalletListData
import com.garterix.driver.me.model.MyModel

class MyViewModel : BaseViewModel<MyModel>(MyModel()) {

    val drvUserInfoLiveData = MutableLiveData<DrvUserInfo>()
    val drvWalletInfoLiveData = MutableLiveData<DrvWalletInfo>()
    val drvEvaluationLiveData = MutableLiveData<DrvEvaluation>()
    val drvEditscoreLiveData = MutableLiveData<DrvEditscore>()
    val drvWalletListData = MutableLiveData<DrvWalletListData>()
    /**
     * Only the wallet list request writes here, and it uses postValue with the failure code.
     */
    val listLiveDataError = MutableLiveData<Int>()
    val orderCompleteRateData = MutableLiveData<OrderCompleteRate>()
    val userInfo = MutableLiveData<DriverBean>()


    /**
     * Page number sent with each wallet list request; nothing here advances it, and a failure
     * lowers it by one but never below 1, so a failed page 3 leaves 2.
     */
    var mPageIndex = 1

    fun getUser() {
        launchUI({
            mModel.getDrvUserInfo()
        }, {
            drvUserInfoLiveData.value = it
        }, { code, s ->
            ToastUtils.show(s)
        })
    }

    fun getDrvWalletInfo() {
        launchUI({
            mModel.getDrvWalletInfo()
        }, {
            drvWalletInfoLiveData.value = it
        }, { code, s ->
            ToastUtils.show(s)
        })
    }

    /**
     * Sends the current mPageIndex together with type; a success replaces the value with that one
     * page's data.
     */
    fun getDrvWalletListInfo(type:Int) {
        launchUI({
            mModel.getDrvWalletListInfo(mPageIndex,type)
        }, {
            drvWalletListData.value = it
        }, { code, s ->
            if (mPageIndex > 1) mPageIndex--
            listLiveDataError.postValue(code)
        })
    }

    fun getDrvEvaluation() {
        launchUI({
            mModel.getDrvEvaluation()
        }, {
            drvEvaluationLiveData.value = it
        }, { code, s ->
            ToastUtils.show(s)
        })
    }

    fun getOrderCompleteRateData() {
        launchUI({
            mModel.getDrvOrderCompletionRate()
        }, {
            orderCompleteRateData.value = it
        }, { code, s ->
            ToastUtils.show(s)
        })
    }

    /**
     * Each call builds a separate LiveData, so callers must observe the returned object; a failure
     * is ignored and leaves it with no value.
     */
    fun getBanner(): MutableLiveData<List<BannerBean>> {
        return MutableLiveData<List<BannerBean>>().apply {
            launchUI({
                mModel.getBanner()
            }, {
                // Sorts ascending by displayOrder, so orders 3, 1, 2 arrive as 1, 2, 3.
                value= it.sortedBy { item -> item.displayOrder }
            }, { code, s ->
            })
        }
    }
}
