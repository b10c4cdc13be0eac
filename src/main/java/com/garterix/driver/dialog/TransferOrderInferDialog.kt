/*
 * Shows a passenger's trip details for a transfer order and lets the driver confirm taking it
 * over. bindView finds the views, shows a floating location/navigation popup, requests the order
 * for paxOrderId from TransferOrderViewModel and registers observers. The order observer fills in
 * price, time, seats, payment, toll and remark views, and stores the order status that decides
 * where the navigate button leads. Tapping confirm asks the view model for the driver order
 * status: success opens SearchDriverActivity with the serialised context, and failure shows
 * TransferOrderResultDialog. While alive, the dialog reports its height to the host on every
 * activity layout pass.
 */
package com.garterix.driver.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.R
import com.garterix.baselibrary.adapter.RemarksAdapter
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.baselibrary.dialog.NavigateDialog
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.HeaderUtils
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.driver.event.TransferOrderContext
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.itinerary.vm.TransferOrderViewModel
import com.zhy.view.flowlayout.TagFlowLayout

/**
 *
 * @describe  转单 乘客行程详情
 */
class TransferOrderInferDialog(
    val paxOrderId: String,
    private val context: TransferOrderContext? = null
): BaseDialogFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set by the host through setOnDialogListener. Most calls use ?., but the NavigateDialog
     * callbacks use !!, so it must be set before the driver picks a point there.
     */
    private var onDialogListener: OnDialogListener? = null
    /**
     * Empty until the first order arrives, so an early tap on navigate falls through to the
     * NavigateDialog choice.
     */
    private var status = ""
    private val viewModel: TransferOrderViewModel by viewModels()

    /**
     * Besides giving the layout, this blocks dismissal by the back key and by touches outside, so
     * the dialog only leaves through the host or navigation.
     */
    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        return R.layout.dialog_transfer_order_info
    }

    /**
     * initView must run before initObserver and initListener, because both dereference the view
     * fields with !!.
     */
    override fun bindView(view: View) {
        initLayout()
        initView()
        initPopupWindow()
        initData()
        initObserver()
        initListener()
    }

    private fun initLayout() {
        // Assigning flags replaces every existing window flag with FLAG_NOT_FOCUSABLE alone.
        // Together with a dim amount of 0 the activity behind stays undimmed.
        dialog!!.window!!.attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        dialog!!.window!!.setDimAmount(0f)
    }

    /**
     * Nullable view references filled by initView; the ids come partly from baselibrary R and
     * partly from the driver module's R.
     */
    private var tv_order_price: TextView? = null
    private var tv_thanks_fee: TextView? = null

    private var name: TextView? = null
    private var avatar: ImageView? = null

    private var tv_order_time: TextView? = null
    private var tv_order_start_position_1: TextView? = null
    private var tv_order_start_position: TextView? = null
    private var tv_order_end_position_1: TextView? = null
    private var tv_order_end_position: TextView? = null
    private var lv_remark: TagFlowLayout? = null
    private var tv_order_exclusive: TextView? = null
    private var tv_order_type: TextView? = null
    private var tv_order_pay_state: TextView? = null
    private var tv_order_highway_fee: TextView? = null
    private var tv_conform: TextView? = null

    private fun initView() {
        tv_order_price = view?.findViewById(R.id.tv_order_price)
        tv_thanks_fee = view?.findViewById(R.id.tv_thanks_fee)
        name = view?.findViewById(R.id.name)
        avatar = view?.findViewById(R.id.avatar)

        tv_order_time = view?.findViewById(com.garterix.driver.R.id.tv_order_time)
        tv_order_start_position_1 = view?.findViewById(com.garterix.driver.R.id.tv_order_start_position_1)
        tv_order_start_position = view?.findViewById(com.garterix.driver.R.id.tv_order_start_position)
        tv_order_end_position_1 = view?.findViewById(com.garterix.driver.R.id.tv_order_end_position_1)
        tv_order_end_position = view?.findViewById(com.garterix.driver.R.id.tv_order_end_position)
        lv_remark = view?.findViewById(R.id.lv_remark)

        tv_order_exclusive = view?.findViewById(com.garterix.driver.R.id.tv_order_exclusive)
        tv_order_type = view?.findViewById(com.garterix.driver.R.id.tv_order_type)

        tv_order_pay_state = view?.findViewById(com.garterix.driver.R.id.tv_order_pay_state)

        tv_order_highway_fee = view?.findViewById(com.garterix.driver.R.id.tv_order_highway_fee)

        tv_conform = view?.findViewById(com.garterix.driver.R.id.tv_conform)
        // Registered on the activity's decor view rather than the dialog, so onGlobalLayout fires
        // on any layout pass in the activity. onDestroy removes it.
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    private var map_location: ImageView? = null
    private var map_navigate: ImageView? = null

    private fun initPopupWindow() {
        // Measuring with 0,0 (UNSPECIFIED both ways) gives the popup its natural height before it
        // is shown.
        val view = layoutInflater.inflate(R.layout.item_location, null)
        val purchaseAddressPSW = PopupWindow(
                view,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        purchaseAddressPSW.isOutsideTouchable = false
        purchaseAddressPSW.contentView = view
        view.measure(0, 0)
        // Posting defers showing until the dialog view is attached and has a window. A y of
        // -measuredHeight lifts the popup by its own height, e.g. 120 px tall gives y = -120 at
        // the top right.
        requireView().post {
            purchaseAddressPSW.showAtLocation(requireView(), Gravity.TOP or Gravity.RIGHT,
                    0, -view.measuredHeight)
        }

        map_location = view.findViewById(R.id.map_location)
        map_navigate = view.findViewById(R.id.map_navigate)
        map_location!!.setOnClickListener {
            onDialogListener?.toLocation()
        }

        map_navigate!!.setOnClickListener {
            // While the driver is calling or waiting for the passenger, navigate goes to the start
            // point; while the order is underway, it goes to the end point.
            if (TextUtils.equals(status, "DRV_CALL_FOR")
                || TextUtils.equals(status, "WAITING_PAX_GET_ON")) {
                onDialogListener?.toStartPoint()

            } else if (TextUtils.equals(status, "ORDER_UNDERWAY")) {
                onDialogListener?.toEndPoint()

            } else {
                // Any other status, including the empty one before data loads, lets the driver
                // choose start or end in a separate dialog.
                val dialog = com.garterix.baselibrary.dialog.NavigateDialog()
                dialog.isCancelable = false
                dialog.setOnDialogListener(object : NavigateDialog.OnDialogListener {
                    override fun onDialogStartClick() {
                        onDialogListener!!.toStartPoint()
                        dialog.dismiss()
                    }

                    override fun onDialogEndClick() {
                        onDialogListener!!.toEndPoint()
                        dialog.dismiss()
                    }

                })
                dialog.show(requireActivity().supportFragmentManager, "NavigateDialog")
            }
        }
    }


    private fun initData() {
        // With an empty id no request is made and the views keep their layout defaults.
        if (!TextUtils.isEmpty(paxOrderId)) {
            viewModel.getOrderInfo(paxOrderId)
        }
    }

    private fun initObserver() {
        viewModel.orderListBean.observe(this) {
            // Kept for the navigate button's branch choice.
            status = it.orderStatus
            avatar!!.setImageResource(HeaderUtils.getHeaderImageResource(it.paxMobile))
            name!!.text = assembleMobile(it.paxMobile)

            tv_order_time!!.text = assembleTime(it)
            tv_order_start_position_1!!.text = it.startCityName
            tv_order_start_position!!.text = it.startDetailAddress
            tv_order_end_position_1!!.text = it.endCityName
            tv_order_end_position!!.text = it.endDetailAddress


            // Only the literal strings "0" and "0.0" count as no thanks fee. Given a fee, drvRate
            // "25.5" and thanksFee "3" give "28.5元", and the label shows "3.0". If drvRate is
            // empty, neither the price nor the label is updated.
            if (!TextUtils.isEmpty(it.thanksFee) && it.thanksFee != "0" && it.thanksFee != "0.0") {
                if (!TextUtils.isEmpty(it.drvRate)) {
                    val drvRate = it.drvRate.toDouble()
                    val thanksFee = it.thanksFee.toDouble()

                    // Each Double goes through BigDecimal before adding, so the sum avoids binary
                    // artefacts such as 0.1 + 0.2 giving 0.30000000000000004.
                    val rate = (drvRate.toBigDecimal() + thanksFee.toBigDecimal()).toDouble().toString() + "元"
                    tv_order_price!!.text = rate

                    tv_thanks_fee!!.visibility = View.VISIBLE
                    tv_thanks_fee!!.text = assembleThanksFee(thanksFee.toString())
                }
            } else {
                tv_order_price!!.text = it.drvRate.toString() + "元"

                tv_thanks_fee!!.visibility = View.GONE
            }

            // Only 0 means a shared ride and shows the carpool label; any other value shows the
            // exclusive label instead.
            if (it.isShared ==  0) {
                tv_order_exclusive!!.visibility = View.GONE
                tv_order_type!!.visibility = View.VISIBLE
                tv_order_type!!.text = assembleCarpoolers(it)
            } else {
                tv_order_exclusive!!.visibility = View.VISIBLE
                tv_order_type!!.visibility = View.GONE
                tv_order_exclusive!!.text = assembleExclusives(it)
            }

            // The pay-state tag is shown only when paymentStatus is exactly 1.
            if (it.paymentStatus == 1) {
                tv_order_pay_state!!.visibility = View.VISIBLE
            } else {
                tv_order_pay_state!!.visibility = View.GONE
            }

            if (!StringUtils.isEmpty(it.orderMark)) {
                // Type 3 only makes the view visible with whatever text it already has. Other
                // results, and an empty orderMark, leave its visibility unchanged from the layout
                // or the previous emission.
                when (OrderUtils.getTollFeeType(it.orderMark)) {
                    1 -> {
                        tv_order_highway_fee!!.visibility = View.VISIBLE
                        tv_order_highway_fee!!.setText(R.string.shared_toll)
                    }
                    2 -> {
                        tv_order_highway_fee!!.visibility = View.VISIBLE
                        tv_order_highway_fee!!.setText(R.string.willing_to_pay_the_highway_fare)
                    }
                    3 -> {
                        tv_order_highway_fee!!.visibility = View.VISIBLE
                    }
                }
            }

            showOrderMarker(it.orderMark)
        }


        viewModel.orderStatusSuccess.observe(this) {
            // On success, opens the driver search screen with transfer_order 4. The context is
            // passed as JSON, or as a null extra when absent.
            ARouter.getInstance().build("/App/SearchDriverActivity")
                    .withInt("transfer_order", 4)
                    .withString("paxOrderId", paxOrderId)
                    .withString("transferOrderContext", if (context != null) GsonUtils.toJson(context) else null)
                    .navigation()
        }


        viewModel.orderStatusFail.observe(this) {
            // Built with the failure's type and reason and false, shown on this fragment's
            // fragmentManager.
            TransferOrderResultDialog(it.type, it.reason, false).show(fragmentManager)
        }
    }

    private fun initListener() {
        tv_conform!!.setOnClickListener {
            // Each tap sends a new status request; the result arrives through orderStatusSuccess
            // or orderStatusFail.
            viewModel.getDrvOrderStatus(paxOrderId)
        }
    }



    /**
     * Appends the mobile value exactly as received after the tail_number prefix.
     */
    private fun assembleMobile(mobile: String): String {
        return resources.getString(com.garterix.driver.R.string.tail_number) + mobile
    }

    private fun assembleCarpoolers(bean: OrderListBean): String {
        // Counts adults, children and babies together; for example 2 + 1 + 0 builds car_pooling +
        // "3" + people.
        val sum = bean.adultCount + bean.childrenCount + bean.babyCount
        return resources.getString(R.string.car_pooling) + sum + resources.getString(R.string.people)
    }

    private fun assembleExclusives(bean: OrderListBean): String {
        val sum = bean.adultCount + bean.childrenCount + bean.babyCount
        return resources.getString(R.string.exclusive) + sum + resources.getString(R.string.people)
    }



    /**
     * Builds a window from the departure time minus the offset to plus the offset. Today and
     * tomorrow get a word prefix and HH:mm on both ends; later dates prefix the start with month
     * and day, while the end stays HH:mm only.
     */
    private fun assembleTime(bean: OrderListBean): String {
        val isToday = DateUtils.isToday(bean.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
        val startTime = DateUtils.timeSubtraction(bean.startDepartureTime, bean.startDepartureTimeOffset, "HH:mm")
        val endTime = DateUtils.timeAddition(bean.startDepartureTime, bean.startDepartureTimeOffset, "HH:mm")
        return if (isToday) {
            BaseApplication.getInstance().getString(R.string.today) + startTime + "-" + endTime
        } else {
            val isTomorrow = DateUtils.isTomorrow(bean.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
            if (isTomorrow) {
                BaseApplication.getInstance().getString(R.string.tomorrow) + startTime + "-" + endTime
            } else {
                val time = DateUtils.timeSubtraction(bean.startDepartureTime, bean.startDepartureTimeOffset, "MM月dd日HH:mm")
                "$time-$endTime"
            }
        }
    }

    /**
     * The span runs from index 4 to 4 + length, covering only the number after the four-character
     * prefix; for "3.0" that is characters 4 to 6.
     */
    private fun assembleThanksFee(thanksFee: String): SpannableString {
        val text = "含感谢费${thanksFee}元"
        val spannableString = SpannableString(text)
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_ff74)), 4, thanksFee.length + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }


    /**
     * Splits remarks on comma, semicolon or Chinese full stop. dropLastWhile removes only trailing
     * empties, so "a;;b;" yields a, "", b. A mark without separators becomes one tag.
     */
    private fun showOrderMarker(orderMarker: String) {
        if (!TextUtils.isEmpty(orderMarker)) {
            val list = ArrayList<String>()
            if (orderMarker.contains(";") || orderMarker.contains(",")
                    || orderMarker.contains("。")) {
                val strings = orderMarker.split(Regex(",|;|。"))
                val dropRemark = strings.dropLastWhile { it.isEmpty() }
                list.addAll(dropRemark)
            } else {
                list.add(orderMarker)
            }
            val adapter = RemarksAdapter(list)
            lv_remark!!.adapter = adapter
            lv_remark!!.visibility = View.VISIBLE

        } else {
            lv_remark!!.visibility = View.GONE
        }
    }


    override fun onGlobalLayout() {
        // Sends the dialog root's current height to the host on each layout pass of the activity.
        onDialogListener?.onGlobalLayout(requireView().height)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in initView, so the activity's tree no longer calls back into
        // this fragment.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    /**
     * Call before the dialog is shown so that popup clicks and layout reports reach the host.
     */
    fun setOnDialogListener(onDialogListener: OnDialogListener) {
        this.onDialogListener = onDialogListener
    }

    /**
     * Implemented by the host, which performs map and navigation actions and resizes around the
     * dialog's reported height.
     */
    interface OnDialogListener {
        /**
         * 跳到地图定位
         */
        fun toLocation()

        /**
         * 跳到起点导航
         */
        fun toStartPoint()

        /**
         * 跳到终点导航
         */
        fun toEndPoint()

        /**
         * 服务订单弹框大小
         *
         * @param height
         */
        fun onGlobalLayout(height: Int)
    }


}
