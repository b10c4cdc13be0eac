package com.garterix.driver.event

/**
 * 非广场转单
 */
class TransferOrderNotHallEvent
