/*
 * Pairs a boolean result with an optional, nullable reason string.
 */
package com.garterix.driver.me.bean

data class UnregisterBean(
    val result: Boolean,
    val reason: String?
)
