/*
 * Shows a bottom-anchored result dialog with a message and a confirm button, and sets a fixed
 * title when type is 100. Cancelling, touching outside and the back key are all blocked, so
 * confirm is the only way to close it. The secondary constructor also writes its three values into
 * the arguments bundle. bindView reads them back from that bundle, so a dialog re-created through
 * the no-argument constructor shows the same content. On confirm it dismisses, and when notHall is
 * set it first routes to "/App/MainActivity".
 */
package com.garterix.driver.dialog

import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf

import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.R
import com.garterix.baselibrary.base.BaseDialogFragment

class TransferOrderResultBaseDialog : BaseDialogFragment {

    var type = 0
    var msg: String? = null
    var notHall: Boolean = false

    /** The system re-creates a shown dialog with this; its fields come back from the arguments. */
    constructor()

    constructor(type: Int, msg: String?, notHall: Boolean) {
        this.type = type
        this.msg = msg
        this.notHall = notHall
        arguments = bundleOf("type" to type, "msg" to msg, "notHall" to notHall)
    }

    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        // Returning true consumes only the back key, which keeps the dialog open; every other key
        // returns false and is handled as usual.
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.dialog_transfer_order_result_base
    }

    override fun bindView(view: View?) {
        // Missing keys read as 0, null and false. If arguments is null, the fields keep whatever
        // the constructor set.
        arguments?.let { type = it.getInt("type"); msg = it.getString("msg"); notHall = it.getBoolean("notHall") }
        val tv_content = view?.findViewById<TextView>(R.id.content)!!
        tv_content.text = msg

        val tv_confirm = view?.findViewById<TextView>(R.id.confirm)!!
        tv_confirm.setOnClickListener {
            if (notHall) {
                ARouter.getInstance().build("/App/MainActivity").navigation()
            }
            dismiss()
        }

        val tv_title = view?.findViewById<TextView>(R.id.title)
        // Any other type leaves the title that the layout supplies.
        if (type == 100) {
            tv_title!!.text = "转单失败"
        }

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
