/*
 * Turns a clicked list entry into a CouponDetailNavigation for the detail screen. The two OrNull
 * functions take adapter rows and return null for group-action rows. Other rows go to the per-data
 * converters, which choose a toCouponDetailData overload for each subtype. Coupon-list data always
 * gets fromUseRecord false and the default useRecordType. Use-record data gets fromUseRecord true
 * and the caller's useRecordType.
 */
package com.garterix.driver.me.fragment

import com.garterix.driver.me.adapter.CouponListData
import com.garterix.driver.me.adapter.CouponListItem
import com.garterix.driver.me.adapter.CouponUseRecordData
import com.garterix.driver.me.adapter.CouponUseRecordListItem
import com.garterix.driver.me.bean.toCouponDetailData

/** 领券列表整卡点击：优惠券项返回详情导航，组合项返回 null。 */
fun CouponListItem.toCouponDetailNavigationOrNull(): CouponDetailNavigation? {
    return when (this) {
        is CouponListItem.Coupon -> data.toCouponDetailNavigation()
        is CouponListItem.GroupAction -> null
    }
}

/** 使用记录列表整卡点击：记录项返回详情导航，组合项返回 null。 */
fun CouponUseRecordListItem.toCouponDetailNavigationOrNull(useRecordType: Int): CouponDetailNavigation? {
    return when (this) {
        is CouponUseRecordListItem.Record -> data.toCouponDetailNavigation(useRecordType)
        is CouponUseRecordListItem.GroupAction -> null
    }
}

fun CouponListData.toCouponDetailNavigation(): CouponDetailNavigation {
    // TransferBatch passes availableQuantity here, but the use-record converter below passes
    // usedTotalQuantity. GroupSummary builds its detail from the grouped record instead of from a
    // card.
    val detailData = when (this) {
        is CouponListData.UnblockCard -> data.toCouponDetailData()
        is CouponListData.TransferBatch -> data.toCouponDetailData(record, data.availableQuantity)
        is CouponListData.GroupSummary -> record.toCouponDetailData()
    }
    // useRecordType is left at its default of 1 because this path is never a use record.
    return CouponDetailNavigation(
        detail = detailData,
        fromUseRecord = false
    )
}

fun CouponUseRecordData.toCouponDetailNavigation(
    useRecordType: Int
): CouponDetailNavigation {
    // Unlike the coupon-list side, UnblockCard here also passes its owning record. Summary
    // converts its own data with no extra arguments.
    val detailData = when (this) {
        is CouponUseRecordData.UnblockCard -> data.toCouponDetailData(record)
        is CouponUseRecordData.TransferBatch -> data.toCouponDetailData(record, data.usedTotalQuantity)
        is CouponUseRecordData.Summary -> data.toCouponDetailData()
    }
    return CouponDetailNavigation(
        detail = detailData,
        fromUseRecord = true,
        useRecordType = useRecordType
    )
}
