/*
 * Inflates the subclass's layout through data binding in onCreateView and keeps the binding in
 * mViewBinding. It calls initView once the view exists, then unbinds and drops the binding when
 * the view is destroyed.
 */
package com.garterix.baselibrary.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garterix.baselibrary.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the sheets that slide up from the bottom: the subclass names its data-bound layout and
 * sets up its views in [initView].
 */
abstract class BaseBottomSheetFragment<VB : ViewDataBinding> : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so read it in initView or in later
     * view callbacks.
     */
    var mViewBinding: VB? = null

    abstract fun getLayoutResId(): Int

    protected abstract fun initView()

    /**
     * Every sheet uses SheetStyle unless a subclass overrides getTheme.
     */
    override fun getTheme(): Int = R.style.SheetStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return mViewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        // Releasing the binding lets the fragment outlive its view without keeping the old view
        // tree.
        mViewBinding?.unbind()
        mViewBinding = null
        super.onDestroyView()
    }
}
