/*
 * Lets the user request account cancellation in two steps. The button asks the view model for a
 * check, and the view model posts a dialog config. The dialog's confirm button calls
 * confirmAccountCancel, and the resulting event either shows a tip or logs out. The two LiveData
 * observers here are the only way results reach the screen, so cancellation never runs before a
 * check result has been shown.
 */
package com.garterix.driver.setting

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.base.ActivityStackManager
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityAccountCancelBinding
import com.garterix.driver.dialog.AccountCancelDialog
import com.garterix.driver.utils.LogoutUtils

/**
 * 账户注销
 */
@Route(path = "/App/AccountCancelActivity")
class AccountCancelActivity : BaseActivity<ActivityAccountCancelBinding>() {

    private val viewModel by viewModels<AccountCancelViewModel>()

    override fun getLayoutId(): Int = R.layout.activity_account_cancel

    override fun initData() {
        mTitleBar.setTitle(getString(com.garterix.baselibrary.R.string.account_cancellation))

        // Each check result opens a dialog unless one is already shown. When hideConfirm is set, only the "known"
        // button label is used, so the user can just acknowledge.
        viewModel.cancelDialogConfig.observe(this, Observer { config ->
            val shown = supportFragmentManager.fragments.filterIsInstance<AccountCancelDialog>().firstOrNull()
            // LiveData replays its last config to a new observer, for example after rotation. In
            // that case only the confirm callback is re-bound to this view model, and no second
            // dialog is stacked.
            if (shown != null) {
                shown.onConfirmClick = {
                    viewModel.confirmAccountCancel()
                }
                return@Observer
            }
            val dialog = AccountCancelDialog.newInstance(
                getString(config.titleRes),
                config.message,
                config.hideConfirm,
                null,
                getString(if (config.hideConfirm) R.string.known else R.string.qx_txt)
            )
            dialog.onConfirmClick = {
                viewModel.confirmAccountCancel()
            }
            dialog.show(supportFragmentManager)
        })

        // A failed confirmation with a reason shows a tip, and success ends the session; other
        // outcomes are toasted in the view model.
        viewModel.cancelEvent.observe(this, Observer { event ->
            when (event) {
                AccountCancelEvent.CancelSuccess -> handleAccountCancelSuccess()
                is AccountCancelEvent.ShowTipDialog -> showTipDialog(event.message)
            }
        })
    }

    private fun showTipDialog(message: String) {
        // After a recreation the restored tip is already shown.
        if (supportFragmentManager.fragments.any { it is AccountCancelDialog }) return
        AccountCancelDialog.newInstance(
            getString(com.garterix.baselibrary.R.string.submit_tip),
            message,
            true,
            null,
            getString(R.string.known)
        ).show(supportFragmentManager)
    }

    /**
     * Logout state is cleared and every activity is finished before routing, so the login screen
     * is left as the only open screen.
     */
    private fun handleAccountCancelSuccess() {
        LogoutUtils.clearLogoutState(this)
        ActivityStackManager.finishAllActivity()
        ARouter.getInstance().build("/App/LoginActivity")
            .withBoolean("isDriverCertifyBack", true)
            .navigation()
    }

    override fun initListener() {
        mTitleBar.leftImage.setOnClickListener {
            onBackPressed()
        }

        // This only starts the check. Cancellation itself waits for the dialog's confirm click.
        mViewBinding.btn.setOnClickListener {
            viewModel.checkAccountCancel()
        }
    }
}
