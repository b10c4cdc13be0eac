/*
 * Exposes the coupon screens' requests to the UI: the coupon list, grouped lists, use records,
 * usage check and use, card transfer and daily rewards. Each public method forwards its arguments
 * to MyModel through mModel inside launchUI or launchUIResponse, which takes a request block, a
 * success callback and an error callback given a code and message. The callbacks set LiveData
 * values, and views observe these fields. Fields are only written by their own method, so calls
 * may come in any order; each result replaces the previous value.
 */
package com.garterix.driver.me.vm

import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.bean.MsgModel
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.launchUIResponse
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.me.bean.CouponGroupedRecord
import com.garterix.driver.me.bean.CouponItem
import com.garterix.driver.me.bean.CouponTransferResult
import com.garterix.driver.me.model.MyModel

/**
 * Each request posts to its own LiveData pair. Failures go to the error LiveData as a MsgModel
 * with isSuccess = false, except the two usage calls, which only show a toast.
 */
class CouponViewModel: BaseViewModel<MyModel>(MyModel()) {
    /**
     * Holds only the latest page, because each call overwrites the value instead of appending, so
     * merging pages for paging is left to the observer.
     */
    val couponListLiveData = MutableLiveData<PageListBean<List<CouponItem>>>()
    val couponListErrorLiveData = MutableLiveData<MsgModel>()

    val couponGroupedListLiveData = MutableLiveData<PageListBean<List<CouponGroupedRecord>>>()
    val couponGroupedListErrorLiveData = MutableLiveData<MsgModel>()

    /** 使用记录，独立于 couponGroupedListLiveData */
    val couponGroupedUseRecordLiveData = MutableLiveData<PageListBean<List<CouponGroupedRecord>>>()
    val couponGroupedUseRecordErrorLiveData = MutableLiveData<MsgModel>()

    val couponUseRecordLiveData = MutableLiveData<PageListBean<List<CouponItem>>>()
    val couponUseRecordErrorLiveData = MutableLiveData<MsgModel>()
    /**
     * Has no error partner: a failed check only shows a toast and leaves the previous value in
     * place, so observers get no failure signal here.
     */
    val couponUseCheckLiveData = MutableLiveData<CouponItem>()
    /**
     * Typed as the whole BaseResponse because couponUsage goes through launchUIResponse, whose
     * success callback receives the wrapper rather than unwrapped data.
     */
    val couponUseLiveData = MutableLiveData<BaseResponse<Any>>()

    /** 分赠成功响应；失败走 couponTransferErrorLiveData */
    val couponTransferResultLiveData = MutableLiveData<BaseResponse<CouponTransferResult>>()

    /** 分赠错误（不弹 Toast，由调用侧处理） */
    val couponTransferErrorLiveData = MutableLiveData<MsgModel>()

    /**
     * A plain list, not a PageListBean, since the daily rewards request takes no page index.
     */
    val couponListDialogLiveData = MutableLiveData<List<CouponItem>>()
    val couponListDialogErrorLiveData = MutableLiveData<MsgModel>()


    /**
     * The page size is fixed at 20; for example getCouponListPage(3, 1) asks for page index 3,
     * size 20, sort type 1.
     */
    fun getCouponListPage(pageIndex: Int, sortType: Int) {
        launchUI({
            mModel.getCouponListPage(pageIndex, 20, sortType)
        }, {
            couponListLiveData.value = it
        }, { code, s ->
            couponListErrorLiveData.value = MsgModel(isSuccess = false, code = code.toInt(), msg = s)
        })
    }

    fun getGroupedCouponListPage(pageIndex: Int, viewType: Int) {
        launchUI({
            mModel.getGroupedCouponListPage(pageIndex, 20, viewType)
        }, {
            couponGroupedListLiveData.value = it
        }, { code, s ->
            couponGroupedListErrorLiveData.value = MsgModel(isSuccess = false, code = code.toInt(), msg = s)
        })
    }

    /**
     * 使用记录：与 getGroupedCouponListPage 调用同一接口，结果写入独立的 couponGroupedUseRecordLiveData。
     */
    fun getGroupedCouponUseRecordPage(pageIndex: Int, viewType: Int) {
        // Keeping a separate target means a use-record load and a grouped-list load, even with
        // different viewType values, never overwrite each other's page.
        launchUI({
            mModel.getGroupedCouponListPage(pageIndex, 20, viewType)
        }, {
            couponGroupedUseRecordLiveData.value = it
        }, { code, s ->
            couponGroupedUseRecordErrorLiveData.value = MsgModel(isSuccess = false, code = code.toInt(), msg = s)
        })
    }

    fun couponUsageRecord(pageIndex: Int, status: Int) {
        launchUI({
            mModel.couponUsageRecord(pageIndex, 20, status)
        }, {
            couponUseRecordLiveData.value = it
        }, { code, s ->
            couponUseRecordErrorLiveData.value = MsgModel(isSuccess = false, code = code.toInt(), msg = s)
        })
    }

    /**
     * On failure the error code is dropped and only the message is toasted.
     */
    fun couponUsageCheck(couponId: Int) {
        launchUI({
            mModel.couponUsageCheck(couponId)
        }, {
            couponUseCheckLiveData.value = it
        }, { _, s ->
            ToastUtils.show(s)
        })
    }

    fun couponUsage(couponId: Int) {
        launchUIResponse({
            mModel.couponUsage(couponId)
        }, {
            couponUseLiveData.value = it
        }, { _, s ->
            ToastUtils.show(s)
        })
    }

    /**
     * 福利卡分赠。
     * 失败不 Toast，由调用侧根据 couponTransferErrorLiveData 给出提示。
     */
    fun transferCouponCards(sourceBatchId: Long, toDriverId: String, quantity: Int) {
        // Arguments pass through unchanged; for example (12L, "abc", 2) asks to move 2 cards from
        // batch 12 to driver "abc".
        launchUIResponse({
            mModel.transferCouponCards(sourceBatchId, toDriverId, quantity)
        }, {
            couponTransferResultLiveData.value = it
        }, { code, s ->
            couponTransferErrorLiveData.value = MsgModel(isSuccess = false, code = code.toInt(), msg = s)
        })
    }

    /**
     * Takes no arguments, and each success replaces the dialog list wholesale.
     */
    fun getCouponDailyRewardsPage() {
        launchUI({
            mModel.getCouponDailyRewardsPage()
        }, {
            couponListDialogLiveData.value = it
        }, { code, s ->
            couponListDialogErrorLiveData.value = MsgModel(isSuccess = false, code = code.toInt(), msg = s)
        })
    }

}
