/*
 * Draws a two-sided chat list. Each message gets a timestamp and both avatars. It is then placed
 * on the left or right by its roleType, and shown as either a text bubble or a location card by
 * its messageType. Location cards load their image with Glide and, when tapped, open a map at the
 * message's coordinates through ARouterUtils. The phoneNumber field is shared state that the
 * caller sets to choose the left avatar.
 */
package com.garterix.driver.itinerary.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.HeaderUtils
import com.garterix.driver.R
import com.garterix.driver.itinerary.bean.OrderConversationsBean
import com.garterix.driver.me.bean.AddressType

class ChatConversationsAdapter(val context: Context) : BaseQuickAdapter<OrderConversationsBean, BaseViewHolder>(R.layout.item_chat_conversations) {
    /**
     * Read on every bind to choose the left avatar through HeaderUtils, so rows already on screen
     * only change after a refresh. The empty default is passed through unchanged.
     */
    var phoneNumber = ""

    override fun convert(helper: BaseViewHolder?, item: OrderConversationsBean?) {
        item?.let {
            //发送时间
            if (DateUtils.isToday(it.createDateTime, "yyyy-MM-dd HH:mm:ss")) {
                helper?.setText(R.id.tv_chat_time, DateUtils.getFormatString(it.createDateTime, "HH:mm"))
            } else {
                helper?.setText(R.id.tv_chat_time, DateUtils.getFormatString(it.createDateTime, "MM月dd日HH:mm"))
            }
            //用户头像
            helper?.setImageResource(R.id.riv_chat_left_icon, HeaderUtils.getHeaderImageResource(phoneNumber))
            helper?.setImageResource(R.id.riv_chat_right_icon, R.mipmap.ic_avatar)
            //根据不同消息类型展示不同的Item
            if ("DRV" != it.roleType) {//乘客的消息
                // In this adapter library setGone(id, true) makes the view visible. Both sides are
                // set each time so a reused row never shows both bubbles.
                helper?.setGone(R.id.ll_chat_left, true)
                helper?.setGone(R.id.ll_chat_right, false)
                //根据文本、地图区分文本、地图
                showByMessageType(helper, it, false)
            } else {//司机的消息
                helper?.setGone(R.id.ll_chat_right, true)
                helper?.setGone(R.id.ll_chat_left, false)
                //根据文本、地图区分文本、地图
                showByMessageType(helper, it, true)
            }
        }
    }

    /**
     * isSelf selects the right-side view ids. A messageType of 2 shows the location card, and any
     * other value shows content as text. Both views are toggled every time because rows are
     * reused.
     */
    private fun showByMessageType(helper: BaseViewHolder?, item: OrderConversationsBean?, isSelf: Boolean) {
        item?.let {
            val messageType = it.messageType
            if (!isSelf) {//乘客
                if (2 == messageType) {//显示地图
                    helper?.setGone(R.id.tv_chat_content_left, false)
                    helper?.setGone(R.id.ll_location_left, true)
                    showLocation(helper,it, false)
                } else {
                    helper?.setGone(R.id.ll_location_left, false)
                    helper?.setGone(R.id.tv_chat_content_left, true)
                    helper?.setText(R.id.tv_chat_content_left, it.content)
                }
            } else {//司机
                if (2 == messageType) {//显示地图
                    helper?.setGone(R.id.tv_chat_content_right, false)
                    helper?.setGone(R.id.ll_location_right, true)
                    showLocation(helper,it, true)
                } else {
                    helper?.setGone(R.id.tv_chat_content_right, true)
                    helper?.setGone(R.id.ll_location_right, false)
                    helper?.setText(R.id.tv_chat_content_right, it.content)
                }
            }
        }
    }

    private fun jumpLocation(lat:String,lng:String){
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            try {
                ARouterUtils.toMapPoint(AddressType.POINT_POSITION_SHOW.type, lat.toDouble(), lng.toDouble(), "")
            } catch (e: Exception) {
                LogUtil.e("saveLog", "ChatConversationsAdapter jumpLocation $e")
            }
        }
    }

    /**
     * The left and right cards use different view ids but fill the same fields. The click listener
     * is registered again on each bind so that it captures this item's coordinates and not those
     * of a row bound earlier.
     */
    private fun showLocation(helper: BaseViewHolder?,item:OrderConversationsBean, isSelf: Boolean){
        if (helper == null) return
        item.let {
            if (!isSelf) {
                val tvName = helper.getView<TextView>(R.id.tv_location_left_name)
                val tvAddress = helper.getView<TextView>(R.id.tv_location_left_address)
                val ivImage = helper.getView<ImageView>(R.id.iv_location_left_image)
                tvName.text  = it.addressName
                tvAddress.text = it.address
                Glide.with(context)
                    .load(it.url)
                    .into(ivImage)

                helper.setOnClickListener(R.id.ll_location_left) {
                    jumpLocation(item.latitude,item.longitude)
                }
            } else {
                val tvName = helper.getView<TextView>(R.id.tv_name)
                val tvAddress = helper.getView<TextView>(R.id.tv_address)
                val ivImage = helper.getView<ImageView>(R.id.iv_location_image_right)
                tvName.text  = it.addressName
                tvAddress.text = it.address
                Glide.with(context)
                    .load(it.url)
                    .into(ivImage)

                helper.setOnClickListener(R.id.ll_location_right) {
                    jumpLocation(item.latitude,item.longitude)
                }
            }
        }
    }
}
