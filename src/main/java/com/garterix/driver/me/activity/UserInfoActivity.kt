/*
 * Shows the driver's profile from MyViewModel and reloads it after a phone change. initData
 * subscribes to drvUserInfoLiveData before calling getUser, so the first result fills the avatar,
 * the name, and the masked ID number and phone. The phone row opens the change-phone screen with
 * the loaded mobile.
 */
package com.garterix.driver.me.activity

import android.text.TextUtils
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.event.ChangePhoneEvent
import com.garterix.baselibrary.utils.StrUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityUserInfoBinding
import com.garterix.driver.me.vm.MyViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人信息：头像、姓名、身份证号和手机号（中间几位隐去）；点手机号一栏去更换手机号。
 */
@Route(path = "/App/UserInfoActivity")
class UserInfoActivity : BaseActivity<ActivityUserInfoBinding>() {

    private val viewModel: MyViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun isEventBus(): Boolean = true

    override fun initData() {
        setTitle(getString(R.string.user_info))
        viewModel.drvUserInfoLiveData.observe(this) {
            // Glide shows ic_avatar when the avatar does not load.
            Glide.with(this).load(it.avatarUrl).error(R.mipmap.ic_avatar).into(mViewBinding.userImg)
            mViewBinding.userName.text = it.drvUserName
            // Masking is given 3 and 14 for the ID number and 3 and 7 for the mobile.
            mViewBinding.idNumber.text = StrUtils.replaceRegionWithStar(it.idCardNumber, 3, 14)
            mViewBinding.tvPhone.text = StrUtils.replaceRegionWithStar(it.mobile, 3, 7)
        }
        viewModel.getUser()
    }

    override fun initListener() {
        mViewBinding.layoutPhone.setOnClickListener {
            // Nothing happens until the profile has loaded with a mobile, because the change
            // screen is given the current number.
            val mobile = viewModel.drvUserInfoLiveData.value?.mobile
            if (!mobile.isNullOrEmpty()) {
                ARouter.getInstance()
                    .build("/App/ChangePhoneActivity")
                    .withString("phone", mobile)
                    .navigation()
            }
        }
    }

    /** 换号成功后重新读取个人信息。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePhoneEvent(event: ChangePhoneEvent) {
        // Only the refreshPhone flag reloads, and the observer then redraws the fields; other
        // ChangePhoneEvent flags are ignored.
        if (TextUtils.equals(event.flag, "refreshPhone")) {
            viewModel.getUser()
        }
    }
}
