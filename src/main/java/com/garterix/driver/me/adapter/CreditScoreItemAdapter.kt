/*
 * Binds credit score records into item rows, showing the reason, the time and a signed score
 * change, and hides the divider under the last row.
 */
package com.garterix.driver.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.driver.R
import com.garterix.driver.me.bean.CreditScoreRecordBean

class CreditScoreItemAdapter :
    BaseQuickAdapter<CreditScoreRecordBean?, BaseViewHolder?>(R.layout.item_integral_record) {

    override fun convert(helper: BaseViewHolder?, item: CreditScoreRecordBean?) {
        // Rows with a null holder or a null record are left unbound.
        if (helper != null && item != null) {
            helper!!.setText(
                R.id.tv_item_integral_title,
                item.reason
            )
            helper!!.setText(
                R.id.tv_item_integral_time,
                item.modifyDateTime
            )
            // An operateType of 1 is shown as a deduction and any other value as a gain, so a
            // fraction of 5 gives -5 or +5.
            if (item.operateType == 1) {
                helper.setText(
                    R.id.tv_item_integral_num,
                    "-" + item.fraction.toString()
                )
            } else {
                helper.setText(
                    R.id.tv_item_integral_num,
                    "+" + item.fraction.toString()
                )
            }
            // With setGone, false hides the view and true shows it, so only the row at data.size -
            // 1 loses its divider line.
            if (helper.layoutPosition == data.size - 1) {
                helper.setGone(
                    R.id.v_line,
                    false
                )
            } else {
                helper.setGone(
                    R.id.v_line,
                    true
                )
            }
        }
    }
}
