/*
 * Binds each transfer-hall order to one row of item_transfer_order_hall, filling time, price,
 * route, seat type, payment state, toll-fee note and the driver's initial and phone. convert runs
 * once per visible row, and most show/hide branches set visibility in both directions because rows
 * are recycled and would otherwise keep the previous order's state. The private helpers build the
 * price and thanks-fee labels as spannable text. The transfer button is registered as a child
 * click, so the hosting screen handles it through the adapter's child-click listener.
 */
package com.garterix.driver.me.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.driver.R
import com.garterix.driver.me.bean.TransferHallBean

class TransferOrderHallAdapter :
    BaseQuickAdapter<TransferHallBean, BaseViewHolder>(R.layout.item_transfer_order_hall) {
    /**
     * Null items leave the row untouched, and a null helper turns every call below into a no-op.
     */
    override fun convert(helper: BaseViewHolder?, item: TransferHallBean?) {
        if (item == null) return
        helper?.setText(R.id.tv_order_time, item.departureTime)
        // Only the exact strings "0" and "0.0" count as no thanks fee; any other non-empty value
        // takes the combined-price path.
        if (!TextUtils.isEmpty(item.thanksFee) && "0" != item.thanksFee && "0.0" != item.thanksFee) {
            // Price and thanks fee are only shown when the driver income is known
            if (!TextUtils.isEmpty(item.driverIncome)) {
                var driverIncome = item.driverIncome!!.toDouble()
                var thanksFee = item.thanksFee!!.toDouble()
                var price = driverIncome.toBigDecimal() + thanksFee.toBigDecimal()

                helper?.setText(R.id.tv_order_price, assembleLittleUnit(price.toString()))
                // setGone(id, true) makes the view visible and false hides it with GONE, here and
                // in all calls below.
                helper?.setGone(R.id.tv_thanks_fee, true)
                helper?.setText(R.id.tv_thanks_fee, assembleThanksFee(thanksFee.toString()))
            } else {
                // Without an income the price is blanked and the fee label hidden, rather than
                // showing the fee alone.
                helper?.setText(R.id.tv_order_price, "")
                helper?.setGone(R.id.tv_thanks_fee, false)
            }
        } else {
            // With no thanks fee the raw income string is shown unchanged plus the unit; a null
            // income blanks the price.
            helper?.setText(R.id.tv_order_price, if (item.driverIncome == null) "" else assembleLittleUnit(item.driverIncome))
            helper?.setGone(R.id.tv_thanks_fee, false)
        }

        helper?.setText(R.id.tv_order_start_position_1, item.departureCityName)
        helper?.setText(R.id.tv_order_start_position, item.startDetailAddress)
        helper?.setText(R.id.tv_order_end_position_1, item.destinationCityName)
        helper?.setText(R.id.tv_order_end_position, item.endDetailAddress)
        // isShared 0 shows the carpool label and hides the exclusive one, any other value does the
        // reverse, so exactly one seat label is visible; both put paxNumber between two string
        // resources.
        if (item.isShared == 0) {
            helper?.setGone(R.id.tv_order_exclusive, false)
            helper?.setGone(R.id.tv_order_type, true)
            val paxNumber = "${item.paxNumber}"
            helper?.setText(
                R.id.tv_order_type,
                BaseApplication.getInstance().getString(R.string.car_pooling) + paxNumber + BaseApplication.getInstance()
                    .getString(R.string.people)
            )
        } else {
            helper?.setGone(R.id.tv_order_exclusive, true)
            helper?.setGone(R.id.tv_order_type, false)
            val paxNumber = "${item.paxNumber}"
            helper?.setText(
                R.id.tv_order_exclusive,
                BaseApplication.getInstance().getString(R.string.exclusive) + paxNumber + BaseApplication.getInstance()
                    .getString(R.string.people)
            )
        }

        // Only payStatus 1 shows the pay-state tag.
        if (item.payStatus == 1) {
            helper?.setGone(R.id.tv_order_pay_state, true)
        } else {
            helper?.setGone(R.id.tv_order_pay_state, false)
        }
        if (!StringUtils.isEmpty(item.orderMark)) {
            // 1=共享过路费 2=意愿经过高速费
            when (OrderUtils.getTollFeeType(item.orderMark)) {
                1 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                    helper?.setText(
                        R.id.tv_order_highway_fee,
                        com.garterix.baselibrary.R.string.shared_toll
                    )
                }
                2 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                    helper?.setText(
                        R.id.tv_order_highway_fee,
                        com.garterix.baselibrary.R.string.willing_to_pay_the_highway_fare
                    )
                }
                // Type 3 shows the view without setting any text, so it keeps the text it already
                // has; a value outside 1..3 leaves visibility unchanged.
                3 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                }
            }
        } else {
            // No orderMark hides the toll note.
            helper?.setGone(R.id.tv_order_highway_fee, false)
        }
        // Only the first character of the driver's name is shown.
        helper?.setText(R.id.tv_driver_name, getSurname(item.drvUserName))
        helper?.setText(R.id.tv_driver_mobile, item.drvMobile)
        helper?.addOnClickListener(R.id.tv_transfer_order)
    }

    /**
     * Returns the first character of name, or an empty string for null or empty input.
     */
    private fun getSurname(name: String?): String {
        if (TextUtils.isEmpty(name)) return ""
        return name!!.substring(0, 1)
    }

    /**
     * Colors only the amount: the prefix 含感谢费 is 4 characters, so the span covers indices 4 until
     * 4 + thanksFee.length, e.g. 4..7 for "5.0", and the trailing 元 stays uncolored.
     */
    private fun assembleThanksFee(thanksFee: String): SpannableString {
        val spannableString = SpannableString("${"含感谢费"}$thanksFee${"元"}")
        spannableString.setSpan(
            ForegroundColorSpan(mContext.getColor(com.garterix.baselibrary.R.color.color_ff74)),
            4,
            4 + thanksFee.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Appends 元 and sets only that last character to 14dp (the true flag means dip units); a null
     * price would become the text null元, so callers pass non-null values.
     */
    private fun assembleLittleUnit(price: String?): SpannableString {
        val unit = "${"元"}"
        val spannableString = SpannableString("$price$unit")
        spannableString.setSpan(
            AbsoluteSizeSpan(14, true), spannableString.length - 1, spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
}
