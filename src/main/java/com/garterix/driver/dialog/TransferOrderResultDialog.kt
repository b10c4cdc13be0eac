/*
 * Shows a bottom-anchored, non-cancellable result dialog whose title is picked from a
 * BusinessError code and whose body is the given message. Like the base variant, it mirrors type,
 * msg and notHall into the arguments bundle, so a system re-creation restores them in bindView.
 * Its confirm button differs. With notHall it routes to "/App/MainActivity". Otherwise it posts a
 * TransferOrderInfoEvent on the default EventBus, so any subscriber registered there can react. In
 * both cases the dialog then dismisses.
 */
package com.garterix.driver.dialog

import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf

import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.R
import com.garterix.driver.event.TransferOrderInfoEvent
import com.garterix.driver.itinerary.bean.BusinessError

import org.greenrobot.eventbus.EventBus

class TransferOrderResultDialog : BaseDialogFragment {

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
        // Back presses are consumed here, so the dialog cannot be closed without pressing confirm.
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.dialog_transfer_order_result
    }

    override fun bindView(view: View?) {
        // Reading the arguments here, rather than trusting the fields, is what lets the
        // no-argument constructor path show the same content.
        arguments?.let { type = it.getInt("type"); msg = it.getString("msg"); notHall = it.getBoolean("notHall") }
        val tv_content = view?.findViewById<TextView>(R.id.content)!!
        tv_content.text = msg

        val tv_confirm = view?.findViewById<TextView>(R.id.confirm)!!
        tv_confirm.setOnClickListener {
            if (notHall) {
                ARouter.getInstance().build("/App/MainActivity").navigation()
            } else {
                EventBus.getDefault().post(TransferOrderInfoEvent())
            }
            dismiss()
        }

        val tv_title = view?.findViewById<TextView>(R.id.title)
        // The codes are checked in order and the first match sets the title. A type that matches
        // none of the four codes keeps the layout's default title.
        if (type == BusinessError.FAIL_TRANSFER_ORDER.code) {
            tv_title!!.text = resources.getString(R.string.fail_transfer_order)
        } else if (type == BusinessError.PLATFORM_BLACKLISTING.code) {/*平台拉黑*/
            tv_title!!.text = resources.getString(R.string.platform_blacklisting)
        } else if (type == BusinessError.COUPON_USAGE_RULES.code) {
            tv_title!!.text = resources.getString(R.string.str_service_regulations)
        } else if (type == BusinessError.COUPON_REMINDER.code) {
            tv_title!!.text = resources.getString(R.string.str_tips)
        }

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
