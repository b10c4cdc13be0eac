/*
 * Binds each published-order row: the departure time is shown with a today or tomorrow prefix plus
 * HH:mm, or as month, day and time for other dates. The start and end addresses are cut to eight
 * characters with an ellipsis when longer.
 */
package com.garterix.driver.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.driver.R
import com.garterix.driver.home.bean.OrderListBean

class DriverOrderAdapter : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_driver_publish_order) {
	override fun convert(helper: BaseViewHolder?, item: OrderListBean?) {
		if (item == null) return
		
		// Both day checks parse startDepartureTime with the "yyyy-MM-dd HH:mm:ss" pattern, so the
		// field is expected in that form.
		val isToday = DateUtils.isToday(item.startDepartureTime, "yyyy-MM-dd HH:mm:ss")
		val dateFormatString = DateUtils.getDateFormatString(item.startDepartureTime.toString(), "HH:mm")
		// For example, a departure tomorrow at 08:30 shows the tomorrow string followed by
		// "08:30", while one three days away uses the month, day and time pattern with no prefix.
		val time = if (isToday) {
			mContext.resources.getString(R.string.today) + dateFormatString
		} else {
			if (DateUtils.isTomorrow(item.startDepartureTime, "yyyy-MM-dd HH:mm:ss")) {
				mContext.resources.getString(R.string.tomorrow) + dateFormatString
			} else {
				DateUtils.getDateFormatString(item.startDepartureTime.toString(), "MM月dd日HH:mm")
			}
		}
		helper?.setText(R.id.tv_driver_publish_time, time)
		// Both addresses must be non-null, because `!!` throws otherwise. A 12-character address
		// shows its first 8 characters plus "...", and one of 8 or fewer is shown whole.
		if (item.startDetailAddress!!.length > 8) {
			val startAddress = item.startDetailAddress!!.substring(0, 8) + "..."
			helper?.setText(R.id.tv_driver_publish_address_start, startAddress)
		} else {
			helper?.setText(R.id.tv_driver_publish_address_start, item.startDetailAddress)
		}
		if (item.endDetailAddress!!.length > 8) {
			val endAddress = item.endDetailAddress!!.substring(0, 8) + "..."
			helper?.setText(R.id.tv_driver_publish_address_end, endAddress)
		} else {
			helper?.setText(R.id.tv_driver_publish_address_end, item.endDetailAddress)
		}
	}
}
