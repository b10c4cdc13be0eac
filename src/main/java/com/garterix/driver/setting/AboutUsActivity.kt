/*
 * Screen with a title bar that is part of the layout, which gets the about-us title, and a single
 * version line built from the version name and version code that Utils reports.
 */
package com.garterix.driver.setting

import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.utils.Utils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityAboutUsBinding

/**
 * 关于我们：应用简介和当前版本（版本名与版本号取自安装包）。
 */
@Route(path = "/App/AboutUsActivity")
class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {

    // The layout has its own title bar.
    override fun isHeader(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun initData() {
        mViewBinding.titleBar.setTitle(getString(com.garterix.baselibrary.R.string.about_us))
        // For example, version name 1.2.3 and code 45 give the app_version label followed by "
        // V1.2.3(45)".
        mViewBinding.tvVersion.text =
            getString(com.garterix.baselibrary.R.string.app_version) + " V" + Utils.getVersionName() + "(" + Utils.getVersionCode() + ")"
    }

    /**
     * No listeners are needed, because the screen has no interactive views of its own.
     */
    override fun initListener() {
    }
}
