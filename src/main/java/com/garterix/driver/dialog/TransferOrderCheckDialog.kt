/*
 * Shows a bottom-anchored message dialog that cannot be cancelled, built from a type code, a
 * message and a notHall flag. The constructor values are copied into the fragment arguments and
 * read back in bindView, so a dialog re-created through the no-arg constructor shows the saved
 * values. Only the first semicolon-separated part of the message is displayed.
 */
package com.garterix.driver.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.R
import com.garterix.driver.itinerary.bean.BusinessError

class TransferOrderCheckDialog(
    var type: Int,
    var msg: String?,
    var notHall: Boolean
) : BaseDialogFragment() {

    /** The system re-creates a shown dialog with this; its fields come back from the arguments. */
    constructor() : this(0, null, false)

    init {
        arguments = bundleOf("type" to type, "msg" to msg, "notHall" to notHall)
    }

    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.dialog_transfer_order_check
    }

    override fun bindView(view: View?) {
        // This must run before the views are filled, because type and msg below are taken from
        // these arguments.
        arguments?.let { type = it.getInt("type"); msg = it.getString("msg"); notHall = it.getBoolean("notHall") }

        val content = view?.findViewById<TextView>(R.id.content)
        content!!.text = getContent(msg)

        val cancel = view?.findViewById<TextView>(R.id.cancel)
        cancel!!.setOnClickListener{
            dismiss()
        }

        val confirm = view?.findViewById<TextView>(R.id.confirm)
        confirm!!.setOnClickListener{
            dismiss()
        }

        val title = view?.findViewById<TextView>(R.id.title)
        // Only the half-body-shot type replaces the title; every other type keeps the layout's own
        // title.
        if (type == BusinessError.CHECK_HALF_BODY_SHOT.code){
            title!!.text = resources.getString(R.string.check_half_body_shot)
        }

    }




    private fun copy(){
        val clipboard: ClipboardManager = requireContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", getAddress(msg)))

    }

    /**
     * Example: "Upload failed;x" gives "Upload failed". A message without semicolons comes back
     * whole, and null or empty gives "".
     */
    private fun getContent(msg: String?): String {
        return if(TextUtils.isEmpty(msg)){
            ""
        }else msg?.split(";")?.get(0) ?: ""
    }

    /**
     * Returns the second semicolon-separated part, which copy places on the clipboard under the
     * label link.
     */
    private fun getAddress(msg: String?): String {
        return if(TextUtils.isEmpty(msg)){
            ""
        }else msg?.split(";")?.get(1) ?: ""
    }



    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


}
