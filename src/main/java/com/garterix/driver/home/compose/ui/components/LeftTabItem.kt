/*
 * Immutable display data for one tab: key, title, optional count, selection and highlight flags,
 * and an optional district.
 */
package com.garterix.driver.home.compose.ui.components

internal data class LeftTabItem(
    val key: String,
    val title: String,
    val count: Int?,
    val isSelected: Boolean,
    val isHighlighted: Boolean,
    val district: String?,
)
