/*
 * Bottom-anchored dialog that cannot be cancelled and offers two buttons, each of which dismisses
 * it first. Cancel reports onQuit. The other button opens either the permission settings screen or
 * openGPS(), depending on isOPen(), and then reports onOpen. The listener is optional and is
 * attached by chaining setClickListener on newInstance().
 */
package com.garterix.driver.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.hjq.permissions.XXPermissions
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.R
import com.garterix.driver.map.isOPen
import com.garterix.driver.map.openGPS

class AuthDialog : BaseDialogFragment() {

    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onQuit()
        fun onOpen()
    }

    companion object {
        fun newInstance(): AuthDialog {
            val bundle = Bundle()
            val tipsDialog = AuthDialog()
            tipsDialog.arguments = bundle
            return tipsDialog
        }
    }

    /**
     * Besides returning the layout, this configures the existing dialog, so the dialog!! calls
     * assume the base class invokes it after the dialog is created; cancel and outside-touch
     * dismissal are both turned off.
     */
    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog cannot be dismissed with it
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        })
        return com.garterix.baselibrary.R.layout.dialog_auth
    }

    override fun bindView(view: View?) {
        val title = view?.findViewById<TextView>(R.id.title)
        val desc = view?.findViewById<TextView>(R.id.desc)
        val cancel = view?.findViewById<TextView>(R.id.cancel)
        val set = view?.findViewById<TextView>(R.id.set)
        cancel?.setOnClickListener {
            dismiss()
            onClickListener?.onQuit()
        }
        set?.setOnClickListener {
            dismiss()
            // When isOPen() is true, the app's permission settings page opens through
            // XXPermissions; otherwise openGPS() is called, and onOpen fires in both cases.
            if (isOPen()) {
                XXPermissions.startPermissionActivity(requireContext())
            } else {
                openGPS()
            }
            onClickListener?.onOpen()
        }
    }

    /**
     * Returns this so it can be chained after newInstance(); with no listener set, both buttons
     * only dismiss.
     */
    fun setClickListener(listener: OnClickListener): AuthDialog {
        onClickListener = listener
        return this
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

}
