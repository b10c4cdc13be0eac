/*
 * Shows and manages the driver's saved home and company addresses, each stored as JSON in SPUtils
 * preferences under "Common_home_address" and "Common_company_address", with an empty string
 * meaning none is saved. onResume reads both keys and shows each address's title. Tapping an
 * address opens address selection only while that slot is empty. Tapping its "more" view opens
 * CommonAddressDialog with type 1 (home) or 2 (company), and the dialog's callbacks here either
 * route to selection for editing or clear the stored value and its text.
 */
package com.garterix.driver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCommonAddressBinding
import com.garterix.driver.dialog.CommonAddressDialog
import com.garterix.driver.me.bean.AddressType

@Route(path = ARouterUtils.Path.CommonAddressActivity)
class CommonAddressActivity : BaseActivity<ActivityCommonAddressBinding>(),
    CommonAddressDialog.OnCommonAddressListener {

    /**
     * Used as the fragment tag for both dialogs, so the home and company dialogs share one tag.
     */
    private val TAG: String = "CommonAddressActivity"

    override fun getLayoutId(): Int = R.layout.activity_common_address

    override fun initData() {
        mTitleBar.setTitle(getString(R.string.cydz_txt))
    }

    /**
     * Re-reads both keys every time the screen comes back to the foreground, so values changed
     * while it was away appear; an empty value leaves the current text untouched.
     */
    override fun onResume() {
        super.onResume()
        val homeAddress: String = SPUtils.getInstance().getString("Common_home_address")
        if (homeAddress.isNotEmpty()) {
            val addressInfo = GsonUtils.fromJson(homeAddress, AddressInfo::class.java)
            mViewBinding.tvFamilyAddress.text = addressInfo.title
        }

        val companyAddress: String = SPUtils.getInstance().getString("Common_company_address")
        if (companyAddress.isNotEmpty()) {
            val addressInfo = GsonUtils.fromJson(companyAddress, AddressInfo::class.java)
            mViewBinding.tvCorporationAddress.text = addressInfo.title
        }
    }

    /**
     * Once an address is saved, tapping its text does nothing, and changes go through the dialog
     * instead.
     */
    override fun initListener() {
        mViewBinding.tvFamilyAddress.setOnClickListener {
            val homeAddress: String =
                SPUtils.getInstance().getString("Common_home_address")
            if (homeAddress.isEmpty()) {
                ARouterUtils.toSelectAddress(AddressType.OUT_HOME_ADDRESS_EDIT.type)
            }
        }

        mViewBinding.tvCorporationAddress.setOnClickListener {
            val companyAddress: String =
                SPUtils.getInstance().getString("Common_company_address")
            if (companyAddress.isEmpty()) {
                ARouterUtils.toSelectAddress(AddressType.OUT_COMPANY_ADDRESS_EDIT.type)
            }
        }

        // Dialog type: 1 = home address, 2 = company address
        mViewBinding.tvFamilyAddressMore.setOnClickListener {
            CommonAddressDialog.newInstance(1)
                .setOnCommonAddressListener(this)
                .show(supportFragmentManager, TAG)
        }

        mViewBinding.tvCorporationAddressMore.setOnClickListener {
            CommonAddressDialog.newInstance(2)
                .setOnCommonAddressListener(this)
                .show(supportFragmentManager, TAG)
        }
    }

    /**
     * Any type other than 1, not only 2, is treated as the company address.
     */
    override fun onUpdateAddressClick(type: Int) {
        if (type == 1) {
            ARouterUtils.toSelectAddress(AddressType.OUT_HOME_ADDRESS_EDIT.type)
        } else {
            ARouterUtils.toSelectAddress(AddressType.OUT_COMPANY_ADDRESS_EDIT.type)
        }
    }

    /**
     * Writing an empty string rather than removing the key makes the isNotEmpty and isEmpty checks
     * above treat the slot as unsaved.
     */
    override fun onDeleteAddressClick(type: Int) {
        if (type == 1) {
            mViewBinding.tvFamilyAddress.text = ""
            SPUtils.getInstance().put("Common_home_address", "")
        } else {
            mViewBinding.tvCorporationAddress.text = ""
            SPUtils.getInstance().put("Common_company_address", "")
        }
    }
}
