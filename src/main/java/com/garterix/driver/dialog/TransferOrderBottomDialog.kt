/*
 * Shows a bottom confirmation dialog for handing a passenger order to the driver in
 * searchDriverBean, and sends the transfer once the user confirms. bindView fills the view fields,
 * requests the order details, creates the loading dialog, wires the clicks and subscribes to four
 * LiveData streams of TransferOrderViewModel. onResume also asks for the driver's in-progress
 * orders when drvSource is 0. Confirming shows the loading dialog, which either the confirmResult
 * or the showResultDialog observer closes. Both observers also close this dialog: on success an
 * EventBus event is posted, and on failure the user sees a toast or a follow-up dialog.
 */
package com.garterix.driver.dialog

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.event.TransferOrderContext
import com.garterix.driver.event.TransferOrderHallEvent
import com.garterix.driver.event.TransferOrderNotHallEvent
import com.garterix.driver.itinerary.bean.BusinessError
import com.garterix.driver.itinerary.bean.SearchDriverBean
import com.garterix.driver.itinerary.vm.TransferOrderViewModel
import com.garterix.baselibrary.utils.calculateDistance
import com.garterix.baselibrary.utils.tencentLocation
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * 转单二次确认页面
 * transferOrderContext: 转单上下文（批次 batchId），channel: 打开本弹窗的入口
 */
