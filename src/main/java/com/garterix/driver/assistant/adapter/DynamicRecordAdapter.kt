/*
 * Binds each PaxOrderDTONew row of the dynamic record list. Data binding fills the layout from the
 * item, then fixed labels, colours and visibility are set by hand on top. The checks run in order,
 * so the isIn block, coming last, overrides the message and match label set before it.
 */
package com.garterix.driver.assistant.adapter

import android.graphics.Color
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.assistant.model.PaxOrderDTONew
import com.garterix.driver.R
import com.garterix.driver.databinding.ItemDynamicRecordBinding

/**
 * 动态记录列表适配器
 */
class DynamicRecordAdapter : BaseQuickAdapter<PaxOrderDTONew, BaseViewHolder>(R.layout.item_dynamic_record) {

    /**
     * Both arguments are nullable in this base class; a null row or holder is left unbound.
     */
    override fun convert(helper: BaseViewHolder?, item: PaxOrderDTONew?) {
        if (item != null && helper != null) {
            val itemGrabberBinding = DataBindingUtil.bind<ItemDynamicRecordBinding>(helper.itemView)
            itemGrabberBinding?.item = item
            itemGrabberBinding?.executePendingBindings()
            // The passenger count is the sum of adults, children and babies, e.g. 2 + 1 + 0 gives
            // "独享 3 人" when isShared is 1 and "拼车 3 人" for any other value.
            helper.setText(R.id.tvItemGrabberDetail, if (item.isShared == 1) "独享 ${item.adultCount + item.childrenCount + item.babyCount} 人" else "拼车 ${item.adultCount + item.childrenCount + item.babyCount} 人")
            // setGone with true shows the view and with false hides it; rows are recycled, so both
            // branches set visibility and the inner branches set colour.
            if (!item.orderMassage.isNullOrEmpty()) {
                helper.setGone(R.id.tvItemGrabberMessage, true)
                if (item.msgRespCode == "failed") {
                    helper.setTextColor(R.id.tvItemGrabberMessage, Color.parseColor("#FF0000"))
                } else {
                    helper.setTextColor(R.id.tvItemGrabberMessage, Color.parseColor("#00BFC3"))
                }
            } else {
                helper.setGone(R.id.tvItemGrabberMessage, false)
            }
            if (item.isMatching) {
                helper.setText(R.id.tvItemGrabberData, "匹配")

                helper.setTextColor(R.id.tvItemGrabberData, Color.parseColor("#00BFC3"))

            } else {
                helper.setText(R.id.tvItemGrabberData, "不匹配")
                helper.setTextColor(R.id.tvItemGrabberData, Color.parseColor("#999999"))
            }
            // Runs after the match branch, so a true isIn always ends with red "接单失败" and the
            // limit message, whatever isMatching or msgRespCode set.
            if (item.isIn) {
                helper.setGone(R.id.tvItemGrabberMessage, true)
                helper.setTextColor(R.id.tvItemGrabberMessage, Color.parseColor("#FF0000"))
                helper.setTextColor(R.id.tvItemGrabberData, Color.parseColor("#FF0000"))
                helper.setText(R.id.tvItemGrabberMessage, "你今天的接单数量已达上限，请明日再来！")
                helper.setText(R.id.tvItemGrabberData, "接单失败")
            }
        }
    }
}
