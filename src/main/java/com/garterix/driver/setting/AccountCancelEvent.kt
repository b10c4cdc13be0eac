/*
 * Lists the outcomes of a confirmed cancellation that the activity must handle.
 */
package com.garterix.driver.setting

sealed class AccountCancelEvent {
    data class ShowTipDialog(val message: String) : AccountCancelEvent()
    data object CancelSuccess : AccountCancelEvent()
}
