/*
 * Returns the extras from extrasProducer when it exists and yields non-null, and otherwise falls
 * back to the activity's default ViewModel creation extras.
 */
package com.garterix.driver.itinerary.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ChatActivityExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
