package com.garterix.driver.me.fragment

import com.garterix.driver.me.bean.CouponGroupedRecord

/**
 * Blank couponType falls back to the title, then "other_coupon", pooling untitled records.
 */
internal fun CouponGroupedRecord.groupKey(): String =
    couponType.ifBlank { couponTypeTitle.ifBlank { "other_coupon" } }
