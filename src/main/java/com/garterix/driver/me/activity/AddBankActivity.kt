/*
 * Lets the user add a bank card in two steps. When the entered number has 16 to 19 characters, the
 * first button tap calls bankConvert to look up the bank. The bank LiveData reply then reveals the
 * bank-name field. Only while that field is visible does a tap Base64-encode the number and call
 * bindBank. A text watcher restyles the button by the same length rule.
 */
package com.garterix.driver.me.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.visible
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityBankAddBinding
import com.garterix.driver.me.vm.WalletViewModel
import java.util.Base64

@Route(path = ARouterUtils.Path.AddBankActivity)
class AddBankActivity : BaseActivity<ActivityBankAddBinding>() {
    private val viewModel: WalletViewModel by viewModels()

    override fun isHeader(): Boolean? {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bank_add
    }

    override fun initData() {
        setTitle(getString(R.string.add_yhk_txt))
        mViewBinding.viewModel = viewModel
        viewModel.getUser()
        // The user info is pushed into the layout binding each time it changes.
        viewModel.drvUserInfoLiveData.observe(this) {
            mViewBinding.user = it
        }
        // Every bank reply shows the name row and a hint toast. The name is filled in only when
        // the reply is non-empty, so otherwise the user types it.
        viewModel.bankLiveData.observe(this) {
            mViewBinding.banNameLine.visible()
            mViewBinding.banNameLayout.visible()
            ToastUtils.show(getString(R.string.bank_name_tip_txt))
            if (!it.isNullOrEmpty()) {
                mViewBinding.bankName.setText(it.toString())
            }
        }
    }

    override fun initListener() {
        mViewBinding.toWith.setOnClickListener {
            // Taps with a length outside 16..19 do nothing and show no message; for example, a
            // 15-character entry is ignored.
            if (mViewBinding.bankNum.text.isNotEmpty() && mViewBinding.bankNum.text.length in 16..19) {
                if (mViewBinding.banNameLayout.visibility == View.VISIBLE) {
                    if (mViewBinding.bankName.text.isEmpty()) {
                        ToastUtils.show(getString(R.string.bank_name_tip_txt))
                        return@setOnClickListener
                    }
                    val encode =
                        Base64.getEncoder().encodeToString(mViewBinding.bankNum.text.toString().toByteArray())
                    viewModel.bindBank(encode, mViewBinding.bankName.text.toString())
                        .observe(this) {
                            // The screen closes only on a true result; false leaves it open with
                            // no message.
                            if (it) {
                                ToastUtils.showImg(getString(R.string.bind_txt), R.mipmap.img_success)
                                finish()
                            }
                        }

                } else
                    viewModel.bankConvert(mViewBinding.bankNum.text.toString())

            }
        }
        mViewBinding.bankNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // This only changes the button's colors; the click handler applies the same 16..19
                // check on its own.
                if (s!!.isNotEmpty() && s.length in 16..19) {
                    mViewBinding.toWith.setTextColor(getColor(R.color.white))
                    mViewBinding.toWith.background = getDrawable(R.drawable.shape_bf_cor_12)
                } else {
                    mViewBinding.toWith.setTextColor(getColor(com.garterix.baselibrary.R.color.color99))
                    mViewBinding.toWith.background = getDrawable(R.drawable.shape_f1_cor_12)
                }
            }
        })
    }
}
