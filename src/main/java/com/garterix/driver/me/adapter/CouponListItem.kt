/*
 * Defines the two row kinds of a multi-type coupon list, a coupon row and a group expand/collapse
 * row. Each returns its companion constant from getItemType so a multi-item adapter can pick the
 * layout.
 */
package com.garterix.driver.me.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

sealed class CouponListItem : MultiItemEntity {

    data class Coupon(
        val data: CouponListData,
        /** 是否需要在本条目下方追加分组操作区（"展开"/"收起"）。 */
        val attachGroupAction: Boolean,
    ) : CouponListItem() {
        override fun getItemType(): Int = TYPE_COUPON
    }

    data class GroupAction(
        val groupKey: String,
        val totalCount: Int,
        val expanded: Boolean,
    ) : CouponListItem() {
        override fun getItemType(): Int = TYPE_GROUP_ACTION
    }

    companion object {
        const val TYPE_COUPON = 1
        const val TYPE_GROUP_ACTION = 2
    }
}
