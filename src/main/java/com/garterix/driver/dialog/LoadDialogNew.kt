/*
 * Acts like LoadDialog: it is centered, undimmed and closable only from code. It inflates
 * loading_dialog_new, binds nothing, and newInstance gives it an empty argument bundle.
 */
package com.garterix.driver.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.R

class LoadDialogNew : BaseDialogFragment() {

    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        // Returning true for Back consumes the key before the dialog's own cancel handling can see
        // it.
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.loading_dialog_new
    }

    override fun bindView(view: View?) {

    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getTypeLevel(): Int {
        return 2
    }


    override fun getGravity(): Int {
        return Gravity.CENTER
    }


    companion object {
        fun newInstance(): LoadDialogNew {
            val bundle = Bundle()
            val dialogFragment = LoadDialogNew()
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
