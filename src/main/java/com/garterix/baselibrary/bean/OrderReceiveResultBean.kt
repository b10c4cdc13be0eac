/*
 * Describes the outcome of receiving an order, with every field nullable.
 */
package com.garterix.baselibrary.bean

/**
 * Every field has a default: delayTime is 0 and the rest are null.
 */
class OrderReceiveResultBean(
    val orderStatus: String? = null,
    val loading: Boolean? = null,
    val received: Boolean? = null,
    val message: String? = null,
    val delayTime: Long? = 0
)
