/*
 * Pairs detail data with whether it came from use records; useRecordType defaults to 1.
 */
package com.garterix.driver.me.fragment

import com.garterix.driver.me.bean.CouponDetailData

data class CouponDetailNavigation(
    val detail: CouponDetailData,
    val fromUseRecord: Boolean,
    val useRecordType: Int = 1
)
