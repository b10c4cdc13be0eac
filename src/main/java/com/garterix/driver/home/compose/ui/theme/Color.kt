package com.garterix.driver.home.compose.ui.theme

import androidx.compose.ui.graphics.Color

val Green = Color(0xFF00BFC3)
val GreenLight = Color(0xFFE8F8F3)
val TextPrimary = Color(0xFF333333)
val TextSecondary = Color(0xFF666666)
val TextHint = Color(0xFF999999)
val PriceOrange = Color(0xFFFF7400)
val BackgroundGray = Color(0xFFF5F5F5)
val White = Color(0xFFFFFFFF)
val BackgroundF8F8F8 = Color(0xFFF8F8F8)
val TagBlue = Color(0xFF424F73)
val TagGreen = Color(0xFFD8F6F5)
/**
 * Alpha byte 0x1A (26 of 255) makes this PriceOrange at about 10% opacity.
 */
val TagOrange = Color(0x1AFF7400)
/**
 * Alpha 0x80 gives roughly half opacity.
 */
val NoticeBackground = Color(0x80FFFAD2)
