/*
 * Returns the given activity's own ViewModelStore each time it is invoked, as a no-argument
 * function.
 */
package com.garterix.driver.itinerary.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ChatActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
