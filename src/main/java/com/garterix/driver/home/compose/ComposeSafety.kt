/*
 * Text helpers that treat null as an empty string before converting, trimming or checking for
 * blank text.
 */
package com.garterix.driver.home.compose

fun safeComposeText(value: CharSequence?): String {
    if (value == null) {
        return ""
    }
    return value.toString()
}

/**
 * JvmName keeps this from clashing on the JVM with the same-named top-level function.
 */
@JvmName("safeComposeTextOf")
fun CharSequence?.safeComposeText(): String = safeComposeText(this)

fun CharSequence?.safeTrim(): String {
    return safeComposeText(this).trim()
}

fun CharSequence?.isSafeNotBlank(): Boolean {
    return !safeComposeText(this).isBlank()
}
