/*
 * Shows each string item as one row, putting it in tv_item_chat_message, with nothing bound when
 * the holder is null.
 */
package com.garterix.driver.itinerary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.driver.R

class SendChatMessageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_send_chat_message) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let {
            it.setText(R.id.tv_item_chat_message, item)
        }
    }
}
