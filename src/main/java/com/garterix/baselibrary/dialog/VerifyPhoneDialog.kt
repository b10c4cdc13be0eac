/*
 * Shows a centred dialog in which the user types a four-character phone tail after a fixed prefix
 * taken from phone, and passes the entry to an OnClickListener. getLayoutRes sets up the dialog
 * window. bindView then styles the VerifyPhoneView and wires the confirm button. The caller checks
 * the value and reports back through setErrorState, and the view's error listener shows or hides
 * the error text. phone must be set before bindView runs, because it is read only there.
 */
package com.garterix.baselibrary.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.garterix.baselibrary.R
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.dp
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.visible
import com.garterix.baselibrary.witget.VerifyPhoneView

/*
* 弹框 设置手机尾号
* */
class VerifyPhoneDialog: BaseDialogFragment() {

    private var onClickListener: OnClickListener? = null
    private var tvNum: VerifyPhoneView? = null
    /**
     * Read once in bindView as the fixed prefix, so changing it after the view is bound does not
     * update the view.
     */
    var phone: String = "01"

    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(true)
        dialog!!.setCanceledOnTouchOutside(true)
        //Dialog设置监听返回键
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK){
                return@OnKeyListener true
            } else {
                return@OnKeyListener false
            }
        })
        return R.layout.dialog_verify_phone
    }

    override fun bindView(view: View?) {
        tvNum = view?.findViewById(R.id.tvNum)
        val tvSure: TextView? = view?.findViewById(R.id.tvSure)
        val tvErr: TextView? = view?.findViewById(R.id.tvErr)

        tvNum?.apply {
            setNormalStrokeColor(context.getColor(R.color.color_00bfc3))
            setNormalBackgroundColor(context.getColor(R.color.color_f5))
            setFixedPrefixStrokeColor(context.getColor(R.color.color_d1d1d6))
            setErrorStrokeColor(context.getColor(R.color.color_ff0000))
            setFixedPrefix(phone)
        }
        tvNum?.setOnErrorStateChangedListener { isError, errorMessage ->
            if(isError) tvErr?.visible() else tvErr?.gone()
        }

        tvSure?.setOnClickListener {
            // The local copy lets the null checks smart-cast. An entry of 3 characters shows the
            // toast, and one of 4 characters goes to onSure.
            val tvNum = tvNum
            if(tvNum?.text.isNullOrEmpty() || tvNum?.text?.length != 4) {
                ToastUtils.show("请输入乘客手机尾号")
                return@setOnClickListener
            }
            onClickListener?.onSure(this.tvNum?.text.toString())
        }

    }

    /**
     * The caller reports the verification result here, and the error listener set in bindView then
     * shows or hides tvErr.
     */
    fun setErrorState(isError: Boolean) {
        tvNum?.setErrorState(isError)
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getScreenWidth() - 60.dp
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }


    interface OnClickListener {
        fun onSure(paxMobile: String)
    }


    fun setClickListener(listener: OnClickListener): VerifyPhoneDialog {
        onClickListener = listener
        return this
    }

    companion object{
        fun newInstance(
        ): VerifyPhoneDialog {
            val args = Bundle()
            val fragment = VerifyPhoneDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
