/*
 * Presents a bottom sheet of actions for a saved common address, either home or company, chosen by
 * the type passed to newInstance. The update and delete actions report that type to the registered
 * listener. Delete also clears the matching stored address string before notifying.
 */
package com.garterix.driver.dialog

import android.os.Bundle
import com.garterix.baselibrary.dialog.BaseBottomSheetFragment
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.DialogCommonAddressBinding

/**
 *
 * @ClassName:      CommonAddressDialog
 * @Description:     常用地址弹窗
 */
class CommonAddressDialog : BaseBottomSheetFragment<DialogCommonAddressBinding>() {

    private var mOnCommonAddressListener: OnCommonAddressListener? = null
    override fun getLayoutResId(): Int = R.layout.dialog_common_address

    public override fun initView() {
        // arguments!! requires the dialog to be created through newInstance. A missing type reads
        // as 0, which the delete branch treats as the company address.
        val type = arguments!!.getInt("type")

        mViewBinding?.tvUpdateAddress?.setOnClickListener {
            // The dialog dismisses only after the listener is called, so it stays open when no
            // listener is registered.
            if (mOnCommonAddressListener != null) {
                mOnCommonAddressListener!!.onUpdateAddressClick(type)
                dismiss()
            }
        }
        mViewBinding?.tvDeleteAddress?.setOnClickListener {
            // Any type other than COMMON_HOME_ADDRESS_TYPE clears the company key; for example,
            // type 2 writes an empty string to Common_company_address. This step runs even when no
            // listener is registered.
            SharedPreferencesUtils.getInstance().put(if (type == COMMON_HOME_ADDRESS_TYPE) "Common_home_address" else "Common_company_address", "")
            if (mOnCommonAddressListener != null) {
                mOnCommonAddressListener!!.onDeleteAddressClick(type)
                dismiss()
            }
        }
        mViewBinding?.tvCancel?.setOnClickListener { dismiss() }
    }

    interface OnCommonAddressListener {
        fun onUpdateAddressClick(type: Int)
        fun onDeleteAddressClick(type: Int)
    }


    /**
     * Returns this so the call can be chained after newInstance and before show.
     */
    fun setOnCommonAddressListener(listener: OnCommonAddressListener): CommonAddressDialog {
        mOnCommonAddressListener = listener
        return this
    }


    companion object {
        const val COMMON_HOME_ADDRESS_TYPE = 1
        const val COMMON_CORPORATION_ADDRESS_TYPE = 2
        fun newInstance(type: Int): CommonAddressDialog {
            val args = Bundle()
            val fragment = CommonAddressDialog()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
