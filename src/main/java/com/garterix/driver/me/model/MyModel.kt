package com.garterix.driver.me.model

/**
 * Request parameters for transferring coupon quota from a source batch to another driver.
 */
fun buildCouponTransferParams(sourceBatchId: Long, toDriverId: String, quantity: Int): Map<String, Any> =
    mapOf(
        "sourceBatchId" to sourceBatchId,
        "toDriverId" to toDriverId,
        "quantity" to quantity
    )