class TransferOrderBottomDialog(var searchDriverBean: SearchDriverBean,var notHall:Boolean = true,
                                var transferOrderContext: TransferOrderContext? = null, var channel: Int = -1) : BaseDialogFragment() {

    /**
     * Scoped to this fragment by viewModels(), so its LiveData outlives view rebinds only as long
     * as the fragment does.
     */
    private val viewModel: TransferOrderViewModel by viewModels()

    /**
     * These view fields stay null until initView runs, and every later use dereferences them with
     * !!, so initView must run before the listeners and observers touch them.
     */
    private var tv_order_time :TextView? = null
    private var tv_order_start_position_1:TextView? = null
    private var tv_order_start_position:TextView? = null
    private var tv_order_end_position_1:TextView? = null
    private var tv_order_end_position:TextView? = null
    private var tv_order_exclusive:TextView? = null
    private var tv_order_type:TextView? = null
    private var tv_order_car_pooling_num:TextView? = null
    private var tv_order_pay_state:TextView? = null
    private var tv_order_highway_fee:TextView? = null
    private var tv_order_price:TextView? = null
    private var tv_thanks_fee:TextView? = null
    private var driver:TextView? = null
    private var count:TextView? = null
    private var confirm:TextView? = null
    private var cancel:TextView? = null
    /**
     * Created in initData, which bindView runs before initListener, so the confirm click and both
     * result observers find it initialized.
     */
    private lateinit var loadingDialog: LoadDialogNew
    /**
     * Only the distance-to-pickup line depends on this flag. When it is false, that view keeps
     * whatever text the layout gives it.
     */
    var isOpenLocation = true

    /**
     * Besides returning the layout, this makes the dialog non-cancelable and swallows the back
     * key. Returning true consumes KEYCODE_BACK and other keys pass through. The dialog then
     * closes only through the cancel button or the result observers, and each dialog!! here needs
     * the dialog to exist when the base class calls this.
     */
    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener true
            }
            false
        }
        return R.layout.dialog_transfer_order_bottom
    }

    /**
     * The order matters: views are looked up first because the calls after it dereference them,
     * and initData creates loadingDialog before the listeners that show it.
     */
    override fun bindView(view: View) {
        initView()
        initData()
        initListener()
        initObserver()
    }

    private fun initView() {
        tv_order_time = view?.findViewById(R.id.tv_order_time)
        tv_order_start_position_1 = view?.findViewById(R.id.tv_order_start_position_1)
        tv_order_start_position = view?.findViewById(R.id.tv_order_start_position)
        tv_order_end_position_1 = view?.findViewById(R.id.tv_order_end_position_1)
        tv_order_end_position = view?.findViewById(R.id.tv_order_end_position)
        tv_order_exclusive = view?.findViewById(R.id.tv_order_exclusive)
        tv_order_type = view?.findViewById(R.id.tv_order_type)
        tv_order_car_pooling_num = view?.findViewById(R.id.tv_order_car_pooling_num)
        tv_order_pay_state = view?.findViewById(R.id.tv_order_pay_state)
        tv_order_highway_fee = view?.findViewById(R.id.tv_order_highway_fee)
        tv_order_price = view?.findViewById(R.id.tv_order_price)
        tv_thanks_fee = view?.findViewById(R.id.tv_thanks_fee)
        driver = view?.findViewById(R.id.tv_driver)
        count = view?.findViewById(R.id.tv_count)
        cancel = view?.findViewById(R.id.tv_cancel)
        confirm = view?.findViewById(R.id.tv_conform)
    }

    /**
     * Runs again each time the dialog comes back to the foreground, for example after the driver
     * row opens SearchDriverActivity, so the in-progress count is requested again on every return.
     */
    override fun onResume() {
        super.onResume()
        //仅当drvSource为0时查询该司机进行中的订单
        if(searchDriverBean.drvSource == 0){
            count!!.visibility = View.VISIBLE
            viewModel.getTransferOrderInfo(searchDriverBean.paxOrderId,searchDriverBean.drvUserInfoId)
        }else{
            count!!.visibility = View.GONE
        }
        // Shown as name, a hyphen, then mobile.
        driver!!.text = searchDriverBean.drvUserName + "-"+ searchDriverBean.mobile

    }

    /**
     * The order details are requested once per bindView, unlike the in-progress count, which is
     * requested on every resume.
     */
    private fun initData() {
        viewModel.getOrderInfo(searchDriverBean.paxOrderId)
        loadingDialog = LoadDialogNew()
    }


    private fun initListener() {
        cancel!!.setOnClickListener {
            dismiss()
        }

        // When transferOrderContext is null, "" is passed as the batch id.
        confirm!!.setOnClickListener {
            // The loading dialog is attached to the activity's fragment manager, and only the
            // confirmResult or showResultDialog observer dismisses it.
            loadingDialog.show(activity?.supportFragmentManager)
            viewModel.confirmTransferOrder(searchDriverBean.paxOrderId,searchDriverBean.drvUserInfoId,notHall,transferOrderContext?.batchId ?: "")
        }

        // Opens SearchDriverActivity with channel as the "transfer_order" int, plus the mobile and
        // paxOrderId of the current driver and order.
        driver!!.setOnClickListener {
            ARouter.getInstance().build("/App/SearchDriverActivity")
                .withInt("transfer_order", channel)
                .withBoolean("isDialogShow", true)
                .withString("mobile",searchDriverBean.mobile)
                .withString("paxOrderId",searchDriverBean.paxOrderId)
                .navigation()
        }


    }

    private fun initObserver() {
        viewModel.orderListBean.observe(this,{
            // Builds the departure label as the "today" string plus HH:mm, the "tomorrow" string
            // plus HH:mm, or a full "MM月dd日HH:mm" date for any other day.
            val isToday = DateUtils.isToday(it.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
            val simpleTime = DateUtils.getDateFormatString(it.startDepartureTime.toString(), "HH:mm")
            val time = if (isToday){
                resources.getString(R.string.today)+ simpleTime
            }else{
                if (DateUtils.isTomorrow(it.startDepartureTime,"yyyy-MM-dd HH:mm:ss")){
                    resources.getString(R.string.tomorrow)+ simpleTime
                }else{
                    DateUtils.getDateFormatString(it.startDepartureTime.toString(), "MM月dd日HH:mm")
                }
            }
            tv_order_time!!.text = time
            tv_order_start_position!!.text = it.startDetailAddress
            tv_order_end_position_1!!.text = it.endCityName
            tv_order_end_position!!.text = it.endDetailAddress
            // The distance is drawn only when a location fix exists. Otherwise
            // tv_order_start_position_1 keeps its layout text.
            if (tencentLocation != null && isOpenLocation) {
                val rawDistance = calculateDistance(
                    tencentLocation?.latitude!!,
                    tencentLocation?.longitude!!,
                    it.startLocationX.toDouble(),
                    it.startLocationY.toDouble()
                )
                // The raw distance is rounded half-up to one decimal, then clamped for display.
                // For example, 3.25 becomes 3.3, 0.04 rounds to 0.0 and shows "0.1", and 1234.56
                // rounds to 1234.6 and shows "999.9".
                val calculateDistance = BigDecimal.valueOf(rawDistance).setScale(1, BigDecimal.ROUND_HALF_UP)
                val distance = if (calculateDistance.toDouble() == 0.0) {
                    "0.1"
                } else {
                    if (calculateDistance.toDouble() > 999.9) {
                        "999.9"
                    } else {
                        // Goes through Double, so a whole value such as 5 is shown as "5.0".
                        calculateDistance.toDouble().toString()
                    }
                }
                tv_order_start_position_1!!.text =
                    context?.resources?.getString(R.string.order_distance_me) + distance + "km"
            }

            // An empty thanksFee, "0" or "0.0" counts as no thanks fee. In that case drvRate is
            // shown exactly as received, so "30" gives "30元", and the thanks-fee line is hidden.
            if (TextUtils.isEmpty(it.thanksFee) || it.thanksFee == "0" || it.thanksFee == "0.0"){
                tv_order_price!!.text = "${it.drvRate}元"
                tv_thanks_fee!!.visibility = View.GONE
            }else{
                // If drvRate is empty while a thanks fee exists, neither the price nor the
                // thanks-fee view is changed.
                if (!TextUtils.isEmpty(it.drvRate)){
                    // The total is summed as decimals and shown as a Double, so "30" and "5" show "35.0元".
                    // Non-numeric text throws NumberFormatException.
                    val money = BigDecimal.valueOf(it.drvRate.toDouble()).add(BigDecimal.valueOf(it.thanksFee.toDouble())).toDouble()
                    tv_order_price!!.text = "${money}元"
                    tv_thanks_fee!!.visibility = View.VISIBLE
                    // The fee is normalized through Double, so "5" is shown as "含感谢费5.0元".
                    tv_thanks_fee!!.text = assembleThanksFee(it.thanksFee.toDouble().toString())
                }
            }

            // An isShared of 0 shows the order type and passenger count, which is adults plus
            // children plus babies. For example, 2 + 1 + 1 shows "4" followed by the people
            // string. Any other value shows only the exclusive tag.
            if (it.isShared == 0){
                tv_order_exclusive!!.visibility = View.GONE
                tv_order_type!!.visibility = View.VISIBLE
                tv_order_car_pooling_num!!.visibility = View.VISIBLE
                val peopleNum: Int = it.adultCount + it.childrenCount + it.babyCount
                tv_order_car_pooling_num!!.text =
                    peopleNum.toString() + BaseApplication.instance.getString(
                        R.string.people
                    )
            }else{
                tv_order_exclusive!!.visibility = View.VISIBLE
                tv_order_type!!.visibility = View.GONE
                tv_order_car_pooling_num!!.visibility = View.GONE
            }

            // Only a paymentStatus of 1 shows the payment-state label.
            if (it.paymentStatus == 1) {
                tv_order_pay_state!!.visibility = View.VISIBLE
            } else {
                tv_order_pay_state!!.visibility = View.GONE
            }

            //按订单标记中的高速费类型展示
            if (!StringUtils.isEmpty(it.orderMark)) {
                // Toll types 1 and 2 set their own text. Type 3 only makes the view visible,
                // keeping its layout text. Any other type, or an empty orderMark, leaves the view
                // untouched.
                when (OrderUtils.getTollFeeType(it.orderMark)) {
                    1 -> {
                        tv_order_highway_fee!!.visibility = View.VISIBLE
                        tv_order_highway_fee!!.setText(com.garterix.baselibrary.R.string.shared_toll)
                    }
                    2 -> {
                        tv_order_highway_fee!!.visibility = View.VISIBLE
                        tv_order_highway_fee!!.setText(com.garterix.baselibrary.R.string.willing_to_pay_the_highway_fare)
                    }
                    3 -> {
                        tv_order_highway_fee!!.visibility = View.VISIBLE
                    }
                }
            }
        })

        // This emits only after onResume has requested the count, which happens only when
        // drvSource is 0.
        viewModel.departureBean.observe(this,{
            count!!.text = assembleString(it.departureDateDisplay,it.count)
        })

        // On success the loading dialog and this dialog close after a toast. The event posted is
        // the not-hall or the hall one, matching the notHall flag given to confirmTransferOrder.
        viewModel.confirmResult.observe(this,{
            loadingDialog.dismiss()
            ToastUtils.show(it)
            if(notHall){
                EventBus.getDefault().post(TransferOrderNotHallEvent())
            }else{
                EventBus.getDefault().post(TransferOrderHallEvent())
            }
            dialog!!.dismiss()
        })

        // On failure both dialogs close before the error is routed. Type 100000 gets the generic
        // send_error toast. FAIL_TRANSFER_ORDER and PLATFORM_BLACKLISTING open
        // TransferOrderResultDialog with the server reason. CHECK_HALF_BODY_SHOT opens
        // TransferOrderCheckDialog with a fixed message. Every other type shows its reason as a
        // toast.
        viewModel.showResultDialog.observe(this,{
            loadingDialog.dismiss()
            dialog!!.dismiss()

            if (it.type == 100000){
                ToastUtils.show(BaseApplication.instance.resources.getString(R.string.send_error))
            }else if(it.type == BusinessError.FAIL_TRANSFER_ORDER.code || it.type == BusinessError.PLATFORM_BLACKLISTING.code){
                TransferOrderResultDialog(it.type, it.reason,notHall).show(fragmentManager)
            }else if(it.type == BusinessError.CHECK_HALF_BODY_SHOT.code){
                TransferOrderCheckDialog(it.type,"该帐号未完成半身照核验，请提醒该司机去完成半身照核验",notHall).show(fragmentManager)
            }else{
                ToastUtils.show(it.reason)
            }

        })

    }

    /**
     * Colors the time and the count inside "该司机{time}有{n}个进行中的订单", using one color for both. The
     * time span starts at 3, the length of "该司机". The count span starts right after "有". For
     * example, a 5-character time and a count of 12 color indices 3 to 8 and 9 to 11.
     */
    private fun assembleString(time: String, number: Int): SpannableString {
        val sourceStr = "该司机$time"+"有"+number+"个进行中的订单"
        val spannableString = SpannableString(sourceStr)
        val numColor = ForegroundColorSpan(resources.getColor(com.garterix.baselibrary.R.color.color_00bfc3))//数字颜色
        val timeColor = ForegroundColorSpan(resources.getColor(com.garterix.baselibrary.R.color.color_00bfc3))//时间颜色
        spannableString.setSpan(timeColor, 3, "$time".length+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//修改时间颜色
        val timeEndIndex = ("该司机$time"+"有").length
        val numberEndIndex = "$number".length+timeEndIndex
        spannableString.setSpan(numColor,timeEndIndex, numberEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//修改数字颜色

        return spannableString
    }

    /**
     * The colored span starts at 4, the length of "含感谢费", and covers only the amount. With "5.0"
     * it spans indices 4 to 7, leaving "元" uncolored.
     */
    private fun assembleThanksFee(money: String): SpannableString {
        val sourceStr = "含感谢费"+"$money"+"元"
        val spannableString = SpannableString(sourceStr)
        val numColor = ForegroundColorSpan(resources.getColor(com.garterix.baselibrary.R.color.color_ff74))
        spannableString.setSpan(numColor,4, "$money".length+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//修改数字颜色

        return spannableString
    }

    /**
     * Anchors the dialog to the bottom of the screen.
     */
    override fun getGravity(): Int = Gravity.BOTTOM

}
