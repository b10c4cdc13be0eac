/*
 * Shows a bottom-anchored prompt that either sends the user to the system notification settings or
 * lets them decline. Back and outside touches are blocked. Pressing either button is the only way
 * to close it, and both buttons dismiss it.
 */
package com.garterix.driver.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.AppContext
import com.garterix.driver.R
import com.umeng.message.PushAgent

class NotifyDialog : BaseDialogFragment() {

    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.dialog_notify
    }

    override fun bindView(view: View?) {
        val cancel = view?.findViewById<TextView>(R.id.cancel)
        val set = view?.findViewById<TextView>(R.id.set)

        cancel?.setOnClickListener {
            dismiss()
        }

        set?.setOnClickListener {
            // Calls PushAgent with the application-wide AppContext instance rather than the
            // fragment's context. The dialog is dismissed right after the settings request.
            PushAgent.getInstance(AppContext.instance as Context).openNotificationSettings()
            dismiss()
        }
    }


    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    companion object {
        fun newInstance(): NotifyDialog {
            val bundle = Bundle()
            val dialogFragment = NotifyDialog()
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
