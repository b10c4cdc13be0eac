/*
 * Immutable transfer outcome in which couponId alone is nullable and defaults to null.
 */
package com.garterix.driver.me.bean

data class CouponTransferResult(
    val operationNo: String = "",
    val affectedQuantity: Int = 0,
    val targetBatchId: Long = 0L,
    val couponId: Long? = null,
    val idempotentReplay: Boolean = false
)
