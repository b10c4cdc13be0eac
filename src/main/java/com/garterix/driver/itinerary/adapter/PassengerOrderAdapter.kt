/*
 * Binds one passenger order row. It shows the departure window, the start and end addresses, a
 * price that includes any thanks fee, whether the ride is carpool or exclusive with its head
 * count, the payment tag, the toll arrangement and a transfer button. The caller sets two fields
 * from outside. type changes the first start line, and the transfer button's taps go to the
 * adapter's child click listener.
 */
package com.garterix.driver.itinerary.adapter

import android.text.Html
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.baselibrary.utils.StrUtils
import com.garterix.driver.R
import com.garterix.driver.itinerary.bean.OrderStatus
import com.garterix.driver.itinerary.bean.PassengerOrderBean
import com.garterix.driver.utils.TransferOrderUtils
import java.math.BigDecimal

class PassengerOrderAdapter : BaseQuickAdapter<PassengerOrderBean, BaseViewHolder>(R.layout.item_passenger_order) {
    /**
     * When type is 2, the start-city line is replaced by drv_to_start. Any other value keeps the
     * city name.
     */
    var type = 1
    var isOpenLocation = true
    override fun convert(helper: BaseViewHolder?, item: PassengerOrderBean?) {

        if (item == null){
            return
        }

        // 处理时间
        var sTime: String
        // The window runs from the departure time minus start_departure_time_offset to the time
        // plus the offset, each formatted as HH:mm.
        val isToday = DateUtils.isToday(item.start_departure_time, "yyyy-MM-dd HH:mm:ss")

        // 最早出发时间
        val startTime = DateUtils.timeSubtraction(item.start_departure_time, item.start_departure_time_offset, "HH:mm")
        // 最晚出发时间
        val endTime = DateUtils.timeAddition(item.start_departure_time, item.start_departure_time_offset, "HH:mm")

        // Today and tomorrow get a localized prefix. Other days put the month and day only on the
        // start, giving the shape "MM月dd日HH:mm-HH:mm".
        sTime = if (isToday) {
            mContext.resources.getString(R.string.today) + startTime + "-" + endTime
        } else {
            val isTomorrow = DateUtils.isTomorrow(item.start_departure_time, "yyyy-MM-dd HH:mm:ss")
            if (isTomorrow) {
                mContext.resources.getString(R.string.tomorrow) + startTime + "-" + endTime
            } else {
                DateUtils.timeSubtraction(item.start_departure_time, item.start_departure_time_offset, "MM月dd日HH:mm") + "-" + endTime
            }
        }

        helper?.setText(R.id.tv_order_time, sTime)

        helper?.setText(R.id.tv_order_start_position_1, item.start_city_name)
        helper?.setText(R.id.tv_order_start_position, item.start_detail_address)

        helper?.setText(R.id.tv_order_end_position_1, item.end_city_name)
        helper?.setText(R.id.tv_order_end_position, item.end_detail_address)
        // The price starts from drv_rate, or 0.0 when it is empty. For example, drv_rate "80" plus
        // thanks_fee "5" gives 85.0, which is passed to StrUtils.format2f.
        var price = if (StringUtils.isEmpty(item.drv_rate)) 0.0 else item.drv_rate.toDouble()
        // The fee tag is hidden only for null, empty, "0" or "0.0". Other spellings of zero, such
        // as "0.00", reach the else branch and are shown.
        if (item.thanks_fee == null || item.thanks_fee.isNullOrEmpty() || "0" == item.thanks_fee || "0.0" == item.thanks_fee) {
            helper?.setGone(R.id.tv_order_small_fee, false)
        } else {
            // With an empty drv_rate the price is just the thanks fee.
            price = if (!StringUtils.isEmpty(item.drv_rate)) {
                price + item.thanks_fee.toDouble()
            } else {
                item.thanks_fee.toDouble()
            }
            helper?.setGone(R.id.tv_order_small_fee, true)

            val thanks = mContext.resources.getString(R.string.thank_free)
            // The fee is rounded half-up to two decimals, so "5" shows as 5.00 and "2.345" as
            // 2.35. It is wrapped in a font tag that Html.fromHtml renders in the highlight
            // colour.
            val text = thanks +"<font color=\"" + mContext.resources.getColor(com.garterix.baselibrary.R.color.color_ff74) + "\">" + BigDecimal(item.thanks_fee).setScale(2, BigDecimal.ROUND_HALF_UP)+"</font>"
            val yuan = mContext.resources.getString(R.string.yuan)
            val descriptionText = "$text$yuan"
            helper?.setText(R.id.tv_order_small_fee, Html.fromHtml(descriptionText))
        }

        helper?.setText(R.id.tv_order_price, StrUtils.format2f(price.toString()))
        // is_shared 0 means carpool, and any other value means exclusive. The head count adds
        // adults, children and babies, so 2 + 1 + 1 shows 4.
        if (item.is_shared == 0) {//拼车
            helper?.setGone(R.id.tv_order_exclusive, false)
            helper?.setGone(R.id.tv_order_type, true)

            val i = item.adult_count + item.children_count + item.baby_count
            helper?.setText(R.id.tv_order_type, mContext.resources.getString(R.string.car_pooling) + i + mContext.resources.getString(R.string.people))
        } else {
            helper?.setGone(R.id.tv_order_exclusive, true)
            helper?.setGone(R.id.tv_order_type, false)
            val i = item.adult_count + item.children_count + item.baby_count
            helper?.setText(R.id.tv_order_exclusive,mContext.resources.getString(R.string.exclusive)+i+ mContext.resources.getString(R.string.people))
        }

        // Only payment_status 1 shows the payment tag. Every other value hides it.
        if (item.payment_status == 1) {
            helper?.setGone(R.id.tv_order_pay_state, true)
        } else {
            helper?.setGone(R.id.tv_order_pay_state, false)
        }

        if (!StringUtils.isEmpty(item.order_mark)) {
            // OrderUtils maps order_mark to a toll type. Type 1 shows the shared-toll text, type 2
            // shows the text for paying the highway fare, and anything else hides the tag.
            when (OrderUtils.getTollFeeType(item.order_mark)) {
                1 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                    helper?.setText(R.id.tv_order_highway_fee, com.garterix.baselibrary.R.string.shared_toll)
                }
                2 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                    helper?.setText(R.id.tv_order_highway_fee, com.garterix.baselibrary.R.string.willing_to_pay_the_highway_fare)
                }
                else -> helper?.setGone(R.id.tv_order_highway_fee, false)
            }
        } else {
            helper?.setGone(R.id.tv_order_highway_fee, false)
        }

        // This must stay after the start city is set, because it overwrites that same view.
        if (type == 2) {
            helper?.setText(R.id.tv_order_start_position_1, item.drv_to_start)
        }


        // The transfer button shows only for these three statuses and when TransferOrderUtils
        // allows it. addOnClickListener sends its taps to the adapter's child click listener,
        // where the caller handles them.
        if ((OrderStatus.DRIVER_ORDER_RECEIVING.status == item.order_status ||
                    OrderStatus.DRV_CALL_FOR.status == item.order_status ||
                    OrderStatus.WAITING_PAX_GET_ON.status == item.order_status) && TransferOrderUtils.isShowTransferOrder()
        ) {
            helper?.setGone(R.id.tv_confirm_peer, true)
            helper?.setText(
                R.id.tv_confirm_peer, mContext.resources.getString(
                    com.garterix.baselibrary.R.string.transfer_order_gap
                )
            )
            helper?.addOnClickListener(R.id.tv_confirm_peer)
        } else {
            helper?.setGone(R.id.tv_confirm_peer, false)
        }

    }
}
