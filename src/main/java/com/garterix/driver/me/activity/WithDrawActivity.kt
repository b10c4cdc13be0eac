/*
 * Runs a withdrawal screen where the driver picks a bound bank card or Alipay account, enters an
 * amount, and submits it through WalletViewModel. Wallet and user data are fetched on start and
 * again on each resume, and the observers cache the user in userInfo and react to withdrawal and
 * unbind results. Three view states share the layout: the method choice (lWithdraw), the confirm
 * panel (bankLayout plus toWith), and the success page (lSuccess). back() and the click handlers
 * move between these states. Whether bankOwner text is empty decides everywhere whether the Alipay
 * account or the bank card is active.
 */
package com.garterix.driver.me.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.CustomerServiceHotlineDialog
import com.garterix.baselibrary.ext.clickSpan
import com.garterix.baselibrary.ext.startPager
import com.garterix.baselibrary.net.util.Container
import com.garterix.baselibrary.utils.StrUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.view.InputFilterMinMax
import com.garterix.baselibrary.utils.visible
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityWithdrawBinding
import com.garterix.driver.dialog.BankDialog
import com.garterix.driver.me.bean.DrvUserInfo
import com.garterix.driver.me.vm.WalletViewModel
import java.math.BigDecimal
import kotlin.ranges.IntRange

@Route(path = ARouterUtils.Path.WithDrawActivity)
class WithDrawActivity : BaseActivity<ActivityWithdrawBinding>() {
    private val viewModel: WalletViewModel by viewModels()
    override fun isHeader(): Boolean? = true

    override fun getLayoutId(): Int = R.layout.activity_withdraw
    
    /**
     * Fetching again on every resume means that after returning from the add-card or add-Alipay
     * screen, userInfo and the available amount reflect the new binding.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getDrvWalletInfo()
        viewModel.getUser()
    }

    /**
     * Stays null until drvUserInfoLiveData first emits. The method clicks treat null like an
     * unbound account and open the add page, because isNullOrEmpty is true for a null chain.
     */
    private var userInfo: DrvUserInfo? = null

    override fun initData() {
        setTitle(getString(R.string.tx_txt))
        mViewBinding.viewModel = viewModel
        viewModel.getDrvWalletInfo()
        viewModel.getUser()
        // Amount checks elsewhere read drvWalletInfoLiveData.value directly, so this observer only
        // keeps the LiveData active for this lifecycle.
        viewModel.drvWalletInfoLiveData.observe(this) {

        }
        // On a wallet load error, the input hint and the tip both show a zero available amount.
        viewModel.listLiveDataError.observe(this) {
            mViewBinding.withDraw.hint = "可提现 0.00 元"
            mViewBinding.withTip.text = "当前可提现 0.00 元"
        }
        viewModel.drvUserInfoLiveData.observe(this) {
            userInfo = it
        }
        // Swapping lMain for lSuccess also changes what back() does: once the success page is
        // visible, back closes the screen.
        viewModel.drvWithDrawData.observe(this) {

            hideLoading()
            if (it.isSuccess) {
                mViewBinding.lMain.gone()
                mViewBinding.lSuccess.visible()
            } else {
                ToastUtils.show(it.msg)
            }
        }

        // Reloading the user drops the unbound account from userInfo, so the next method click
        // opens the add page.
        viewModel.unbindLiveData.observe(this) {
            ToastUtils.showImg("解绑成功", R.mipmap.img_success)
            viewModel.getUser()
        }
        // The clickable span covers characters from length−10 to length−5 of the explanation text;
        // with a 30-character text that is indices 20 to 25. The span therefore depends on the
        // text keeping its current ending.
        mViewBinding.tvExplain1.clickSpan(
            indexRange = IntRange(
                mViewBinding.tvExplain1.length() - 10,
                mViewBinding.tvExplain1.length() - 5
            ),
            color = getColor(com.garterix.baselibrary.R.color.color_00bfc3),
            isUnderline = true
        ) {
            val dialog = CustomerServiceHotlineDialog("02100000000")
            dialog.show(this.supportFragmentManager, this.javaClass.name)
        }
    }

