/*
 * Runs one screen through several password flows: first-time setup, withdraw verification,
 * changing the password, and resetting it with an SMS code. The title bar text and the description
 * text are the only record of which flow and step are active. initData picks the starting mode
 * from the "password" extra, and the click listeners switch modes by rewriting those two texts.
 * The debounced text flow reads the texts back to decide what a finished entry means.
 * passwordFirst carries the first of two matching entries between steps, and toWithPager undoes
 * one step at a time or leaves the screen.
 */
package com.garterix.driver.me.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.baselibrary.ext.clickSpan
import com.garterix.baselibrary.utils.countDownCoroutines
import com.garterix.baselibrary.ext.startPager
import com.garterix.baselibrary.ext.textChangeFlow
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.Utils
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.visible
import com.garterix.driver.R
import com.garterix.baselibrary.R as BaseR
import com.garterix.driver.databinding.ActivityPasswordSetBinding
import com.garterix.driver.me.vm.WalletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 密码设置
 */
class PassWordSetting : BaseActivity<ActivityPasswordSetBinding>() {
    private val viewModel by viewModels<WalletViewModel>()
    /**
     * Holds the first six-digit entry so the confirm step can send both values to passwordSet. It
     * is overwritten, never cleared, each time a new first entry is taken.
     */
    private var passwordFirst: String = ""
    /**
     * Read only in initData. An empty value starts setup mode, and any other value starts withdraw
     * mode.
     */
    private var password: String = ""
    /**
     * Stays empty if nothing is stored under "phone_number". It feeds the SMS request, the code
     * check and the tips text.
     */
    private var phone: String = ""

    override fun isHeader(): Boolean = true
    override fun getLayoutId(): Int = R.layout.activity_password_set

    override fun initData() {
        SharedPreferencesUtils.getInstance().get("phone_number")?.let { phone = it }
        password = intent.getStringExtra("password").orEmpty()
        // A missing extra becomes "" through orEmpty, so it is treated the same as an explicit
        // empty string.
        if (password.isEmpty()) {
            setTitle(getString(R.string.password_set_title))
            mViewBinding.tvDesc.text = getString(R.string.password_set_desc)
        } else {
            setTitle(getString(R.string.password_withdraw_title))
            mViewBinding.tvDesc.text = getString(R.string.password_withdraw_desc)
            // Withdraw mode reveals lPasswordUpdate and hides both explain texts until a new
            // password is being entered.
            mViewBinding.lPasswordUpdate.visible()
            mViewBinding.tvExplain.gone()
            mViewBinding.tvExplain1.gone()
        }
    }

