/*
 * Binds a compact row for published orders. The departure time carries a today or tomorrow label,
 * or its month and day on any other date, and the start and end addresses are shortened to five
 * characters.
 */
package com.garterix.driver.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.driver.R
import com.garterix.driver.home.bean.OrderListBean

class HomePublishOrderAdapter : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_home_publish_order) {

    override fun convert(helper: BaseViewHolder?, item: OrderListBean?) {
        if (item == null) return

        val isToday = DateUtils.isToday(item.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
        // Only the start time appears here, formatted from startDepartureTime's string form rather
        // than shown as a window.
        val startTime = DateUtils.getDateFormatString(item.startDepartureTime.toString(), "HH:mm")
        val payResult: String = if (isToday) {
            mContext.resources.getString(R.string.today) + startTime
        } else {
            val isTomorrow = DateUtils.isTomorrow(item.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
            if (isTomorrow) {
                mContext.resources.getString(R.string.tomorrow) + startTime
            } else {
                DateUtils.getDateFormatString(item.startDepartureTime.toString(), "MM月dd日HH:mm")
            }
        }
        helper?.setText(R.id.tv_item_publish_time, payResult)
        // Addresses longer than five characters keep their first five plus an ellipsis, so
        // "ABCDEFG" becomes "ABCDE..."; a five-character address stays whole.
        if (item.startDetailAddress.length > 5) {
            val startDetailAddress = item.startDetailAddress.substring(0, 5) + "..."
            helper?.setText(R.id.tv_item_publish_address_start, startDetailAddress)
        } else {
            helper?.setText(R.id.tv_item_publish_address_start, item.startDetailAddress)
        }

        if (item.endDetailAddress.length > 5) {
            val endDetailAddress = item.endDetailAddress.substring(0, 5) + "..."
            helper?.setText(R.id.tv_item_publish_address_end, endDetailAddress)
        } else {
            helper?.setText(R.id.tv_item_publish_address_end, item.endDetailAddress)
        }
    }

}