    /**
     * Back presses never reach super, so the screen closes only when back() decides to finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
            back()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initListener() {
        // When a card is bound, this hides the choice and shows the confirm panel with the masked,
        // space-grouped card number. bankOwner gets a non-empty name here, which marks the bank
        // card as the active method.
        mViewBinding.tvBank.setOnClickListener {
            if (userInfo?.bankCardNumber.isNullOrEmpty()) {
                startPager(this, AddBankActivity::class.java)
            } else {
                mViewBinding.bankLayout.visible()
                mViewBinding.toWith.visible()
                mViewBinding.lWithdraw.gone()
                mViewBinding.ivType.setImageResource(R.mipmap.ic_with_bank)
                mViewBinding.bankNum.text = StrUtils.formatCardNumberWithSpaces(
                    StrUtils.replaceRegionWithStar(
                        userInfo?.decodeCard(), 6, 13
                    )
                )
                mViewBinding.bankType.text = userInfo?.belongingBank
                mViewBinding.bankOwner.text = StrUtils.replaceRegionWithStar(
                    userInfo?.drvUserName, 0, 1
                )
            }

        }
        // The Alipay branch clears bankOwner to an empty string. That is the flag the dialog and
        // the submit call use to pick type 2.
        mViewBinding.tvAlipay.setOnClickListener {
            if (userInfo?.alipayLogonId.isNullOrEmpty()) {
                startPager(this, AddAliPayActivity::class.java)
            } else {
                mViewBinding.bankLayout.visible()
                mViewBinding.toWith.visible()
                mViewBinding.lWithdraw.gone()
                mViewBinding.ivType.setImageResource(R.mipmap.ic_with_alipay)
                mViewBinding.bankNum.text = userInfo?.alipayLogonId
                mViewBinding.bankType.text = userInfo?.alipayUserName
                mViewBinding.bankOwner.text = ""
            }

        }
        // The title bar arrow uses the same state-based back() as the hardware key.
        mTitleBar.leftImage.setOnClickListener { back() }
        mViewBinding.tvOk.setOnClickListener { finish() }
        mViewBinding.bankLayoutEmpty.setOnClickListener {
            ARouterUtils.toAddBank()
        }
        mViewBinding.bankLayout.setOnClickListener {
            if (userInfo == null) return@setOnClickListener
            // The dialog label shows the bank name and the last four characters of the decoded
            // card. For example, a 16-character card "6222021234567890" gives substring(12, 16) =
            // "7890".
            val dialog = BankDialog()
            // An empty owner name means the Alipay account is shown, otherwise the bank card
            if (mViewBinding.bankOwner.text.isNullOrEmpty()) {
                dialog.type = 2
                dialog.str =
                    "${userInfo?.alipayLogonId}"
            } else {
                dialog.type = 1
                dialog.str =
                    "${userInfo?.belongingBank}(${userInfo!!.decodeCard().substring(
                        userInfo!!.decodeCard().length - 4,
                        userInfo!!.decodeCard().length
                    )})"
            }

            dialog.show(this.supportFragmentManager)
            // The listener is attached after show(). Confirming returns to the method choice
            // first, then calls the unbind that matches the dialog type; the result arrives
            // through unbindLiveData.
            dialog.setOnClickListener(object : BankDialog.OnClickListener {
                override fun OnSetting() {
                    mViewBinding.bankLayout.gone()
                    mViewBinding.toWith.gone()
                    mViewBinding.lWithdraw.visible()
                    if (dialog.type == 2) {
                        viewModel.unbindAliPay()
                    } else {
                        viewModel.unbindBank()
                    }

                }

            })
        }
        mViewBinding.toWithDetail.setOnClickListener {
            ARouterUtils.toWithDrawDetail()
        }
        // Writing the full amount with two decimals fires the text watcher, which refreshes the
        // tip and button style. Moving the cursor to the end lets the user edit from the last
        // digit.
        mViewBinding.withAll.setOnClickListener {
            if (viewModel.drvWalletInfoLiveData.value?.withdrawnAmount != null) {
                mViewBinding.withDraw.setText("${viewModel.drvWalletInfoLiveData.value?.withdrawnAmount?.setScale(2)}")
                mViewBinding.withDraw.setSelection(mViewBinding.withDraw.text.length)
            }
        }
        mViewBinding.toWith.setOnClickListener {
            if (mViewBinding.withDraw.text.length > 0) {
                // Without loaded wallet info there is no limit to compare against, so the click is
                // ignored.
                viewModel.drvWalletInfoLiveData.value?.withdrawnAmount ?: return@setOnClickListener
                // Submits only when the entered amount is at least 0.1 and at most the available amount. compareTo
                // ignores scale, so "1.20" equals "1.2". A larger amount does nothing here,
                // because the text watcher already shows the over-limit tip. Type 2 is Alipay and
                // 1 is bank card, chosen the same way as in the unbind dialog.
                if (BigDecimal(mViewBinding.withDraw.text.toString()).compareTo(viewModel.drvWalletInfoLiveData.value?.withdrawnAmount!!) <= 0 &&
                    BigDecimal(mViewBinding.withDraw.text.toString()).compareTo(BigDecimal("0.1")) >= 0) {
                    // The loading indicator is hidden only by the drvWithDrawData observer.
                    showLoading()
                    viewModel.amountWithdrawal(
                        mViewBinding.withDraw.text.toString(),
                        if (mViewBinding.bankOwner.text.isNullOrEmpty()) {
                            2
                        } else {
                            1
                        }
                    )
                }

            }

        }
        mViewBinding.withDraw.filters = arrayOf(InputFilterMinMax())
        mViewBinding.withDraw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit recomputes the tip and the submit button style. The early returns below
            // also skip the button styling, so the button keeps its previous look in those cases.
            override fun afterTextChanged(s: Editable?) {
                val length = s!!.length

                if (length > 0) {
                    // Catches a trailing dot: "1." splits into "1" and "", so the format tip is
                    // shown and the method stops before any comparison.
                    if (s.contains(".") && TextUtils.isEmpty(s.split(".")[1])) {
                        mViewBinding.withTip.text = "请输入正确金额，例：1.2"
                        mViewBinding.withTip.setTextColor(getColor(com.garterix.baselibrary.R.color.red))
                        return
                    }
                    // Until wallet info loads, neither the tip nor the button changes while
                    // typing.
                    viewModel.drvWalletInfoLiveData.value?.withdrawnAmount ?: return
                    if (BigDecimal(s.toString()).compareTo(viewModel.drvWalletInfoLiveData.value?.withdrawnAmount!!) > 0) {
                        mViewBinding.withTip.text = "超出可提现金额"
                        mViewBinding.withTip.setTextColor(getColor(com.garterix.baselibrary.R.color.red))
                    } else if (BigDecimal(s.toString()).compareTo(BigDecimal("0.1")) < 0) {
                        Container.handler.post {
                            mViewBinding.withTip.text = "单次提现金额必须大于0.1元"
                            mViewBinding.withTip.setTextColor(getColor(com.garterix.baselibrary.R.color.red))
                        }

                    } else {
                        mViewBinding.withTip.text =
                            "当前可提现 ${viewModel.drvWalletInfoLiveData.value?.withdrawnAmount!!.setScale(2)} 元"
                        mViewBinding.withTip.setTextColor(getColor(com.garterix.baselibrary.R.color.color33))

                    }
                }
                // Any non-empty input gives the active button look, even when the tip shows an
                // error. The submit handler still enforces the limits.
                if (length > 0) {
                    mViewBinding.toWith.setTextColor(getColor(R.color.white))
                    mViewBinding.toWith.background = getDrawable(R.drawable.shape_bf_cor_12)
                } else {
                    // The input was cleared. The tip and the inactive button look are restored
                    // only when an available amount is known; otherwise both are left as they
                    // were.
                    if (viewModel.drvWalletInfoLiveData.value != null && viewModel.drvWalletInfoLiveData.value?.withdrawnAmount != null) {
                        mViewBinding.withTip.text =
                            "当前可提现 ${viewModel.drvWalletInfoLiveData.value?.withdrawnAmount?.setScale(
                                2
                            )} 元"
                        mViewBinding.withTip.setTextColor(getColor(com.garterix.baselibrary.R.color.color33))
                        mViewBinding.toWith.setTextColor(getColor(com.garterix.baselibrary.R.color.color99))
                        mViewBinding.toWith.background =
                            getDrawable(R.drawable.shape_f1_cor_12)
                    }

                }
            }
        })
    }

    /**
     * Checks states in order: success page → close; confirm panel → back to the method choice;
     * method choice → close. If none of these views is visible, nothing happens.
     */
    fun back() {
        if (mViewBinding.lSuccess.visibility == View.VISIBLE) {
            finish()
        } else if (mViewBinding.toWith.visibility == View.VISIBLE) {
            mViewBinding.bankLayout.gone()
            mViewBinding.toWith.gone()
            mViewBinding.lWithdraw.visible()
        } else if (mViewBinding.lWithdraw.visibility == View.VISIBLE) {
            finish()
        }
    }
}
