/*
 * Shows a bottom-anchored dialog that Back, outside touches and cancelling cannot close, with a
 * cancel button and a button that leads to a web page. Each button dismisses first and then calls
 * the optional listener set through setClickListener. Cancel reports onQuit; the other button
 * navigates to the page and then reports onOpen.
 */
package com.garterix.baselibrary.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.R
import com.garterix.baselibrary.base.BaseDialogFragment

class VerifyDialog : BaseDialogFragment() {

    private var onClickListener: OnClickListener? = null

    /**
     * 设置点击监听
     */
    fun setClickListener(listener: OnClickListener) = apply {
        this.onClickListener = listener
    }

    override fun getLayoutRes(): Int {
        // dialog!! throws if the base class calls this before the Dialog exists.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes Back; other keys fall through with false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true
                }
                return false
            }
        })
        return R.layout.dialog_verify
    }

    override fun bindView(view: View?) {
        val cancel: TextView? = view?.findViewById(R.id.cancel)
        val set: TextView? = view?.findViewById(R.id.set)

        cancel?.setOnClickListener {
            dismiss()
            if (this.onClickListener != null) {
                this.onClickListener!!.onQuit()
            }
        }
        set?.setOnClickListener {
            dismiss()
            // ARouter resolves the route string to a registered page and passes the target address
            // as the web_url string extra.
            ARouter.getInstance().build("/App/CommonWebViewActivity").withString("web_url","https://www.app.example/h5/#/login").navigation()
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
         * 点击了去认证按钮
         */
        fun onOpen()
    }

    companion object {
        //获取实例
        fun newInstance(): VerifyDialog {
            // The empty Bundle makes arguments non-null from creation.
            val args = Bundle()
            val fragment = VerifyDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
