/*
 * Fills each coupon row with its type title, a count tag (the count followed by 张), its text and
 * its lifeSpan. Nothing is bound when the holder or the item is null.
 */
package com.garterix.driver.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.driver.R
import com.garterix.driver.me.bean.CouponItem

class GetCardCouponAdapter : BaseQuickAdapter<CouponItem, BaseViewHolder>(R.layout.item_get_card_coupon) {

    override fun convert(helper: BaseViewHolder?, item: CouponItem?) {
        helper?.let {
            if (item != null) {
                it.setText(R.id.tv_coupon_type, item.couponTypeTitle)
                it.setText(R.id.tv_coupon_tag, "${item.count}张")
                it.setText(R.id.tv_coupon_title, item.couponText)
                it.setText(R.id.tv_coupon_expire, item.lifeSpan)
            }
        }
    }
}
