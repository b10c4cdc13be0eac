/*
 * Feeds strings to a FlowLayout tag container, inflating one item_tag view per entry and putting
 * flag in front of each non-empty entry; RuleAdapter passes an empty flag, so its entries appear
 * unchanged.
 */
package com.garterix.driver.assistant.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.garterix.driver.R
import com.zhy.view.flowlayout.FlowLayout

class TagAdapter(list: List<String?>, private val flag: String?) : com.zhy.view.flowlayout.TagAdapter<String>(list) {
    override fun getView(parent: FlowLayout, position: Int, s: String?): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)
        val view1=view.findViewById<TextView>(R.id.tvDesc)
        // Empty or null entries are shown without the prefix.
        if(!TextUtils.isEmpty(s)){
            view1.text=flag+s
        }else{
            view1.text=s
        }

        return view
    }


}
