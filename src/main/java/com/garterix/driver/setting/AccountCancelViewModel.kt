/*
 * Runs the two account-cancellation requests on MyModel and turns each reply into LiveData for the
 * activity to observe. checkAccountCancel publishes which dialog to show, and confirmAccountCancel
 * publishes the final outcome. In both, the third launchUI lambda shows its string argument as a
 * toast.
 */
package com.garterix.driver.setting

import androidx.lifecycle.MutableLiveData
import com.garterix.baselibrary.R
import com.garterix.baselibrary.mvvm.vm.BaseViewModel
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.driver.me.model.MyModel

class AccountCancelViewModel : BaseViewModel<MyModel>(MyModel()) {

    val cancelDialogConfig = MutableLiveData<AccountCancelDialogConfig>()
    val cancelEvent = MutableLiveData<AccountCancelEvent>()

    /**
     * A reply with no usable reason always gets the plain cancel dialog, whatever its result. For
     * example, result true with no reason gives the account_cancel title and a visible confirm
     * button.
     */
    fun checkAccountCancel() {
        launchUI(
            { mModel.unregisterCheck() },
            {
                val reason = it.reason
                val config = when {
                    !it.result && !reason.isNullOrBlank() -> {
                        AccountCancelDialogConfig(
                            titleRes = R.string.submit_tip,
                            message = reason,
                            hideConfirm = true
                        )
                    }

                    // A successful check that still carries a reason shows that reason as a
                    // warning. The confirm button stays visible, so the user may proceed anyway.
                    it.result && !reason.isNullOrBlank() -> {
                        AccountCancelDialogConfig(
                            titleRes = R.string.submit_tip,
                            message = reason,
                            hideConfirm = false
                        )
                    }

                    else -> {
                        AccountCancelDialogConfig(
                            titleRes = R.string.account_cancel,
                            message = null,
                            hideConfirm = false
                        )
                    }
                }
                cancelDialogConfig.value = config
            },
            { _, s -> ToastUtils.show(s) }
        )
    }

    /**
     * result true counts as success even if a reason is present. A failure with no usable reason
     * falls through to the generic request_failed toast.
     */
    fun confirmAccountCancel() {
        launchUI(
            { mModel.unregisterAccount() },
            {
                val reason = it.reason
                when {
                    !it.result && !reason.isNullOrBlank() -> {
                        cancelEvent.value = AccountCancelEvent.ShowTipDialog(reason)
                    }

                    it.result -> {
                        cancelEvent.value = AccountCancelEvent.CancelSuccess
                    }

                    else -> ToastUtils.show(com.garterix.driver.R.string.request_failed)
                }
            },
            { _, s -> ToastUtils.show(s) }
        )
    }
}
