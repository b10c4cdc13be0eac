/*
 * Binds each order row of the home list. A row shows the departure window, the start and end
 * places, and the driver price including any thanks fee. It also shows shared or exclusive tags
 * with a passenger count, and payment and highway-toll badges. When a location is known and
 * isOpenLocation is set, the driver's distance to the pickup point replaces the start city text.
 * The first row's top margin is zeroed while other rows keep the layout's margin, and taps on the
 * confirm button go to the adapter's child-click listener.
 */
package com.garterix.driver.home.adapter

import android.text.Html
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.baselibrary.utils.StrUtils
import com.garterix.driver.R
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.map.calculateDistance
import com.garterix.driver.map.getTencentLocation
import java.math.BigDecimal

class HomeOrderAdapter : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_passenger_order) {

    var isOpenLocation = true // true：开启定位  false：定位取消

    /**
     * Top margin read from the first row bound and kept so that a reused view that was once
     * position 0 gets the original margin back instead of 0.
     */
    private var defaultTopMargin: Int? = null

    override fun convert(helper: BaseViewHolder?, item: OrderListBean?) {
        if (item == null) return

        val rootView = helper?.getView<ConstraintLayout>(R.id.cl_item_root)
        val lp = rootView?.layoutParams as? ViewGroup.MarginLayoutParams
        if (rootView != null && lp != null) {
            val original = defaultTopMargin ?: lp.topMargin
            defaultTopMargin = original
            lp.topMargin = if (helper?.position == 0) 0 else original
            rootView.layoutParams = lp
        }

        // Today and tomorrow prefix their localized word to the window, e.g. "08:30-09:30"; any
        // other day puts month and day before the start, e.g. "05月03日08:30-09:30". The window runs
        // from timeSubtraction to timeAddition of the offset.
        val isToday = DateUtils.isToday(item.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
        val startTime = DateUtils.timeSubtraction(item.startDepartureTime, item.startDepartureTimeOffset, "HH:mm")
        val arriveTime = DateUtils.timeAddition(item.startDepartureTime, item.startDepartureTimeOffset, "HH:mm")
        val payResult: String = if (isToday) {
            mContext.resources.getString(R.string.today) + startTime + "-" + arriveTime
        } else {
            val isTomorrow = DateUtils.isTomorrow(item.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
            if (isTomorrow) {
                mContext.resources.getString(R.string.tomorrow) + startTime + "-" + arriveTime
            } else {
                DateUtils.timeSubtraction(item.startDepartureTime, item.startDepartureTimeOffset, "MM月dd日HH:mm") + "-" + arriveTime
            }
        }
        helper?.setText(R.id.tv_order_time, payResult)
        helper?.setText(R.id.tv_order_start_position_1, item.startCityName)
        helper?.setText(R.id.tv_order_start_position, item.startDetailAddress)
        helper?.setText(R.id.tv_order_end_position_1, item.endCityName)
        helper?.setText(R.id.tv_order_end_position, item.endDetailAddress)
        // An empty drvRate counts as 0.0; for example, drvRate "30" with thanksFee "5" gives 35.0,
        // which is then shown through format2f.
        var drvRate = if (StringUtils.isEmpty(item.drvRate)) 0.0 else item.drvRate.toDouble()
        val thanksFee = item.thanksFee
        // Only a non-empty fee other than the literal strings "0" and "0.0" counts. It is added to
        // the price and also shown in its own label at two decimals, so "5" displays as 5.00 in
        // color_ff74.
        if (thanksFee != null && thanksFee.isNotEmpty() && "0" != item.thanksFee && "0.0" != item.thanksFee) {
            drvRate = if (!StringUtils.isEmpty(item.drvRate)) {
                drvRate + thanksFee.toDouble()
            } else {
                thanksFee.toDouble()
            }
            // setGone with true makes the view visible, and false hides it.
            helper?.setGone(R.id.tv_order_small_fee, true)
            val thankFee = mContext.resources.getString(R.string.thank_free)
            val yuan = mContext.resources.getString(R.string.yuan)
            val color = mContext.resources.getColor(com.garterix.baselibrary.R.color.color_ff74)
            val priceText = "$thankFee<font color=\"$color\">${BigDecimal(thanksFee).setScale(2, BigDecimal.ROUND_HALF_UP)}</font>${yuan}"
            helper?.setText(R.id.tv_order_small_fee, Html.fromHtml(priceText))
        } else {
            helper?.setGone(R.id.tv_order_small_fee, false)
        }
        helper?.setText(R.id.tv_order_price, StrUtils.format2f(drvRate.toString()))
        // isShared 0 hides tv_order_exclusive and shows the type label with the summed adult,
        // child and baby count; any other value does the opposite.
        if (item.isShared == 0) {
            helper?.setGone(R.id.tv_order_exclusive, false)
            helper?.setGone(R.id.tv_order_type, true)
            helper?.setGone(R.id.tv_order_car_pooling_num, true)
            val passengerNum = item.adultCount + item.childrenCount + item.babyCount
            helper?.setText(R.id.tv_order_car_pooling_num, "$passengerNum" + mContext.resources.getString(R.string.people))
        } else {
            helper?.setGone(R.id.tv_order_exclusive, true)
            helper?.setGone(R.id.tv_order_type, false)
            helper?.setGone(R.id.tv_order_car_pooling_num, false)
        }
        // 是否支付
        if (item.paymentStatus == 1) {
            helper?.setGone(R.id.tv_order_pay_state, true)
        } else {
            helper?.setGone(R.id.tv_order_pay_state, false)
        }
        // 过路费支持
        val orderMark = item.orderMark
        if (!StringUtils.isEmpty(item.orderMark)) {
            // Types 1 and 2 each show their own toll text; any other type, or an empty orderMark,
            // hides the label.
            val tollFeeType = OrderUtils.getTollFeeType(orderMark)
            when (tollFeeType) {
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
        // Distance from the current location to the pickup, using startLocationX and
        // startLocationY as given; the !! relies on the non-null location check just made.
        if (getTencentLocation() != null && this.isOpenLocation) {
            val calculateDistance = getTencentLocation()?.latitude?.let { getTencentLocation()?.longitude?.let { it1 ->
                calculateDistance(it,
                        it1, item.startLocationX.toDouble(), item.startLocationY.toDouble())
            } }!!
            val bg = BigDecimal.valueOf(calculateDistance).setScale(1, BigDecimal.ROUND_HALF_UP)
            // Rounded to one decimal and clamped for display: 0.04 rounds to 0.0 and shows "0.1",
            // 1234.56 shows "999.9", and 12.34 shows "12.3".
            val distance = if (bg.toDouble() == 0.0) "0.1" else if (bg.toDouble() > 999.9) "999.9" else bg.toDouble().toString()
            val des = mContext.resources.getString(R.string.order_distance_me) + distance + "km"
            // Overwrites the start city set earlier, so when a location is available the row shows
            // distance instead of the city.
            helper?.setText(R.id.tv_order_start_position_1, des)
        }

        helper?.addOnClickListener(R.id.tv_confirm_peer)
    }

}
