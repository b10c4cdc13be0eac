/*
 * Holds the title resource, message and confirm visibility for the cancellation dialog.
 */
package com.garterix.driver.setting

import androidx.annotation.StringRes

data class AccountCancelDialogConfig(
    @StringRes val titleRes: Int,
    val message: String?,
    val hideConfirm: Boolean
)
