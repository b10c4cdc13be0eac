/*
 * Caps filter sheet content height at a fixed fraction of the screen height, with a lower floor.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private const val FILTER_SHEET_CONTENT_MAX_HEIGHT_RATIO = 0.42f

@Composable
fun rememberFilterSheetContentMaxHeight(min: Dp = 200.dp): Dp {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Recomputed only when screen height or the minimum changes; for example, 800dp gives 336dp,
    // while 400dp gives 168dp, raised to the 200dp default.
    return remember(screenHeight, min) {
        (screenHeight * FILTER_SHEET_CONTENT_MAX_HEIGHT_RATIO).coerceAtLeast(min)
    }
}
