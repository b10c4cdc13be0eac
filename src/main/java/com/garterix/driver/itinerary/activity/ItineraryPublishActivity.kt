/*
 * Drives the screen that edits or reissues a driver itinerary from an existing order. The injected
 * order and mode fill the view model's observable fields in initData. The location, time and seat
 * controls then overwrite those fields, and picked addresses come back as EventBus
 * AddressInfoEvents. Confirming first asks for both location permissions. Only a full grant goes
 * on: edit mode cancels the old order and then publishes a new one, while reissue mode publishes
 * directly. A successful publish posts an ItineraryEvent and closes the screen.
 */
package com.garterix.driver.itinerary.activity

import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.AuthDialog
import com.garterix.baselibrary.dialog.DatimeDialog
import com.garterix.baselibrary.dialog.SeatDialog
import com.garterix.baselibrary.event.onClickListener
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.tencentLocation
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityItineraryPublishBinding
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.event.ItineraryEvent
import com.garterix.driver.event.PermissionInterceptor
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.itinerary.vm.UpdateItineraryViewModel
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.utils.cancelItineraryOrder
import com.garterix.driver.utils.createItineraryOrder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/App/ItineraryPublishActivity")
class ItineraryPublishActivity : BaseActivity<ActivityItineraryPublishBinding>() {

    private val viewModel: UpdateItineraryViewModel by viewModels()

    private var mLocationType = 1 //1-出发点 2-目的地

    /**
     * The order being edited or reissued, filled from the intent's ARouter_bundle extra. When it
     * is null the form stays blank, and the later steps that use it with !! throw.
     */
    @JvmField
    var mOrderBean: OrderListBean? = null

    /**
     * Defaults to edit mode and is overwritten by the ARouter_type extra. A value matching neither
     * known type leaves the title unset and makes confirm do nothing.
     */
    @JvmField
    var mType = ItineraryType.UPDATE_ITINERARY.type

