/*
 * Lists drivers found by a search, showing each name and a mobile number passed through
 * StrUtils.replaceRegionWithStar with positions 3 and 7 before display.
 */
package com.garterix.driver.itinerary.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.utils.StrUtils
import com.garterix.driver.R
import com.garterix.driver.itinerary.bean.SearchDriverBean

class SearchDriverAdapter(val context: Context) : BaseQuickAdapter<SearchDriverBean, BaseViewHolder>(R.layout.item_search_driver) {

    override fun convert(helper: BaseViewHolder?, item: SearchDriverBean?) {
        if(item == null)
            return
        helper?.setText(R.id.tv_driver_name, item.drvUserName)
        helper?.setText(R.id.tv_driver_mobile, StrUtils.replaceRegionWithStar(item.mobile, 3, 7))
    }
}
