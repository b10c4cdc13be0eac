/*
 * Lists the order states, each carrying a status string.
 */
package com.garterix.driver.itinerary.bean

/**
 * Every constant's status text matches its own name, so status and name give the same string.
 */
enum class OrderStatus(val status: String) {
    WAITING_DRIVER_ORDER_RECEIVING("WAITING_DRIVER_ORDER_RECEIVING"),
    DRIVER_ORDER_RECEIVING("DRIVER_ORDER_RECEIVING"),
    DRV_CALL_FOR("DRV_CALL_FOR"),
    WAITING_PAX_GET_ON("WAITING_PAX_GET_ON"),
    ORDER_UNDERWAY("ORDER_UNDERWAY"),
    FINISH("FINISH"),
    PAX_CANCEL("PAX_CANCEL"),
    ORDER_TIME_OUT("ORDER_TIME_OUT"),
    ORDER_PAYMENT_TIME_OUT("ORDER_PAYMENT_TIME_OUT"),
}
