package com.garterix.driver.event

/**
 * 广场转单
 */
class TransferOrderHallEvent
