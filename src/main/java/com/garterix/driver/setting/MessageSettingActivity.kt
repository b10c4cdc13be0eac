/*
 * Shows a push-message switch whose state is kept in SharedPreferences under "isPush", defaulting
 * to on. The saved value is read when listeners are set up and passed through checkBtn. This means
 * the key is written back on every open, even before the user taps.
 */
package com.garterix.driver.setting

import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityMessageSettingBinding

/**
 * 消息设置
 */
@Route(path = "/App/MessageSettingActivity")
class MessageSettingActivity : BaseActivity<ActivityMessageSettingBinding>() {

    private var isOpen = true

    override fun getLayoutId(): Int = R.layout.activity_message_setting

    override fun initData() {
        mTitleBar.setTitle("消息设置")
    }

    override fun initListener() {
        mTitleBar.leftImage.setOnClickListener {
            onBackPressed()
        }
        isOpen = SharedPreferencesUtils.getInstance().get("isPush", true)
        checkBtn(isOpen)
        mViewBinding.ivBtn.setOnClickListener {
            checkBtn(!isOpen)
        }
    }

    /**
     * Persists the flag, updates the field, then swaps the image. For example, with isOpen true, a
     * tap calls checkBtn(false), which stores false and shows btn_off.
     */
    fun checkBtn(open: Boolean) {
        SharedPreferencesUtils.getInstance().put("isPush", open)
        isOpen = open
        if (open) {
            mViewBinding.ivBtn.setImageResource(R.mipmap.btn_on)
        } else {
            mViewBinding.ivBtn.setImageResource(R.mipmap.btn_off)
        }
    }
}
