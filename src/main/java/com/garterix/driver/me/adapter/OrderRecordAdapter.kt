/*
 * Binds a passenger order into a row of the order history list. convert builds a departure time
 * window labelled today or yesterday, or with month and day for older orders. It also fills the
 * start and end city and address, a status text from getStatus, an optional thanks fee, the driver
 * total price, the shared or exclusive seat count, the payment state and a highway toll note.
 * Every view's visibility is set in every branch, because rows are reused and a view left visible
 * for one order would otherwise stay visible for the next.
 */
package com.garterix.driver.me.adapter

import android.text.Html
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.driver.R
import com.garterix.driver.itinerary.bean.PassengerOrderInfoBean
import java.math.BigDecimal

class OrderRecordAdapter :
    BaseQuickAdapter<PassengerOrderInfoBean?, BaseViewHolder?>(R.layout.item_order_record) {

    override fun convert(helper: BaseViewHolder?, item: PassengerOrderInfoBean?) {
        // A null order leaves the row untouched, and a null holder turns every later call into a
        // no-op.
        if (item == null) {
            return
        }
        val isToDay = DateUtils.isToday(
            item.startDepartureTime,
            "yyyy-MM-dd HH:mm:ss"
        )
        // DateUtils builds the window start and end from the departure time and its offset, both
        // formatted as HH:mm.
        val startTime = DateUtils.timeSubtraction(
            item.startDepartureTime,
            item.startDepartureTimeOffset,
            "HH:mm"
        )
        val endTime = DateUtils.timeAddition(
            item.startDepartureTime,
            item.startDepartureTimeOffset,
            "HH:mm"
        )
        var time: String? = ""
        if (isToDay) { // 是否为当天
            time = mContext.resources.getString(R.string.today) + startTime + "-" + endTime
        } else { // 是否为昨天
            val isYesTerDay = DateUtils.isYesToday(
                item.startDepartureTime,
                "yyyy-MM-dd HH:mm:ss"
            )
            if (isYesTerDay) {
                time = mContext.resources.getString(R.string.yesToday) + startTime + "-" + endTime
            } else {
                // Older orders show the month, day and start time before the end time, because
                // there is no day label.
                val time2 = DateUtils.timeSubtraction(
                    item.startDepartureTime,
                    item.startDepartureTimeOffset,
                    "MM月dd日HH:mm"
                )
                time = "$time2-$endTime"
            }
        }
        helper?.setText(
            R.id.tv_order_time,
            time
        )
        helper?.setText(
            R.id.tv_order_start_position_1,
            item.startCityName
        )
        helper?.setText(
            R.id.tv_order_start_position,
            item.startDetailAddress
        )
        helper?.setText(
            R.id.tv_order_end_position_1,
            item.endCityName
        )
        helper?.setText(
            R.id.tv_order_end_position,
            item.endDetailAddress
        )

        // The state label is always shown, even when getStatus returns an empty string for an
        // unlisted status.
        val status: String = getStatus(item.orderStatus)
        helper?.setText(
            R.id.tv_order_state,
            status
        )
        helper?.setGone(
            R.id.tv_order_state,
            true
        )
        // The cancel image is shown only when the reason equals that exact literal.
        helper?.setGone(
            R.id.img_cancel,
            item.reason == "系统取消"
        )
        helper?.setGone(
            R.id.tv_order_price,
            true
        )
        var platformCharger = 0.0 // 平台费
        if (!StringUtils.isEmpty(item.drvRate)) {
            platformCharger = item.drvRate.toDouble()
        }
        var settleMoney = 0.0
        // 小费
        if (!item.thanksFee.isNullOrEmpty() && "0" != item.thanksFee && "0.0" != item.thanksFee) {
            settleMoney += item.thanksFee.toDouble()
            helper?.setGone(
                R.id.tv_order_small_fee,
                true
            )
            var priceText: String =
                mContext.resources.getString(R.string.thank_free)
            val yuan: String = mContext.resources.getString(R.string.yuan)

            // The fee is rounded half up to two decimals, so 5.255 shows as 5.26. It sits inside a
            // font tag that Html.fromHtml turns into styled text.
            priceText += ("<font color=\"" + mContext.resources.getColor(com.garterix.baselibrary.R.color.color_ff74) + "\">"
                    + BigDecimal(item.thanksFee)
                .setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>" + yuan)
            helper?.setText(
                R.id.tv_order_small_fee, Html.fromHtml(priceText)
            )
        } else {
            helper?.setGone(
                R.id.tv_order_small_fee,
                false
            )
        }
        // The price shows drvTotalAmountYuan followed by the yuan suffix, independent of the
        // thanks fee.
        val str = item.drvTotalAmountYuan()
        helper?.setText(
            R.id.tv_order_price,
            str + mContext.resources.getString(R.string.yuan)
        )
        // An isShared of 0 shows the carpool label with the head count and hides the exclusive
        // label, and any other value does the reverse. Adults, children and babies are all
        // counted, so 2, 1 and 1 give 4.
        if (item.isShared == 0) {
            helper?.setGone(
                R.id.tv_order_exclusive,
                false
            )
            helper?.setGone(
                R.id.tv_order_type,
                true
            )
            val allPeople: Int = item.adultCount + item.childrenCount + item.babyCount
            helper?.setText(
                R.id.tv_order_type,
                (mContext.resources.getString(R.string.car_pooling) + allPeople
                        ) + mContext.resources.getString(R.string.people)
            )
        } else {
            helper?.setGone(
                R.id.tv_order_exclusive,
                true
            )
            helper?.setGone(
                R.id.tv_order_type,
                false
            )
            val allPeople: Int = item.adultCount + item.childrenCount + item.babyCount
            helper?.setText(
                R.id.tv_order_exclusive,
                mContext.resources.getString(R.string.exclusive) + allPeople + mContext.resources.getString(
                    R.string.people
                )
            )
        }
        // The payment state label appears only when paymentStatus is 1.
        if (item.paymentStatus == 1) {
            helper?.setGone(
                R.id.tv_order_pay_state,
                true
            )
        } else {
            helper?.setGone(
                R.id.tv_order_pay_state,
                false
            )
        }
        // 过路费
        if (!StringUtils.isEmpty(item.orderMark)) {
            val tollFeeType = OrderUtils.getTollFeeType(item.orderMark)
            // Toll types 1 and 2 each pick a toll text. Any other type hides the toll line, just
            // as an empty orderMark does.
            when (tollFeeType) {
                1 -> {
                    helper?.setGone(
                        R.id.tv_order_highway_fee,
                        true
                    )
                    helper?.setText(
                        R.id.tv_order_highway_fee,
                        com.garterix.baselibrary.R.string.shared_toll
                    )
                }

                2 -> {
                    helper?.setGone(
                        R.id.tv_order_highway_fee,
                        true
                    )
                    helper?.setText(
                        R.id.tv_order_highway_fee,
                        com.garterix.baselibrary.R.string.willing_to_pay_the_highway_fare
                    )
                }

                else -> helper?.setGone(
                    R.id.tv_order_highway_fee,
                    false
                )
            }
        } else {
            helper?.setGone(
                R.id.tv_order_highway_fee,
                false
            )
        }
    }

    /**
     * Maps order status codes to a label: finished, either timeout code, or any of the four cancel
     * codes. A null or any other code gives an empty string.
     */
    private fun getStatus(status: String?): String {
        var text = ""
        when (status) {
            "FINISH" -> {
                text = mContext.resources.getString(R.string.completed)
            }

            "ORDER_TIME_OUT", "ORDER_PAYMENT_TIME_OUT" -> {
                text = mContext.resources.getString(R.string.time_out)
            }

            "DRIVER_CANCEL", "SYSTEM_CANCEL", "PAX_CANCEL", "PAX_CANCEL_TO_DRV" -> {
                text = mContext.resources.getString(R.string.cancelled)
            }
        }
        return text
    }
}
