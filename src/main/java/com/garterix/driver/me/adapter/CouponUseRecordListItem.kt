/*
 * Rows for a multi-type list: a Record wraps one coupon record with an optional group action
 * attached, and a GroupAction holds a group key, a total count and an expanded state. getItemType
 * picks the layout, 1 for records and 2 for group actions.
 */
package com.garterix.driver.me.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

sealed class CouponUseRecordListItem : MultiItemEntity {

    data class GroupAction(
        val groupKey: String,
        val totalCount: Int,
        val expanded: Boolean,
    ) : CouponUseRecordListItem() {
        override fun getItemType(): Int = TYPE_GROUP_ACTION
    }

    data class Record(
        val data: CouponUseRecordData,
        val attachGroupAction: Boolean,
    ) : CouponUseRecordListItem() {
        override fun getItemType(): Int = TYPE_RECORD
    }

    companion object {
        const val TYPE_GROUP_ACTION: Int = 2
        const val TYPE_RECORD: Int = 1
    }
}
