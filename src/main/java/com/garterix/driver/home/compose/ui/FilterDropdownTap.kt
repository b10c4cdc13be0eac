package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Waits for the first press, consumed or not, and does nothing else with it.
 */
internal class FilterDropdownTap {
    suspend fun AwaitPointerEventScope.awaitTap() {
        // Suspends until any press, even one a child consumed.
        awaitFirstDown(requireUnconsumed = false)
    }
}
