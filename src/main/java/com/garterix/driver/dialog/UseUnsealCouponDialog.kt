/*
 * Shows a bottom dialog with two time texts, each with an optional highlight bar whose width
 * depends on the text's length. Values arrive either through the chaining setters before a plain
 * show, or through the show overload that sets all four at once. Both write plain fields that
 * initView reads when the view is bound, so they must be set before showing. Cancel and confirm
 * each call the optional listener and then dismiss. The back key, outside touches and cancelling
 * are all blocked. newInstance attaches only an empty Bundle, so no value here is kept in the
 * arguments.
 */
package com.garterix.driver.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.R

class UseUnsealCouponDialog : BaseDialogFragment() {

    /**
     * When this is null, both buttons only dismiss the dialog.
     */
    private var onUseUnsealCouponListener: OnUseUnsealCouponListener? = null

    private var beforeUseTime: String = ""
    private var afterUseTime: String = ""
    private var highlightBeforeUseTime: Boolean = false
    private var highlightAfterUseTime: Boolean = false

    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.dialog_use_unseal_coupon
    }

    override fun bindView(view: View?) {
        initView(view)
    }

    private fun initView(view: View?) {
        val tvBeforeTime = view?.findViewById<TextView>(R.id.tv_before_time)
        val tvAfterTime = view?.findViewById<TextView>(R.id.tv_after_time)
        val viewBeforeHighlight = view?.findViewById<View>(R.id.view_before_highlight)
        val viewAfterHighlight = view?.findViewById<View>(R.id.view_after_highlight)
        val tvCancel = view?.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view?.findViewById<TextView>(R.id.tv_confirm)

        tvBeforeTime?.text = beforeUseTime
        tvAfterTime?.text = afterUseTime
        // Widths are set even for bars that the next lines hide.
        updateHighlightWidth(viewBeforeHighlight, beforeUseTime)
        updateHighlightWidth(viewAfterHighlight, afterUseTime)
        viewBeforeHighlight?.visibility = if (highlightBeforeUseTime) View.VISIBLE else View.GONE
        viewAfterHighlight?.visibility = if (highlightAfterUseTime) View.VISIBLE else View.GONE

        tvCancel?.setOnClickListener {
            onUseUnsealCouponListener?.onCancel()
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            onUseUnsealCouponListener?.onConfirm()
            dismiss()
        }
    }

    private fun updateHighlightWidth(highlightView: View?, content: String) {
        if (highlightView == null) return

        // Texts of up to four characters get 72dp and longer ones get 135dp. For example, "12:30"
        // has length 5, so it gets 135dp, which at density 2.0 becomes 270px. The toInt call drops
        // any fraction.
        val widthDp = if (content.length <= 4) 72f else 135f
        val widthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            widthDp,
            resources.displayMetrics
        ).toInt()
        // A view with no layout params yet gets new ones with a WRAP_CONTENT height. The width is
        // then set the same way in either case.
        val layoutParams = highlightView.layoutParams ?: ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = widthPx
        highlightView.layoutParams = layoutParams
    }

    /**
     * Every call overwrites all four fields. Calling with the default flags therefore clears any
     * highlights set earlier through the setters.
     */
    fun show(manager: FragmentManager, beforeUseTime: String, afterUseTime: String,
             beforeHighlight: Boolean = false, highlight: Boolean = false,
    ) {
        this.beforeUseTime = beforeUseTime
        this.afterUseTime = afterUseTime
        this.highlightBeforeUseTime = beforeHighlight
        // The parameter named highlight controls the after-time bar, not the before-time one.
        this.highlightAfterUseTime = highlight
        show(manager)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * 设置优惠券信息
     *
     * @param highlight 是否高亮显示beforeUseTime
     */
    fun setBeforeUseTime(beforeUseTime: String, highlight: Boolean = false): UseUnsealCouponDialog {
        // Both setters return this so calls can be chained before show.
        this.beforeUseTime = beforeUseTime
        this.highlightBeforeUseTime = highlight
        return this
    }

    /**
     * 设置优惠券信息
     *
     * @param highlight 是否高亮显示afterUseTime
     */
    fun setAfterUseTime(afterUseTime: String, highlight: Boolean = false): UseUnsealCouponDialog {
        this.afterUseTime = afterUseTime
        this.highlightAfterUseTime = highlight
        return this
    }

    /**
     * 设置监听
     *
     * @param listener OnUseUnsealCouponListener
     */
    fun setOnUseUnsealCouponListener(listener: OnUseUnsealCouponListener): UseUnsealCouponDialog {
        this.onUseUnsealCouponListener = listener
        return this
    }

    /**
     * Either method runs before the dialog dismisses.
     */
    interface OnUseUnsealCouponListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object {

        /** 创建实例  */
        fun newInstance(): UseUnsealCouponDialog {
            // The bundle is empty. The displayed values come only from the fields set after
            // creation.
            val bundle = Bundle()
            val dialog = UseUnsealCouponDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
