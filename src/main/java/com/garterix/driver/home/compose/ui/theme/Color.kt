/*
 * Fixed ARGB colours for Compose UI, written as 0xAARRGGBB literals, so the first byte after 0x is
 * the alpha.
 */
package com.garterix.driver.home.compose.ui.theme

import androidx.compose.ui.graphics.Color

val green = Color(0xFF00BFC3)
val greenLight = Color(0xFFE8F8F3)
val textPrimary = Color(0xFF333333)
val textSecondary = Color(0xFF666666)
val textHint = Color(0xFF999999)
val priceOrange = Color(0xFFFF7400)
val backgroundGray = Color(0xFFF5F5F5)
val white = Color(0xFFFFFFFF)
val backgroundF8F8F8 = Color(0xFFF8F8F8)
val tagBlue = Color(0xFF424F73)
val tagGreen = Color(0xFFD8F6F5)
/**
 * Alpha byte 0x1A (26 of 255) makes this priceOrange at about 10% opacity.
 */
val tagOrange = Color(0x1AFF7400)
/**
 * Alpha byte 0x80 makes this background roughly half transparent.
 */
val NoticeBackground = Color(0x80FFFAD2)
