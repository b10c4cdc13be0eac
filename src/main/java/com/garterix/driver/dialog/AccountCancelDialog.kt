/*
 * Shows a bottom-anchored confirmation dialog whose title, message, button labels and
 * confirm-button visibility come from a Bundle built by newInstance and read back in bindView.
 * Callers create it through newInstance, set onConfirmClick and then show it. When bound, the
 * dialog falls back to base-library strings if the title or message is null. When the confirm
 * button is hidden, the cancel button is re-anchored to span the row. Only the confirm button runs
 * onConfirmClick, and it does so after dismissing.
 */
package com.garterix.driver.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.R

/**
 * Title:AccountCancelDialog
 */
class AccountCancelDialog : BaseDialogFragment() {
    /**
     * These five fields start empty and are filled from the arguments in bindView, so they hold
     * the caller's values only once the view is bound.
     */
    private var titleText: String? = null
    private var messageText: String? = null
    private var hideConfirmButton: Boolean = false
    private var confirmButtonText: String? = null
    private var cancelButtonText: String? = null
    /**
     * This callback is not stored in the arguments, so the caller sets it on this instance. It is
     * null again on a fragment that the system recreates.
     */
    var onConfirmClick: (() -> Unit)? = null

    companion object {
        fun newInstance(
            title: String? = null,
            message: String? = null,
            hideConfirm: Boolean = false,
            confirmText: String? = null,
            cancelText: String? = null
        ): AccountCancelDialog {
            // These keys must match the ones bindView reads. A null title or message is stored as
            // null, which bindView turns into the default string.
            val args = Bundle().apply {
                putString("key_title", title)
                putString("key_message", message)
                putBoolean("key_hide_confirm", hideConfirm)
                putString("key_confirm_text", confirmText)
                putString("key_cancel_text", cancelText)
            }
            return AccountCancelDialog().also { it.arguments = args }
        }
    }

    /**
     * Asking for the layout also locks the dialog: it cannot be cancelled, touching outside does
     * nothing, and the key listener consumes BACK. Only the buttons close it. This needs the
     * dialog to already exist when the layout is asked for.
     */
    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.dialog_account_cancel
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun bindView(v: View?) {
        arguments?.let { args ->
            titleText = args.getString("key_title")
            messageText = args.getString("key_message")
            // Defaults to false when the key is absent, so the confirm button shows unless the
            // caller asks to hide it.
            hideConfirmButton = args.getBoolean("key_hide_confirm", false)
            confirmButtonText = args.getString("key_confirm_text")
            cancelButtonText = args.getString("key_cancel_text")
        }

        val title: TextView? = v?.findViewById(R.id.title) as TextView?
        val desc: TextView? = v?.findViewById(R.id.desc) as TextView?
        val cancel: TextView? = v?.findViewById(R.id.cancel) as TextView?
        val set: TextView? = v?.findViewById(R.id.set) as TextView?

        title?.setText(titleText ?: getString(com.garterix.baselibrary.R.string.account_cancel))
        desc?.setText(messageText ?: getString(com.garterix.baselibrary.R.string.account_cancel_msg))
        // 自定义按钮文本
        cancelButtonText?.takeIf { it.isNotBlank() }?.let { cancel?.text = it }
        // Null or blank labels leave the layout's own text in place. For example, a confirmText of
        // "  " keeps the layout's label. The same applies to the cancel label above.
        confirmButtonText?.takeIf { it.isNotBlank() }?.let { set?.text = it }
        // 处理隐藏确认按钮的情况
        if (hideConfirmButton) {
            set?.visibility = View.GONE
            // With the confirm button gone, the cancel button's right edge moves from the confirm
            // button's left to the parent's right, with no end margin, so it stretches across the
            // row. This only happens when the layout uses ConstraintLayout params.
            val cancelLayoutParams = cancel?.layoutParams
            if (cancelLayoutParams is ConstraintLayout.LayoutParams) {
                cancelLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET
                cancelLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                cancelLayoutParams.marginEnd = 0
                // Reassigning the params makes the view lay itself out again with the changed
                // constraints.
                cancel?.layoutParams = cancelLayoutParams
            }
        } else {
            set?.visibility = View.VISIBLE
        }
        cancel?.setOnClickListener { v -> dismiss() }
        // The dialog dismisses first and then runs onConfirmClick. When no callback was set, the
        // click only closes the dialog.
        set?.setOnClickListener { v ->
            dismiss()
            onConfirmClick?.invoke()
        }
    }
}
