/*
 * Binds each transfer record to one row of item_transfer_order_record, showing source and target
 * driver, departure time, driver rate, status, route, seat type, payment state, toll-fee note,
 * driver source and operator phone. Most fields are copied straight from the bean; only the price,
 * seat label, payment tag and toll note involve choices. The visibility toggles set both
 * directions because rows are recycled.
 */
package com.garterix.driver.me.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.driver.R
import com.garterix.driver.me.bean.TransferRecordBean

/**
 * 转单记录
 */
class TransferOrderRecordAdapter: BaseQuickAdapter<TransferRecordBean, BaseViewHolder>(R.layout.item_transfer_order_record) {

    /**
     * Returns early for null items, and a null helper turns each call into a no-op.
     */
    override fun convert(helper: BaseViewHolder?, item: TransferRecordBean?) {
        if(item == null)
            return

        helper?.setText(R.id.tv_source_drv_name, item.sourceDrvName)
        helper?.setText(R.id.tv_source_drv_mobile, item.sourceDrvMobile)
        helper?.setText(R.id.tv_target_drv_name, item.targetDrvName)
        helper?.setText(R.id.tv_target_drv_mobile, item.targetDrvMobile)

        helper?.setText(R.id.tv_order_time, item.startDepartureTime) //出发日期
        // drvRate is a Double rendered with its default toString, so 12 becomes 12.0元.
        helper?.setText(R.id.tv_order_price, getOrderPrice(item.drvRate))

        // orderStatus is displayed as stored, without any mapping.
        helper?.setText(R.id.tv_order_status, item.orderStatus)

        //出发地 目的地信息
        helper?.setText(R.id.tv_order_start_position_1, item.startCityName)
        helper?.setText(R.id.tv_order_start_position, item.startDetailAddress)
        helper?.setText(R.id.tv_order_end_position_1, item.endCityName)
        helper?.setText(R.id.tv_order_end_position, item.endDetailAddress)

        // Exactly one of the carpool and exclusive labels is visible: isShared 0 selects carpool,
        // any other value exclusive, and each reads a string resource, the passenger count, then
        // the people resource.
        if (item.isShared == 0) {
            helper?.setGone(R.id.tv_order_exclusive, false)
            helper?.setGone(R.id.tv_order_type, true)
            var paxNumber = "${item.paxNumber}"
            helper?.setText( R.id.tv_order_type , BaseApplication.getInstance().getString(R.string.car_pooling) + paxNumber + BaseApplication.getInstance().getString(R.string.people))
        } else {
            helper?.setGone(R.id.tv_order_exclusive, true)
            helper?.setGone(R.id.tv_order_type, false)
            var paxNumber = "${item.paxNumber}"
            helper?.setText( R.id.tv_order_exclusive , BaseApplication.getInstance().getString(R.string.exclusive) + paxNumber + BaseApplication.getInstance().getString(R.string.people))
        }

        // paymentStatus is a String here, so only the exact text "1" shows the pay-state tag.
        if ("1" == item.paymentStatus) {
            helper?.setGone(R.id.tv_order_pay_state, true)
        } else {
            helper?.setGone(R.id.tv_order_pay_state, false)
        }
        // Hidden first, so an empty orderMark or a toll type outside 1..3 leaves the note hidden
        // on a recycled row.
        helper?.setGone(R.id.tv_order_highway_fee, false)
        if (!StringUtils.isEmpty(item.orderMark)) {
            // 1=共享过路费 2=意愿经过高速费
            when (OrderUtils.getTollFeeType(item.orderMark )) {
                1 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                    helper?.setText(R.id.tv_order_highway_fee, com.garterix.baselibrary.R.string.shared_toll)
                }
                2 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                    helper?.setText(R.id.tv_order_highway_fee, com.garterix.baselibrary.R.string.willing_to_pay_the_highway_fare)
                }

                // Type 3 only shows the view and sets no text, so it keeps the text it already
                // has.
                3 -> {
                    helper?.setGone(R.id.tv_order_highway_fee, true)
                }
            }
        }
        helper?.setText(R.id.tv_order_drive_source, item.drvSource)
        helper?.setText(R.id.tv_operator_mobile, item.operatorMobile)
    }

    /**
     * Joins the number and the 元 unit with no formatting or rounding.
     */
    private fun getOrderPrice(price: Double): String {
        val unit = "${"元"}"
        return "${price}$unit"
    }

}
