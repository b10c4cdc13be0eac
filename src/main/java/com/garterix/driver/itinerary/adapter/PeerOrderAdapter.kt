/*
 * Binds each OrderListBean to an item_passenger_order row as an order the driver can confirm.
 * convert runs for every bound row: it fixes the row's top margin, builds the departure window
 * text, totals the fare with any thanks fee, and picks the pooling or exclusive label. It then
 * sets the payment and toll labels, the confirm button and the score text. defaultTopMargin is the
 * only state shared across binds, and isShowTopMargin should be set before rows are bound. In this
 * library setGone(id, true) shows a view and false hides it.
 */
package com.garterix.driver.itinerary.adapter

import android.text.Html
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.DisplayUtil
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.baselibrary.utils.StrUtils
import com.garterix.driver.R
import com.garterix.driver.home.bean.OrderListBean
import java.math.BigDecimal

class PeerOrderAdapter : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_passenger_order) {

    var isShowTopMargin = true
    var isOpenLocation = true
    /**
     * Holds the layout's original top margin, captured the first time position 0 is shrunk, so
     * recycled rows can get it back.
     */
    private var defaultTopMargin: Int? = null
    override fun convert(helper: BaseViewHolder?, item: OrderListBean?) {
        if (item == null)
            return
        // View holders are recycled, so a root whose margin was zeroed for position 0 may later
        // show another position. The else branch restores the stored margin; without it that row
        // would stay flush.
        if (helper?.position == 0 && !isShowTopMargin) {

            val clItemRoot = helper?.getView<ConstraintLayout>(R.id.cl_item_root)
            val layoutParams = clItemRoot?.layoutParams as ViewGroup.MarginLayoutParams
            if (defaultTopMargin == null) defaultTopMargin = layoutParams.topMargin
            layoutParams.topMargin = 0
            clItemRoot.layoutParams = layoutParams
        } else if (defaultTopMargin != null) {
            val clItemRoot = helper?.getView<ConstraintLayout>(R.id.cl_item_root)
            val layoutParams = clItemRoot?.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = defaultTopMargin!!
            clItemRoot.layoutParams = layoutParams
        }

        val tvOrderTime = helper?.getView<TextView>(R.id.tv_order_time)

        // The 5dp left margin is set again on every bind, so it overrides whatever margin the
        // layout declares.
        val layoutParams1 = tvOrderTime?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams1.leftMargin = DisplayUtil.dip2px(mContext, 5f)
        tvOrderTime.layoutParams = layoutParams1

        // The window runs from startDepartureTime minus the offset to the same time plus the
        // offset. Today and tomorrow get a localized prefix before HH:mm times. Other days put a
        // month-and-day pattern on the start only, while the end stays HH:mm.
        val isToday = DateUtils.isToday(item.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
        val startDepartureTime = DateUtils.timeSubtraction(item.startDepartureTime, item.startDepartureTimeOffset, "HH:mm")
        val endDepartureTime = DateUtils.timeAddition(item.startDepartureTime, item.startDepartureTimeOffset, "HH:mm")
        val orderTime = if (isToday) {
            mContext.resources.getString(R.string.today) + startDepartureTime + "-" + endDepartureTime
        } else if (DateUtils.isTomorrow(item.startDepartureTime, "yyyy-MM-dd HH:mm:ss")) {
            mContext.resources.getString(R.string.tomorrow) + startDepartureTime + "-" + endDepartureTime
        } else {
            DateUtils.timeSubtraction(item.startDepartureTime, item.startDepartureTimeOffset, "MM月dd日HH:mm") + "-" + endDepartureTime
        }
        helper?.setText(R.id.tv_order_time, orderTime)
        helper?.setText(R.id.tv_order_start_position_1, item.drvToStart)
        helper?.setText(R.id.tv_order_start_position, item.startDetailAddress)
        helper?.setText(R.id.tv_order_end_position_1, item.endCityName)
        helper?.setText(R.id.tv_order_end_position, item.endDetailAddress)
        var allCost = if (StringUtils.isEmpty(item.drvRate)) 0.0 else item.drvRate.toDouble()
        // A thanks fee of "0" or "0.0" is treated as absent, hiding its label and leaving the
        // total unchanged. Example: drvRate "30" and thanksFee "5" give allCost 35.0.
        if (item.thanksFee?.isNotEmpty() == true && "0" != item.thanksFee && "0.0" != item.thanksFee) {
            if (!StringUtils.isEmpty(item.drvRate)) {
                allCost += item.thanksFee.toDouble()
            } else {
                allCost = item.thanksFee.toDouble()
            }
            helper?.setGone(R.id.tv_order_small_fee, true)
            val thankFreeStr = mContext.resources.getString(R.string.thank_free)
            val yuanStr = mContext.resources.getString(R.string.yuan)
            // The fee is wrapped in a font tag and rendered through Html.fromHtml. It is rounded
            // half-up to two places, so "2.345" shows as 2.35.
            val fee = thankFreeStr +
                    "<font color=\"" + mContext.resources.getColor(com.garterix.baselibrary.R.color.color_ff74) + "\">" + BigDecimal(item.thanksFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>" + yuanStr
            helper?.setText(R.id.tv_order_small_fee, Html.fromHtml(fee))
        } else {
            helper?.setGone(R.id.tv_order_small_fee, false)
        }

        helper?.setText(R.id.tv_order_price, StrUtils.format2f(allCost.toString()))
        // isShared 0 shows the pooling label and any other value the exclusive one. Both count
        // adults, children and babies, so 2, 1 and 0 show 3 people.
        if (item.isShared == 0) {
            helper?.setGone(R.id.tv_order_exclusive, false)
            helper?.setGone(R.id.tv_order_type, true)
            val passengersCount = item.adultCount + item.childrenCount + item.babyCount
            helper?.setText(R.id.tv_order_type, mContext.resources.getString(R.string.car_pooling) + passengersCount + mContext.resources.getString(R.string.people))
        } else {
            helper?.setGone(R.id.tv_order_exclusive, true)
            helper?.setGone(R.id.tv_order_type, false)
            val passengersCount = item.adultCount + item.childrenCount + item.babyCount
            helper?.setText(R.id.tv_order_exclusive, mContext.resources.getString(R.string.exclusive) + passengersCount + mContext.resources.getString(R.string.people))
        }
        if (item.paymentStatus == 1) {
            helper?.setGone(R.id.tv_order_pay_state, true)
        } else {
            helper?.setGone(R.id.tv_order_pay_state, false)
        }
        // OrderUtils.getTollFeeType maps orderMark to a toll type: 1 and 2 each pick a label text,
        // any other value hides it.
        if (!StringUtils.isEmpty(item.orderMark)) {
            var orderMarkType = OrderUtils.getTollFeeType(item.orderMark)
            when (orderMarkType) {
                1 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                    helper?.setText(R.id.tv_order_highway_fee, com.garterix.baselibrary.R.string.shared_toll)
                }
                2 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                    helper?.setText(R.id.tv_order_highway_fee, com.garterix.baselibrary.R.string.willing_to_pay_the_highway_fare)
                }
                else -> {
                    helper?.setGone(R.id.tv_order_highway_fee, false)
                }
            }
        } else {
            helper?.setGone(R.id.tv_order_highway_fee, false)
        }

        helper?.setGone(R.id.tv_confirm_peer, true)
        helper?.setGone(R.id.tv_percent, true)
        // Taps on the confirm button reach the adapter's item-child click listener rather than the
        // row click.
        helper?.addOnClickListener(R.id.tv_confirm_peer)
        // A score below 50 shows a fixed string; 80 shows "80%" followed by the on_the_way text.
        val text = if (item.score < 50) {
            mContext.resources.getString(R.string.less_than_50)
        } else {
            "${item.score}%${mContext.resources.getString(R.string.on_the_way)}"
        }
        helper?.setText(R.id.tv_percent, text)
    }
}
