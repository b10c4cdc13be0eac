/*
 * Provides a tab title for a MagicIndicator navigator: it inflates a layout holding a TextView and
 * switches that text between two colors as the navigator reports selection. The scroll callbacks
 * are empty, so the color changes only in onSelected and onDeselected and never blends during a
 * swipe. The content bounds are the view's own edges, so the indicator is measured against the
 * whole tab rather than the text width.
 */
package com.garterix.driver.me.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.garterix.baselibrary.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

class WalletTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IMeasurablePagerTitleView {
    private var normalColor = 0
    private var selectedColor = 0
    private var titleTextView: TextView? = null

    init {
        normalColor = context.resources.getColor(R.color.color33)
        selectedColor = context.resources.getColor(R.color.color_00bfc3)
        // Passing this as root attaches the inflated layout to this FrameLayout. The returned view
        // is the frame itself, and titleTextView is looked up in it.
        val inflate = LayoutInflater.from(context).inflate(com.garterix.driver.R.layout.layout_memory_main_tab, this)
        titleTextView = inflate.findViewById(com.garterix.driver.R.id.titleTextView)
    }

    fun setTitle(title: String) {
        titleTextView?.text = title
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onSelected(index: Int, totalCount: Int) {
        titleTextView?.setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        titleTextView?.setTextColor(normalColor)
    }

    override fun getContentLeft(): Int {
        return left
    }

    override fun getContentTop(): Int {
        return top
    }

    override fun getContentRight(): Int {
        return right
    }

    override fun getContentBottom(): Int {
        return bottom
    }


}
