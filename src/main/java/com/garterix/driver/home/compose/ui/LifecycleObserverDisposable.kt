/*
 * Removes the observer from its owner's lifecycle when the enclosing Compose effect is disposed.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(private val lifecycleOwner: LifecycleOwner, private val observer: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        // Without this, the observer would keep getting lifecycle events after the composable has
        // left.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