    override fun isEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_itinerary_publish
    }

    override fun initData() {
        mViewBinding.viewModel = viewModel
        // Edit mode keeps the layout's button text, while reissue relabels both the title and the
        // confirm button.
        if (mType == ItineraryType.UPDATE_ITINERARY.type) {
            mTitleBar.setTitle(getString(R.string.edit_itinerary))
        } else if (mType == ItineraryType.CREATE_ITINERARY.type) {
            mTitleBar.setTitle(getString(R.string.reissue))
            mViewBinding.tvConfirmModification.text = getString(R.string.reissue)
        }
        initCardInfo()
    }

    private fun initCardInfo() {
        mOrderBean?.run {
            val startCityStr = startCityName
            val endCityStr = endCityName
            viewModel.startLocationCity.set(startCityStr)
            viewModel.startLocation.set(startDetailAddress)
            viewModel.endLocationCity.set(endCityStr)
            viewModel.endLocation.set(endDetailAddress)
            //剩余可提供座位
            val seatNum = getString(R.string.can_provide).replace("%$", maxCount.toString())
            viewModel.seatNum.set(seatNum)
            // The count is kept as an int next to its label, because publishOrder sends this int
            // value.
            viewModel.maxCount.set(maxCount)
            // A null departure time throws here. Setting both the label and the raw time means
            // publishing without touching the picker resends the original time.
            handleTime(startDepartureTime!!)
            // In reissue mode the picker opens at once, seeded with the old time.
            if (mType == ItineraryType.CREATE_ITINERARY.type) {
                showTimeDialog(startDepartureTime)
            }
        }
    }

    /**
     * Expects input in the yyyy-MM-dd HH:mm:ss format. The label is a day part, then HH:mm, then a
     * shared suffix. Today and tomorrow get their words, and any other date uses the month-day
     * pattern, so a time two days ahead shows its month and day before the hour.
     */
    private fun handleTime(secTime: String) {
        val setOutTimeStr = when {
            DateUtils.isToday(secTime, "yyyy-MM-dd HH:mm:ss") -> mContext.resources.getString(R.string.today) + DateUtils.getDateFormatString(secTime, "HH:mm") + getString(
                R.string.home_starting_position_end
            )
            DateUtils.isTomorrow(secTime, "yyyy-MM-dd HH:mm:ss") -> mContext.resources.getString(R.string.tomorrow) + DateUtils.getDateFormatString(
                secTime, "HH:mm"
            ) + getString(R.string.home_starting_position_end)
            else -> DateUtils.getDateFormatString(secTime, "MM月dd日HH:mm") + getString(R.string.home_starting_position_end)
        }
        viewModel.setOutTime.set(setOutTimeStr)
        // publishOrder sends this raw string, not the display label.
        viewModel.startDepartureTime.set(secTime)
    }

    override fun initListener() {
        // The address type passed here is what onAddressInfoEvent later matches to decide which
        // end of the trip to update.
        mViewBinding.llStartLocation.onClickListener {
            mLocationType = 1
            ARouterUtils.toSelectAddress(AddressType.ITINERARY_UPDATE_POINT_START.type)
        }
        mViewBinding.llEndLocation.onClickListener {
            mLocationType = 2
            ARouterUtils.toSelectAddress(AddressType.ITINERARY_UPDATE_POINT_END.type)
        }
        //设置出发时间
        mViewBinding.llSetOutTime.setOnClickListener {
            // The picker is seeded with the order's original time, not with the time chosen last.
            showTimeDialog(mOrderBean?.startDepartureTime)
        }
        //剩余座位数
        mViewBinding.llSeatNum.setOnClickListener {
            // Seeded with the order's original seat count. This throws if the order or its count
            // is null.
            showSeatNum(mOrderBean?.maxCount!!)
        }
        //确定修改/发布
        mViewBinding.tvConfirmModification.onClickListener {
            // Publishing is gated on location permission, and the edit path sends the current
            // tencentLocation coordinates.
            requestPermissions()
        }
    }

    private fun showTimeDialog(secTime: String?) {
        val timeDialog = DatimeDialog(secTime)
        // Without cancelling, the dialog can only be closed through its own result.
        timeDialog.isCancelable = false
        // The result goes through handleTime, so the label and the raw time change together. A
        // null result throws.
        timeDialog.setOnDialogListener { datime, _ ->
            handleTime(datime!!)
        }
        timeDialog.show(supportFragmentManager, "TimeDialog")
    }

    private fun showSeatNum(seat: Int) {
        val seatDialog = SeatDialog(seat)
        seatDialog.isCancelable = false
        seatDialog.setOnDialogListener { seat ->
            viewModel.maxCount.set(seat)
            //剩余可提供座位
            val seatStr = getString(R.string.can_provide).replace("%$", seat.toString())
            viewModel.seatNum.set(seatStr)
        }
        seatDialog.show(supportFragmentManager, "SeatDialog")

    }

    /**
     * 申请定位权限
     */
    private fun requestPermissions() {
        val arrayOf = arrayOf(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
        XXPermissions.with(this)
            .permission(*arrayOf)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                // A grant covering only one of the two permissions leaves all false, and nothing
                // is published.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (!all) {
                        return
                    }
                    //创建行程
                    createItinerary()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    // Only a permanent denial shows AuthDialog. A one-time denial just runs the
                    // default callback.
                    if (never) {
                        AuthDialog.newInstance().show(supportFragmentManager)
                    }
                }
            })
    }

    private fun createItinerary() {
        if (mType == ItineraryType.UPDATE_ITINERARY.type) {//编辑行程
            cancelItinerary()
        } else if (mType == ItineraryType.CREATE_ITINERARY.type) { //发布订单
            publishOrder()
        }
    }

    /**
     * The old order is cancelled first, and a new one is published only if the cancel succeeds. If
     * the cancel fails, a toast is shown and the old order is kept.
     */
    private fun cancelItinerary() {
        launchUI({
            cancelItineraryOrder(
                mOrderBean?.drvOrderId!!,
                tencentLocation?.latitude.toString(),
                tencentLocation?.longitude.toString()
            )
        }, {
            publishOrder()
        }, { errCode, errMsg ->
            ToastUtils.show(R.string.update_order_error)
        })
    }

    private fun publishOrder() {
        launchUI({
            // Addresses picked in this session take priority. Otherwise each end is rebuilt from
            // the order, converting its X and Y strings into a LatLng with X as latitude and Y as
            // longitude. A missing or non-numeric value throws.
            var startAddressInfo = viewModel.startAddressInfo.value
            var endAddressInfo = viewModel.endAddressInfo.value
            if (startAddressInfo == null) {
                startAddressInfo = AddressInfo(
                    mOrderBean?.startCityName!!,
                    mOrderBean?.startDetailAddress!!,
                    mOrderBean?.startAddress!!,
                    LatLng(
                        mOrderBean?.startLocationX?.toDouble()!!,
                        mOrderBean?.startLocationY?.toDouble()!!
                    )
                )
            }
            if (endAddressInfo == null) {
                endAddressInfo = AddressInfo(
                    mOrderBean?.endCityName!!,
                    mOrderBean?.endDetailAddress!!,
                    mOrderBean?.endAddress!!,
                    LatLng(
                        mOrderBean?.endLocationX?.toDouble()!!,
                        mOrderBean?.endLocationY?.toDouble()!!
                    )
                )
            }
            createItineraryOrder(
                startAddressInfo,
                endAddressInfo,
                viewModel.startDepartureTime.get()!!,
                viewModel.maxCount.get()!!
            )
        }, {
            ToastUtils.show(getString(R.string.publish_itinerary_order_success))
            // Both modes announce the new order id tagged as an update.
            EventBus.getDefault()
                .post(ItineraryEvent(ItineraryType.UPDATE_ITINERARY.type, it.drvOrderId))
            finish()
        }, { errCode, errMsg ->
            ToastUtils.show(getString(R.string.publish_itinerary_order_error))
        })
    }

    /**
     * MAIN delivery updates the view model fields on the UI thread. Events whose type matches
     * neither end are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressInfoEvent(event: AddressInfoEvent) {
        if (event.type == AddressType.ITINERARY_UPDATE_POINT_START.type) {
            viewModel.startLocationCity.set(event.info.city)
            viewModel.startLocation.set(event.info.title)
            viewModel.startAddressInfo.value = event.info
        } else if (event.type == AddressType.ITINERARY_UPDATE_POINT_END.type) {
            viewModel.endLocationCity.set(event.info.city)
            viewModel.endLocation.set(event.info.title)
            viewModel.endAddressInfo.value = event.info
        }
    }
}
