package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Waits for the first press, consumed or not, and then dismisses the filter dropdown.
 */
internal class FilterDropdownDismissTap(
    private val onDismiss: () -> Unit,
) {
    suspend fun AwaitPointerEventScope.awaitTapThenDismiss() {
        // requireUnconsumed = false lets a press already consumed by a child still dismiss.
        awaitFirstDown(requireUnconsumed = false)
        onDismiss()
    }
}
