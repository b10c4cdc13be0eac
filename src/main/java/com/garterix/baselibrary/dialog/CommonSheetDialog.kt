/*
 * Builds a bottom sheet confirm dialog whose texts, visibility flags and listeners are set through
 * chained setters that each return the same instance. Those fields are read only in initView,
 * which copies them onto the bound views, so values set after the view is built do not appear.
 * Tapping cancel or OK first calls the matching optional listener and then dismisses.
 */
package com.garterix.baselibrary.dialog

import android.os.Bundle
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import com.garterix.baselibrary.R
import com.garterix.baselibrary.databinding.LayoutCommonDialogBinding
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.visible

class CommonSheetDialog : BaseBottomSheetFragment<LayoutCommonDialogBinding>() {
    private var mCommonTips: String? = null
    private var mCommonCancel: String? = null
    private var mCommonContent: String? = null
    private var mCommonOk: String? = null
    private var mOnCommonListener: OnCommonListener? = null
    private var mOnCommonCancelListener: OnCommonCancelListener? = null
    /**
     * These flags default to false, so the buttons and the content stay shown unless a setter
     * turns them off; setting okGone and cancelGone together hides both buttons.
     */
    private var okGone:Boolean =false
    private var cancelGone:Boolean =false
    private var contentGone:Boolean =false
    fun setOkGone(okGone:Boolean)= apply {
        this.okGone= okGone
    }

    fun setCancelGone(cancelGone:Boolean)= apply {
        this.cancelGone = cancelGone

    }

    fun setContentGone(contentGone:Boolean)= apply {
        this.contentGone = contentGone
    }

    fun setCommonTips(tips: String) = apply {
        mCommonTips = tips
    }

    fun setCommonCancel(cancel: String) = apply {
        mCommonCancel = cancel
    }

    fun setCommonContent(content: String) = apply {
        mCommonContent = content
    }

    fun setCommonOk(ok: String) = apply {
        mCommonOk = ok
    }

    fun setOnCommonListener(listener: OnCommonListener) = apply {
        mOnCommonListener = listener
    }

    fun setOnCommonCancelListener(listener: OnCommonCancelListener) = apply {
        mOnCommonCancelListener = listener
    }

    override fun getLayoutResId(): Int = R.layout.layout_common_dialog
    override fun initView() {


        // StringUtils.isEmpty treats null like an empty string, so the tips line is hidden unless
        // a non-empty text was set.
        if (!StringUtils.isEmpty(mCommonTips)) {
            mViewBinding?.tvCommonTips?.visible()
            mViewBinding?.tvCommonTips?.text = mCommonTips
        } else mViewBinding?.tvCommonTips?.gone()


        // For cancel, content and OK, an unset or empty text leaves whatever the layout already
        // shows.
        if (!StringUtils.isEmpty(mCommonCancel)) {
            mViewBinding?.tvCommonCancel?.text = mCommonCancel
        }

        if (!StringUtils.isEmpty(mCommonContent)) {
            mViewBinding?.tvCommonContent?.text = mCommonContent
        }

        if (!StringUtils.isEmpty(mCommonOk)) {
            mViewBinding?.tvCommonOk?.text = mCommonOk
        }
        if(okGone)
        {
            mViewBinding?.tvCommonOk?.gone()

        }
        if (cancelGone )
        {
            // With cancel hidden, OK loses its left margin so it is not offset from the left edge;
            // the cast requires tvCommonOk to sit in a LinearLayout and throws otherwise.
            var params:LinearLayout.LayoutParams = mViewBinding?.tvCommonOk?.layoutParams as LinearLayout.LayoutParams
            params.leftMargin=0
            mViewBinding?.tvCommonOk?.layoutParams=params
            mViewBinding?.tvCommonCancel?.gone()

        }

        if(contentGone){
            mViewBinding?.tvCommonContent?.gone()

        }

        // The listener runs before dismiss; with no listener set, the tap only dismisses.
        mViewBinding?.tvCommonCancel?.setOnClickListener {
            if (this.mOnCommonCancelListener != null) {
                this.mOnCommonCancelListener!!.onCommonCancel()
            }
            dismiss()

        }
        mViewBinding?.tvCommonOk?.setOnClickListener {
            if (this.mOnCommonListener != null) {
                this.mOnCommonListener!!.onCommonOk()
            }
            dismiss()

        }
    }

    companion object {
        //获取实例
        fun newInstance(): CommonSheetDialog {
            val args = Bundle()
            val fragment = CommonSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }


    interface OnCommonCancelListener {
        /**
         * 点击了取消按钮
         */
        fun onCommonCancel()
    }

    interface OnCommonListener {
        /**
         * 点击了确认按钮
         */
        fun onCommonOk()
    }
}
