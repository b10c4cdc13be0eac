package com.garterix.driver.home.compose.ui.components

/**
 * Equality compares every field, so a change to count or either flag makes the item unequal.
 */
internal data class LeftTabItem(
    val key: String,
    val name: String,
    val count: Int?,
    val isActive: Boolean,
    val isHighlighted: Boolean,
    val districtName: String?,
)
