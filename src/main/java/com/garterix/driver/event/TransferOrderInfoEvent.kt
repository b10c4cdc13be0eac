package com.garterix.driver.event

/**
 * 转单结果信息
 */
class TransferOrderInfoEvent
