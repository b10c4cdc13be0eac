/*
 * Shows a bottom-anchored, non-cancellable loading dialog with a rotating image and a message. The
 * message is kept in the fragment arguments under ARG_MESSAGE, so bindView reads it back whenever
 * the view is built or rebuilt. updateMessage writes both the arguments and the visible text.
 * onDestroyView stops the animation and drops the view references, after which updateMessage only
 * changes the arguments.
 */
package com.garterix.baselibrary.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.garterix.baselibrary.R
import com.garterix.baselibrary.base.BaseDialogFragment

class ConfirmPeerLoadingDialog : BaseDialogFragment() {

    private var loadingView: ImageView? = null
    private var messageView: TextView? = null

    override fun getLayoutRes(): Int {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return R.layout.dialog_confirm_peer_loading
    }

    override fun getOnKeyListener(): DialogInterface.OnKeyListener {
        // Consuming Back keeps the dialog open; other keys return false.
        return DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun bindView(view: View) {
        loadingView = view.findViewById(R.id.ivLoading)
        messageView = view.findViewById<TextView>(R.id.tvMessage)?.apply {
            text = arguments?.getString(ARG_MESSAGE).orEmpty()
        }
        loadingView?.startAnimation(
            AnimationUtils.loadAnimation(requireContext(), R.anim.anim_confirm_peer_loading_rotate)
        )
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    fun updateMessage(message: String) {
        val args = arguments
        if (args != null) {
            args.putString(ARG_MESSAGE, message)
        } else if (!isStateSaved) {
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }
        messageView?.text = message
    }

    fun safeDismiss() {
        // Unlike dismiss, this does not throw when called after the host state was saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        loadingView?.clearAnimation()
        loadingView = null
        messageView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_MESSAGE = "arg_message"
        const val DEFAULT_MESSAGE = "正在PK中 马上就好..."

        fun newInstance(message: String = DEFAULT_MESSAGE): ConfirmPeerLoadingDialog {
            return ConfirmPeerLoadingDialog().apply {
                arguments = bundleOf(ARG_MESSAGE to message)
            }
        }
    }
}
