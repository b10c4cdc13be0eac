/*
 * Binds each cancellation reason row to its text and a check icon, so the list shows which reasons
 * are marked according to the item's isClick flag.
 */
package com.garterix.driver.itinerary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.driver.R
import com.garterix.driver.itinerary.activity.CancellationReasonActivity

class CancellationReasonAdapter : BaseQuickAdapter<CancellationReasonActivity.ReasonBean, BaseViewHolder>(R.layout.item_cancellation_reason) {
    override fun convert(helper: BaseViewHolder?, item: CancellationReasonActivity.ReasonBean?) {
        item?.let {
            helper?.apply {
                setText(R.id.tv_reason, it.reason)
                // Both branches set the icon because rows are reused and would otherwise keep the
                // previous item's image. Selection lives only in the bean, so after changing
                // isClick the row must be notified before it redraws.
                if (it.isClick) {
                    setImageResource(
                        R.id.iv_reason,
                        com.example.resources.R.mipmap.ic_reason_check_click
                    )
                } else {
                    setImageResource(
                        R.id.iv_reason,
                        com.example.resources.R.mipmap.ic_reason_check_default
                    )
                }
            }
        }
    }
}
