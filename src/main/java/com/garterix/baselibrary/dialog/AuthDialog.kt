/*
 * Shows a bottom-anchored dialog that neither Back, outside touches nor cancelling can close, with
 * a cancel button and a set button. Cancel dismisses and reports onQuit. Set dismisses, then opens
 * the XXPermissions settings page when isOPen is true for the host activity, or otherwise calls
 * openGPS, and then reports onOpen. The listener is optional and must be attached with
 * setClickListener before a tap for either callback to fire.
 */
package com.garterix.baselibrary.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.hjq.permissions.XXPermissions
import com.garterix.baselibrary.R
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.baselibrary.utils.isOPen
import com.garterix.baselibrary.utils.openGPS

class AuthDialog : BaseDialogFragment() {

    private var onClickListener: OnClickListener? = null

    /**
     * 设置点击监听
     */
    fun setClickListener(listener: OnClickListener) = apply {
        this.onClickListener = listener
    }

    override fun getLayoutRes(): Int {
        // dialog!! throws if the base class asks for the layout before the Dialog exists.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes Back so it cannot dismiss the dialog; other keys return
                // false and are handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true
                }
                return false
            }
        })
        return R.layout.dialog_auth
    }

    override fun bindView(view: View?) {
        val title: TextView? = view?.findViewById(R.id.title)
        val desc: TextView? = view?.findViewById(R.id.desc)
        val cancel: TextView? = view?.findViewById(R.id.cancel)
        val set: TextView? = view?.findViewById(R.id.set)

        cancel?.setOnClickListener {
            dismiss()
            // With no listener set, a tap only dismisses.
            if (this.onClickListener != null) {
                this.onClickListener!!.onQuit()
            }
        }
        set?.setOnClickListener {
            dismiss()
            if (isOPen(activity as Context?)) {
                XXPermissions.startPermissionActivity(requireContext());
            } else {
                openGPS()
            }
            if (this.onClickListener != null) {
                this.onClickListener!!.onOpen()
            }
        }


    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    interface OnClickListener {
        /**
         * 点击了取消按钮
         */
        fun onQuit()

        /**
         * 点击了设置按钮
         */
        fun onOpen()
    }

    companion object {
        //获取实例
        fun newInstance(): AuthDialog {
            // The empty Bundle makes arguments non-null from creation.
            val args = Bundle()
            val fragment = AuthDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
