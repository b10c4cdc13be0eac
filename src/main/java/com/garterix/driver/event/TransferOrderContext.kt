package com.garterix.driver.event

import java.io.Serializable

/**
 * 转单操作的上下文。
 *
 * @param batchId 该批次 batchId
 */
data class TransferOrderContext(
        val batchId: String
) : Serializable
