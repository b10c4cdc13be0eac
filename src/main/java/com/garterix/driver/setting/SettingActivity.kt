/*
 * Settings screen for the driver app: initListener wires the title bar and each settings row,
 * mostly to ARouter routes. Logout and the service hotline open dialogs that are created on the
 * first tap and reused afterwards. Confirming logout clears local state through LogoutUtils,
 * closes the main screen and opens the driver index screen before this one finishes. onDestroy
 * drops both dialog references.
 */
package com.garterix.driver.setting

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.base.ActivityStackManager
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.dialog.CommonDialog
import com.garterix.baselibrary.dialog.CustomerServiceHotlineDialog
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivitySettingBinding
import com.garterix.driver.utils.LogoutUtils

@Route(path = "/App/SettingActivity")
class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    /**
     * Created lazily on the first logout tap, and its confirm listener is attached only then, so
     * later taps show the same instance.
     */
    private var mCommonDialog: CommonDialog? = null
    private var mServiceHotlineDialog: CustomerServiceHotlineDialog? = null
    private val TAG = "SettingActivity"
    private val mPhoneNember = "02155501234"

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initListener() {
        mTitleBar.leftImage.setOnClickListener { onBackPressed() }
        mTitleBar.setTitle(getString(com.garterix.baselibrary.R.string.setting))

        // mViewBinding is forced with !!, so the base class must have bound the layout before
        // initListener runs, or this throws.
        mViewBinding!!.tvLogout.setOnClickListener {
            if (null == mCommonDialog) {
                mCommonDialog = CommonDialog()
                mCommonDialog?.setCommonTips(getString(com.garterix.baselibrary.R.string.logout))
                mCommonDialog?.setCommonContent(getString(com.garterix.baselibrary.R.string.sure_logout))
                mCommonDialog?.setOnCommonListener {

                    // Clears the session before any navigation, so the index screen opened below
                    // starts from the cleared state; MainActivity is closed by its route path
                    // through the stack manager.
                    LogoutUtils.clearLogoutState(this@SettingActivity)
                    ActivityStackManager.finishActivity("/App/MainActivity")

                    ARouter.getInstance().build("/App/DriverIndexActivity").navigation()

                    finish()
                }
            }
            mCommonDialog?.show(supportFragmentManager, TAG)

        }

        mViewBinding!!.tvPrivacyPolicy.setOnClickListener {
            ARouter.getInstance().build("/App/CommonWebViewActivity")
                .withString("title", getString(com.garterix.baselibrary.R.string.privacy_Policy))
                .withString("web_url", "https://www.carpool.example/document/privacyPolicy.html")
                .navigation()
        }

        mViewBinding!!.tvCustomerServiceHotline.setOnClickListener {
            if (null == mServiceHotlineDialog) {
                // The hotline dialog receives mPhoneNember once, when it is created, and later
                // taps reuse it.
                mServiceHotlineDialog = CustomerServiceHotlineDialog(mPhoneNember)
            }
            mServiceHotlineDialog?.show(supportFragmentManager, TAG)
        }
        mViewBinding!!.tvAboutUs.setOnClickListener {
            //关于我们
            ARouter.getInstance().build("/App/AboutUsActivity").navigation()
        }
        mViewBinding!!.tvAccountCancellation.setOnClickListener {
            //注销账号
            ARouter.getInstance().build("/App/AccountCancelActivity").navigation()
        }
        mViewBinding!!.tvMessageSetting.setOnClickListener {
            //消息设置
            ARouter.getInstance().build("/App/MessageSettingActivity").navigation()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the fields releases the dialogs along with the activity; a new activity
        // recreates them on demand.
        mServiceHotlineDialog = null
        mCommonDialog = null
    }

    override fun initData() {

    }
}
