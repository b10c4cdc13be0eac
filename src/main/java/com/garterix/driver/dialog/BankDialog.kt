/*
 * Shows a bottom-anchored dialog describing the user's withdrawal account. Callers set str, type
 * and a listener before showing it. bindView writes str into the account text and picks the title,
 * hint and icon by type. The unbind button dismisses the dialog and then calls OnSetting.
 */
package com.garterix.driver.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.R

/**
 * Title:BankDialog
 */
class BankDialog : BaseDialogFragment() {
    /**
     * Shown as is in bank_txt. It is read only in bindView, so later changes do not reach a view
     * that is already bound.
     */
    var str: String = "";
    /**
     * A value of 2 selects the Alipay texts and icon. A value of 1, and any other value, selects
     * the savings card ones.
     */
    var type: Int = 1
    private var onClickListener: OnClickListener? = null;

    interface OnClickListener {
        fun OnSetting();
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bank
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    override fun bindView(v: View?) {
        val close: ImageView? = v?.findViewById(R.id.close) as ImageView?
        val unbind: TextView? = v?.findViewById(R.id.unbind) as TextView?
        val bankTextView: TextView? = v?.findViewById(R.id.bank_txt) as TextView?
        val title: TextView? = v?.findViewById(R.id.title) as TextView?
        val desc: TextView? = v?.findViewById(R.id.desc) as TextView?
        val iconImageView: ImageView? = v?.findViewById(R.id.iv_type) as ImageView?

        bankTextView?.text = str


        if (type == 2) {
            title?.text = "我的支付宝"
            desc?.text = "仅限使用本人支付宝提现"
            iconImageView?.setImageResource(R.mipmap.ic_with_alipay)
        } else {
            title?.text = "我的储蓄卡"
            desc?.text = "仅限使用本人储蓄卡提现，请添卡或绑定新卡"
            iconImageView?.setImageResource(R.mipmap.ic_with_bank)
        }
        close?.setOnClickListener { v -> dismiss() }
        // Dismisses before notifying. With no listener set, the button only closes the dialog.
        unbind?.setOnClickListener { v ->
            dismiss()
            onClickListener?.OnSetting();
        }
    }

    fun setOnClickListener(listenr: OnClickListener) {
        this.onClickListener = listenr;
    }

}