    /**
     * Back is sent to toWithPager instead of super, so the hardware key steps back through the
     * flow just as the title arrow and tvOk do.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toWithPager()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    fun toWithPager() {
        // The success layer is shown only after passwordSet succeeds. The screen is then restarted
        // with "******" as the "password" extra when the wallet has a withdrawPassword, which opens
        // it in withdraw mode. A null wallet value is skipped and the screen stays.
        if (mViewBinding.lSuccess.visibility == View.VISIBLE) {
            viewModel.getUserWallet().observe(this) {
                it?.let {
                    val intent = Intent()
                    intent.putExtra("password", if (it.withdrawPassword.isNullOrEmpty()) "" else "******")
                    startPager(intent, PassWordSetting::class.java)
                    finish()
                }
            }
        } else {
            // In update mode on the confirm step, going back returns to the first new-password
            // entry. passwordFirst keeps its value until six new digits replace it.
            if (mTitleBar.titleTextView.text == getString(R.string.password_update) && mViewBinding.tvDesc.text == getString(
                    R.string.password_set_desc_again
                )
            ) {
                mViewBinding.tvDesc.text = getString(R.string.password_set_desc)
                mViewBinding.edPassword.setText("")
            } else if (mTitleBar.titleTextView.text == getString(R.string.password_forget) && mViewBinding.tvDesc.text == getString(
                    R.string.password_set_desc_again
                )
            ) {
                // In forget mode on the confirm step, going back returns to the SMS code step:
                // four cells, the forget description, and the get-code button shown again.
                mViewBinding.tvDesc.text = getString(R.string.password_forget_desc)
                mViewBinding.tvCodeGet.text = getString(R.string.get_code)
                mViewBinding.edPassword.setText("")
                mViewBinding.edPassword.setItemCount(4)
                mViewBinding.tvCodeGet.visible()
                mViewBinding.tvExplain.gone()
                mViewBinding.tvExplain1.gone()
            } else {
                // Every other state leaves, including setup mode on its confirm step, withdraw
                // mode, and the first step of update or forget.
                finish()
            }
        }
    }


    override fun initListener() {
        // The text listener must be attached here, because every step change after initData
        // happens through it.
        setEditTextChange(mViewBinding.edPassword)
        mTitleBar.leftImage.setOnClickListener {
            toWithPager()
        }
        mViewBinding.tvOk.setOnClickListener {
            toWithPager()
        }
        // Enters update mode. The next six digits are checked as the current password before any
        // new one is taken.
        mViewBinding.tvUpdate.setOnClickListener {
            setTitle(getString(R.string.password_update))
            mViewBinding.tvDesc.text = getString(R.string.password_update_desc)
            mViewBinding.lPasswordUpdate.gone()
            mViewBinding.tvExplain.gone()
            mViewBinding.tvExplain1.gone()
            mViewBinding.edPassword.setText("")
        }
        // Enters forget mode and shrinks the input to four cells, which is the condition the code
        // check in setEditTextChange looks for.
        mViewBinding.tvForget.setOnClickListener {
            setTitle(getString(R.string.password_forget))
            mViewBinding.tvDesc.text = getString(R.string.password_forget_desc)
            mViewBinding.tvCodeGet.text = getString(R.string.get_code)
            mViewBinding.edPassword.setItemCount(4)
            mViewBinding.tvCodeGet.visible()
            mViewBinding.lPasswordUpdate.gone()
        }

        mViewBinding.tvCodeGet.setOnClickListener {
            // Repeated taps within the NoDoubleClickUtil window are dropped before any text is
            // checked.
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            // A running countdown is recognised by shape, not by a flag. The template has a "$"
            // placeholder, and the button text matches when it starts with the part before "$" and
            // ends with the part after it. For example, template "A$B" matches "A42B", so the tap
            // is ignored.
            val countdownTemplate = getString(R.string.password_forget_desc_2)
            val codeGetText = mViewBinding.tvCodeGet.text.toString()
            if (codeGetText.length >= countdownTemplate.length &&
                codeGetText.startsWith(countdownTemplate.substringBefore("$")) &&
                codeGetText.endsWith(countdownTemplate.substringAfter("$"))
            ) return@setOnClickListener
            // The phone number replaces "$" in the tips text. The span below assumes the number
            // sits at the very end of that text.
            mViewBinding.tvTips.text = getString(R.string.password_forget_desc_1).replace("$", phone)
            // The span covers the last phone.length characters. With a 20-character tips text and
            // an 11-digit phone it covers 9..20. If phone is empty, the range is empty.
            mViewBinding.tvTips.clickSpan(
                null,
                mViewBinding.tvTips.length() - phone.length..mViewBinding.tvTips.length(),
                getColor(BaseR.color.color_00bfc3),
                false
            ) {

            }
            // Only a successful send starts the countdown. On failure the server message is
            // toasted and the button text is unchanged, so the next tap can retry.
            viewModel.smsSend(phone).observe(this) {
                if (it.isSuccess) {
                    ToastUtils.show(getString(R.string.password_msg_send))
                    // The lambda that receives `it` writes the count into the countdown template,
                    // which is exactly what the guard above recognises. Once the button text is
                    // replaced by password_forget_desc_3, the guard stops matching and a new
                    // request can go through.
                    countDownCoroutines(59, this.lifecycleScope, {
                        mViewBinding.tvCodeGet.setTextColor(getColor(BaseR.color.black))
                        mViewBinding.tvCodeGet.text =
                            getString(R.string.password_forget_desc_2).replace("$", "$it")
                    }, {
                        mViewBinding.tvTips.visible()
                    }, {
                        mViewBinding.tvCodeGet.setTextColor(getColor(BaseR.color.color_00bfc3))
                        mViewBinding.tvCodeGet.text = getString(R.string.password_forget_desc_3)
                    })
                } else {
                    ToastUtils.show(it.msg)
                }
            }
        }
    }

    /**
     * Every completed entry, in every mode, is interpreted here. The checks run in order within
     * one emission, and each one is keyed on title, description and entry length.
     */
    private fun setEditTextChange(editText: EditText) {
        // flowOn only moves the upstream text flow. onEach runs in lifecycleScope, so the view
        // updates below stay on that scope's dispatcher. Debounce means a check runs only after
        // 300 ms without typing.
        editText.textChangeFlow()
            .debounce(300)
            .flowOn(Dispatchers.IO)
            .onEach {
                // This is the setup mode first entry. Clearing the field here matters: the confirm
                // check just below reads the same texts, and it now sees length 0 instead of the
                // same six digits. For example, typing 123456 stores it, switches to the again
                // prompt, and the next check does not fire.
                if (mTitleBar.titleTextView.text == getString(R.string.password_set_title) && mViewBinding.tvDesc.text == getString(
                        R.string.password_set_desc
                    ) && editText.text.length == 6
                ) {
                    passwordFirst = editText.text.toString()
                    mViewBinding.tvDesc.text = getString(R.string.password_set_desc_again)
                    editText.setText("")
                }
                if (mTitleBar.titleTextView.text == getString(R.string.password_set_title) && mViewBinding.tvDesc.text == getString(
                        R.string.password_set_desc_again
                    ) && editText.text.length == 6
                ) {
                    // Success shows lSuccess and swaps the title icon. The next press of back, the
                    // arrow or tvOk then goes through toWithPager's success branch.
                    viewModel.passwordSet(passwordFirst, editText.text.toString())
                        .observe(this) {
                            if (it.isSuccess) {
                                Utils.hideKeyboard(this)
                                mViewBinding.lSuccess.visible()
                                mTitleBar.leftImage.setImageResource(BaseR.mipmap.dialog_cancel)
                            } else {
                                // On failure the cancel button clears the entry. The user retypes
                                // the confirmation against the same passwordFirst and is not sent
                                // back to the first step.
                                CommonSheetDialog.newInstance().setCommonTips(it.msg.toString())
                                    .setCommonCancel(getString(BaseR.string.know)).setContentGone(true)
                                    .setOkGone(true)
                                    .setOnCommonCancelListener(object :
                                        CommonSheetDialog.OnCommonCancelListener {
                                        override fun onCommonCancel() {
                                            editText.setText("")
                                        }
                                    })
                                    .show(supportFragmentManager, javaClass.name)
                            }
                        }
                }
                // Withdraw mode passes null as the first argument and the typed digits as the
                // second. Success opens withdraw and closes this screen.
                if (mTitleBar.titleTextView.text == getString(R.string.password_withdraw_title) && mViewBinding.tvDesc.text == getString(
                        R.string.password_withdraw_desc
                    ) && editText.text.length == 6
                ) {
                    viewModel.passwordVerify(null, editText.text.toString()).observe(this) {
                        if (it.isSuccess) {
                            ARouterUtils.toWithDraw()
                            finish()
                        } else if (it.msgRespCode == "202") {
                            CommonSheetDialog.newInstance().setCommonTips(it.msg.toString())
                                .setCommonCancel(getString(BaseR.string.know))
                                .setCommonOk(getString(BaseR.string.hint_again)).setContentGone(true)
                                .setOnCommonCancelListener(object :
                                    CommonSheetDialog.OnCommonCancelListener {
                                    override fun onCommonCancel() {
                                        editText.setText("")
                                    }
                                })
                                .setOnCommonListener(object : CommonSheetDialog.OnCommonListener {
                                    override fun onCommonOk() {
                                        editText.setText("")
                                    }
                                })
                                .show(supportFragmentManager, javaClass.name)
                        } else {
                            CommonSheetDialog.newInstance().setCommonTips(it.msg.toString())
                                .setCommonCancel(getString(BaseR.string.know)).setContentGone(true)
                                .setOkGone(true)
                                .setOnCommonCancelListener(object :
                                    CommonSheetDialog.OnCommonCancelListener {
                                    override fun onCommonCancel() {
                                        editText.setText("")
                                    }
                                })
                                .show(supportFragmentManager, javaClass.name)
                        }
                    }
                }

                // Update mode first checks the current password with the single-argument
                // passwordVerify.
                if (mTitleBar.titleTextView.text == getString(R.string.password_update) && mViewBinding.tvDesc.text == getString(
                        R.string.password_update_desc
                    ) && editText.text.length == 6
                ) {
                    viewModel.passwordVerify(editText.text.toString()).observe(this) {
                        if (it.isSuccess) {
                            mViewBinding.tvExplain.visible()
                            mViewBinding.tvExplain1.visible()
                            // After the current password is verified, the description switches to
                            // password_set_desc. That makes the next two checks treat the
                            // following entries as the new password and its confirmation.
                            mViewBinding.tvDesc.text = getString(R.string.password_set_desc)
                            editText.setText("")
                        } else {
                            // This dialog hides cancel, so the retry button is the only way to
                            // clear the field.
                            CommonSheetDialog.newInstance().setCommonTips(it.msg.toString())
                                .setCommonOk(getString(BaseR.string.hint_again)).setContentGone(true)
                                .setCancelGone(true)
                                .setOnCommonListener(object : CommonSheetDialog.OnCommonListener {
                                    override fun onCommonOk() {
                                        editText.setText("")
                                    }
                                })
                                .show(supportFragmentManager, javaClass.name)
                        }
                    }
                }
                // This is the same two-step capture as setup mode, keyed on the update title. The
                // clear again keeps the confirm check from firing on the same value.
                if (mTitleBar.titleTextView.text == getString(R.string.password_update) && mViewBinding.tvDesc.text == getString(
                        R.string.password_set_desc
                    ) && editText.text.length == 6
                ) {
                    passwordFirst = editText.text.toString()
                    mViewBinding.tvDesc.text = getString(R.string.password_set_desc_again)
                    editText.setText("")
                }
                // The confirm step submits both entries. passwordSet decides whether they match,
                // and its message is shown on failure.
                if (mTitleBar.titleTextView.text == getString(R.string.password_update) && mViewBinding.tvDesc.text == getString(
                        R.string.password_set_desc_again
                    ) && editText.text.length == 6
                ) {
                    viewModel.passwordSet(passwordFirst, editText.text.toString())
                        .observe(this) {
                            if (it.isSuccess) {
                                Utils.hideKeyboard(this)
                                mViewBinding.lSuccess.visible()
                                mTitleBar.leftImage.setImageResource(BaseR.mipmap.dialog_cancel)
                            } else {
                                CommonSheetDialog.newInstance().setCommonTips(it.msg.toString())
                                    .setCommonCancel(getString(BaseR.string.know)).setContentGone(true)
                                    .setOkGone(true)
                                    .setOnCommonCancelListener(object :
                                        CommonSheetDialog.OnCommonCancelListener {
                                        override fun onCommonCancel() {
                                            editText.setText("")
                                        }
                                    })
                                    .show(supportFragmentManager, javaClass.name)
                            }
                        }
                }
                // The code step is gated by the cell count instead of the description. After a
                // successful check the count becomes 6, so later six-digit entries never reach
                // this branch.
                if (mTitleBar.titleTextView.text == getString(R.string.password_forget) && mViewBinding.edPassword.getItemCount() == 4 && editText.text.length == 4) {
                    // On success the input grows to six cells and the code button and tips are
                    // hidden, handing off to the two-step new password capture below. On failure
                    // only a toast is shown and the field keeps its digits.
                    viewModel.verifyCode(phone, editText.text.toString()).observe(this) {
                        if (it.isSuccess) {
                            mViewBinding.tvDesc.text = getString(R.string.password_set_desc)
                            editText.setText("")
                            mViewBinding.edPassword.setItemCount(6)
                            mViewBinding.tvTips.gone()
                            mViewBinding.tvCodeGet.gone()
                            mViewBinding.tvExplain.visible()
                            mViewBinding.tvExplain1.visible()
                        } else {
                            ToastUtils.show(it?.msg)
                        }
                    }
                }
                // In forget mode, the first new-password entry is captured the same way as in
                // setup and update.
                if (mTitleBar.titleTextView.text == getString(R.string.password_forget) && mViewBinding.tvDesc.text == getString(
                        R.string.password_set_desc
                    ) && editText.text.length == 6
                ) {
                    passwordFirst = editText.text.toString()
                    mViewBinding.tvDesc.text = getString(R.string.password_set_desc_again)
                    editText.setText("")
                }
                if (mTitleBar.titleTextView.text == getString(R.string.password_forget) && mViewBinding.tvDesc.text == getString(
                        R.string.password_set_desc_again
                    ) && editText.text.length == 6
                ) {
                    // Forget mode ends in the same passwordSet call and success layer as the other
                    // two setting flows.
                    viewModel.passwordSet(passwordFirst, editText.text.toString())
                        .observe(this) {
                            if (it.isSuccess) {
                                Utils.hideKeyboard(this)
                                mViewBinding.lSuccess.visible()
                                mTitleBar.leftImage.setImageResource(BaseR.mipmap.dialog_cancel)
                            } else {
                                CommonSheetDialog.newInstance().setCommonTips(it.msg.toString())
                                    .setCommonCancel(getString(BaseR.string.know)).setContentGone(true)
                                    .setOkGone(true)
                                    .setOnCommonCancelListener(object :
                                        CommonSheetDialog.OnCommonCancelListener {
                                        override fun onCommonCancel() {
                                            editText.setText("")
                                        }
                                    })
                                    .show(supportFragmentManager, javaClass.name)
                            }
                        }
                }
            }.launchIn(lifecycleScope)
    }
}
