/*
 * Runs the screen that binds an Alipay withdrawal account from four text fields and an agreement
 * toggle. Field edits are debounced and restyle the submit button, while the account and ID-number
 * fields also get inline error checks. Submitting needs `isAgree` and passing field checks. It
 * then calls `preConsult` on `WalletViewModel`, passes the returned message as a verify id to the
 * Alipay `OpenAuthTask`, and sends the resulting auth code to `bindAliPay`. Back presses from the
 * key or the title-bar arrow go to a confirmation sheet before the screen closes.
 */
package com.garterix.driver.me.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.OpenAuthTask
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.base.OnPrivacyListener
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.baselibrary.ext.textChangeFlow
import com.garterix.baselibrary.ext.validateIdCard
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.visible
import com.garterix.baselibrary.utils.view.LinkTouchMovementMethod
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityAlipayAddBinding
import com.garterix.driver.dialog.BottomDialog
import com.garterix.driver.me.vm.WalletViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AddAliPayActivity : BaseActivity<ActivityAlipayAddBinding>() {

    /**
     * Scoped to this activity, so the user load, the pre-check and the bind below all share one
     * view-model instance.
     */
    private val viewModel: WalletViewModel by viewModels()
    /**
     * Flipped by the `ivAgree` toggle or by the bottom dialog's `onAgree`; submission is blocked
     * while it is false.
     */
    private var isAgree: Boolean = false
    override fun isHeader(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_alipay_add
    }

    /**
     * The user load is only started here; the observer attached right after does nothing with the
     * result.
     */
    override fun initData() {
        setTitle(getString(R.string.alipay_bind))
        viewModel.getUser()
        viewModel.drvUserInfoLiveData.observe(this) {
        }

        // One instance serves as both the link-touch handler and the movement method, so taps
        // reach the `ClickableSpan`s from `getRenderText`. A transparent highlight stops the
        // tapped range from flashing a background colour.
        val linkTouchMovementMethod = LinkTouchMovementMethod()
        mViewBinding.tvAgree.setLinkTouchMovementMethod(
            linkTouchMovementMethod
        )
        mViewBinding.tvAgree.setMovementMethod(
            linkTouchMovementMethod
        )
        mViewBinding.tvAgree.setHighlightColor(
            resources.getColor(
                com.garterix.baselibrary.R.color.transparent
            )
        )
        mViewBinding.tvAgree.text = getRenderText()
    }

    /**
     * Back is routed to `backQuit` and `super` is skipped, so the default back handling never runs
     * from this key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backQuit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A rapid repeat tap is dropped before a second sheet can open. Only the cancel listener
     * finishes the activity; the continue button registers nothing, so the user stays on the
     * screen.
     */
    fun backQuit() {
        if (com.garterix.baselibrary.utils.NoDoubleClickUtil.noDoubleClick()) {
            return
        }
        CommonSheetDialog.newInstance()
            .setCommonContent("您的提现账号绑定操作还未完成，离开页面会导致绑定失败哦！请尽快绑定支付宝账号，让您的收益顺利到账。")
            .setCommonCancel("取消绑定")
            .setCommonOk("继续绑定")
            .setOnCommonCancelListener(object : CommonSheetDialog.OnCommonCancelListener {
                override fun onCommonCancel() {
                    finish()
                }
            })
            .show(
                supportFragmentManager,
                javaClass.name
            )
    }

    override fun initListener() {
        mTitleBar.leftImage.setOnClickListener {
            backQuit()
        }
        // The icon and `isAgree` are changed together so they always match. `updateBtn` restyles
        // the button only from the four fields, not from the agreement state.
        mViewBinding.ivAgree.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            if (isAgree) {
                mViewBinding.ivAgree.setImageResource(R.mipmap.agree_no)
                isAgree = false
            } else {
                mViewBinding.ivAgree.setImageResource(R.mipmap.agreed)
                isAgree = true
            }
            updateBtn()
        }
        // Each of the four fields gets its own debounced watcher, and every watcher calls
        // `updateBtn`.
        setEditTextChange(mViewBinding.bankNum)
        setEditTextChange(mViewBinding.bankName)
        setEditTextChange(mViewBinding.idName)
        setEditTextChange(mViewBinding.idNumber)

        mViewBinding.toWith.setOnClickListener {
            // Without agreement, submitting opens the privacy dialog instead. Accepting it sets
            // the same state as the toggle but does not resubmit; the user must tap again.
            if (!isAgree) {
                val bottomDialog = BottomDialog("login")
                bottomDialog.setCancelable(false)
                bottomDialog.setOnPrivacyListener(object : OnPrivacyListener {
                    override fun onAgree() {
                        mViewBinding.ivAgree.setImageResource(R.mipmap.agreed)
                        isAgree = true
                        updateBtn()
                    }

                    override fun onDisagree() {
                    }
                })
                bottomDialog.show(supportFragmentManager, javaClass.name)
                return@setOnClickListener
            }
            // Submission stops here if any of the four fields is empty or the two account entries differ.
            if (!updateBtn() || mViewBinding.bankName.text.toString() != mViewBinding.bankNum.text.toString()) {
                return@setOnClickListener
            }
            // `preConsult` returns a LiveData. On success its `msg` is used as the verify id for
            // the Alipay step.
            val model =
                viewModel.preConsult(
                    mViewBinding.bankName.text.toString(),
                    mViewBinding.idName.text.toString(),
                    mViewBinding.idNumber.text.toString()
                )
            model.observe(this) {
                if (it.isSuccess) {
                    aliPayVerify(it.msg)
                } else {
                    // A message with a colon is split into a title and a body. For example,
                    // "A:B:C" shows title "A" and body "B", and anything after a second colon is
                    // not shown. Messages without a colon become a toast.
                    if (it.msg.toString().contains(":")) {
                        CommonSheetDialog.newInstance()
                            .setCommonTips(it.msg.toString().split(":")[0])
                            .setCommonContent(it.msg.toString().split(":")[1])
                            .setCommonCancel(getString(com.garterix.baselibrary.R.string.cancel))
                            .setCommonOk(getString(com.garterix.baselibrary.R.string.mark_sure))
                            .setOnCommonListener(object : CommonSheetDialog.OnCommonListener {
                                override fun onCommonOk() {
                                    // Confirming repeats the pre-check with the same three fields
                                    // plus a trailing `true`, then goes to the same Alipay step on
                                    // success.
                                    val model =
                                        viewModel.preConsult(
                                            mViewBinding.bankName.text.toString(),
                                            mViewBinding.idName.text.toString(),
                                            mViewBinding.idNumber.text.toString(), true
                                        )
                                    model.observe(this@AddAliPayActivity) {
                                        if (it.isSuccess) {
                                            aliPayVerify(it.msg)
                                        } else {
                                            com.garterix.baselibrary.utils.ToastUtils.show(it.msg)
                                        }
                                    }
                                }
                            }).show(
                                supportFragmentManager,
                                javaClass.name
                            )
                    } else {
                        com.garterix.baselibrary.utils.ToastUtils.show(it.msg)
                    }
                }
            }
        }
    }

    /**
     * `verifyId` is put into the `cert_verify_id` query parameter of the auth URL that is passed
     * to `OpenAuthTask`.
     */
    private fun aliPayVerify(verifyId: String?) {
        val params: MutableMap<String, String> = HashMap()
        params["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=id_verify&state=init&cert_verify_id=$verifyId"
        val authTask = OpenAuthTask(this)
        // The scheme string, the `AccountAuth` business type and the final `true` flag are passed
        // to the SDK as given. The result arrives later through the lambda.
        authTask.execute(
            "__alipaydriver__",
            OpenAuthTask.BizType.AccountAuth,
            params,
            { resultCode, resultContent, resultBundle ->
                com.garterix.baselibrary.log.LogUtil.d(
                    "OpenAuthTask",
                    "结果码: " + resultCode + "\n结果信息: " + resultContent + "\n结果数据: " + bundleToString(
                        resultBundle
                    )
                )
                // Binding goes ahead only when the result code is 9000 and the bundle carries a
                // non-empty `auth_code`. Any other result is only logged.
                val aliPayCode: String? = resultBundle?.getString("auth_code")
                if (resultCode == 9000 && !aliPayCode.isNullOrEmpty()) {
                    // The same three field values sent to `preConsult` are sent again here with
                    // the auth code. The screen closes only when the LiveData emits `true`.
                    viewModel.bindAliPay(
                        mViewBinding.bankName.text.toString(),
                        mViewBinding.idName.text.toString(),
                        mViewBinding.idNumber.text.toString(),
                        aliPayCode
                    ).observe(this) {
                        if (it) {
                            com.garterix.baselibrary.utils.ToastUtils.showImg(
                                getString(R.string.bind_txt),
                                R.mipmap.img_success
                            )
                            finish()
                        }
                    }
                }
            },
            true
        )
    }

    /**
     * Used only for the log line above. Each key becomes a "key=>value" line, an empty bundle
     * gives an empty string, and a null bundle gives the text "null".
     */
    private fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "null"
        }
        val sb = java.lang.StringBuilder()
        for (key in bundle.keySet()) {
            sb.append(key).append("=>").append(bundle[key]).append("\n")
        }
        return sb.toString()
    }


    /**
     * Serves as both the button styler and the completeness check. For example, if any one of the
     * four fields is empty, it returns false and shows the greyed style. The button stays
     * clickable either way, so the submit handler must test the return value itself.
     */
    private fun updateBtn(): Boolean {
        if (!(!mViewBinding.bankNum.text.isNullOrEmpty()
                    && !mViewBinding.bankName.text.isNullOrEmpty()
                    && !mViewBinding.idName.text.isNullOrEmpty()
                    && !mViewBinding.idNumber.text.isNullOrEmpty())
        ) {
            mViewBinding.toWith.setTextColor(getColor(com.garterix.baselibrary.R.color.color99))
            mViewBinding.toWith.background = getDrawable(R.drawable.shape_f1_cor_12)
            return false
        } else {
            mViewBinding.toWith.setTextColor(getColor(R.color.white))
            mViewBinding.toWith.background = getDrawable(R.drawable.shape_bf_cor_12)
            return true
        }
    }

    private fun setEditTextChange(editText: EditText) {
        // `flowOn(Dispatchers.IO)` only moves the upstream text flow and the 300 ms debounce.
        // `onEach` runs on the dispatcher of `lifecycleScope`, so it can touch views, and
        // collection stops when the activity's lifecycle ends.
        editText.textChangeFlow()
            .debounce(300)
            .flowOn(Dispatchers.IO)
            .onEach {
                updateBtn()
                // For the `bank_name` field, no error shows while either entry is blank. The error
                // appears only when both are filled in and differ, for example "123" against
                // "124".
                if (editText.id == R.id.bank_name) {
                    if (mViewBinding.bankName.text.isBlank()
                        || mViewBinding.bankNum.text.isBlank()
                        || mViewBinding.bankName.text.toString() == mViewBinding.bankNum.text.toString()
                    ) {
                        // `tvErr` is shared with the ID-number check below, so whichever field's
                        // debounce fires last decides what it shows.
                        mViewBinding.tvErr.gone()
                        mViewBinding.bankName.setTextColor(getColor(com.garterix.baselibrary.R.color.color33))
                        mViewBinding.line.background = getDrawable(com.garterix.baselibrary.R.color.color_f8)
                    } else {
                        mViewBinding.tvErr.visible()
                        mViewBinding.tvErr.text = "请确认两次输入信息一致"
                        mViewBinding.bankName.setTextColor(getColor(com.garterix.baselibrary.R.color.red))
                        mViewBinding.line.background =
                            getDrawable(com.garterix.baselibrary.R.color.red)
                    }
                }
                if (editText.id == R.id.id_number) {
                    // Only the `id_number` field runs `validateIdCard`; its red state colours
                    // `lineId`, not `line`.
                    if (!editText.text.toString().validateIdCard()) {
                        mViewBinding.tvErr.visible()
                        mViewBinding.tvErr.text = "请输入正确的身份信息"
                        mViewBinding.idNumber.setTextColor(getColor(com.garterix.baselibrary.R.color.red))
                        mViewBinding.lineId.background =
                            getDrawable(com.garterix.baselibrary.R.color.red)

                    } else {
                        mViewBinding.tvErr.gone()
                        mViewBinding.idNumber.setTextColor(getColor(com.garterix.baselibrary.R.color.color33))
                        mViewBinding.lineId.background =
                            getDrawable(com.garterix.baselibrary.R.color.transparent)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }


    /**
     * Span offsets count characters of the literal text, spaces included. For example, "用户协议"
     * starts at index 8, so the range is 8 to 12, and "隐私政策" is 15 to 19. Changing the text means
     * recounting these offsets.
     */
    private fun getRenderText(): CharSequence {
        val builder = "我已阅读并同意 用户协议 和 隐私政策"
        val spannableString = SpannableStringBuilder(builder)
        spannableString.setSpan(
            ForegroundColorSpan(
                resources.getColor(com.garterix.baselibrary.R.color.green)
            ), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The empty `updateDrawState` stops the default link colour and underline, so the colour
        // comes only from the `ForegroundColorSpan` over the same range.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                if (NoDoubleClickUtil.noDoubleClick()) {
                    return
                }
                // Opens the shared web-view route with a title and a document URL; a quick second
                // tap is ignored by `noDoubleClick`.
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                    .withString("title", "用户协议")
                    .withString("web_url", "https://www.vendor.example/document/userAgreement.html")
                    .navigation()
            }

        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(
                resources.getColor(com.garterix.baselibrary.R.color.green)
            ), 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                if (NoDoubleClickUtil.noDoubleClick()) {
                    return
                }
                // Same route as the user-agreement link, but the title comes from a base-library
                // string resource instead of a literal.
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                    .withString("title", getString(com.garterix.baselibrary.R.string.privacy_Policy))
                    .withString("web_url", "https://www.vendor.example/document/privacyPolicy.html")
                    .navigation()
            }

        }, 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
