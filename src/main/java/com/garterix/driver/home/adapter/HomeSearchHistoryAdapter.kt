/*
 * Shows each saved address title in a history row, cut to ten characters plus an ellipsis when
 * longer.
 */
package com.garterix.driver.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.driver.R

class HomeSearchHistoryAdapter : BaseQuickAdapter<AddressInfo, BaseViewHolder>(R.layout.item_home_search_history) {

    override fun convert(helper: BaseViewHolder?, item: AddressInfo?) {
        helper?.let {
            val title = item?.title
            // The !! throws if the item or its title is null; an eleven-character title keeps only
            // its first ten characters.
            if (title!!.length > 10) {
                val newTitle = title.substring(0, 10) + "..."
                helper.setText(R.id.tv_search_history, newTitle)
            } else {
                helper.setText(R.id.tv_search_history, item?.title)
            }
        }
    }

}
