/*
 * A tab title TextView for the MagicIndicator common navigator that starts in the unselected style
 * and switches colour, size and weight in onSelected and onDeselected. While a swipe is in
 * progress, onEnter and onLeave change only the text size, moving it between 14sp and 16sp by the
 * given fraction. The content bounds it reports are the view's own left, top, right and bottom, so
 * anything measuring against it spans the whole view rather than just the text.
 */
package com.garterix.driver.assistant.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import com.garterix.baselibrary.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

class AssistantTabView : TextView, IMeasurablePagerTitleView {
    // 未选中和选中时的文字颜色
    private val normalColor: Int = context.resources.getColor(R.color.black)
    /**
     * Both colours are read once, when the view is constructed, using the theme-less
     * getColor(int).
     */
    private val selectedColor: Int = context.resources.getColor(R.color.color_00bfc3)

    // 选中时的字体大小
    private val selectedSizeSp = 16f

    // 未选中时的字体大小
    private val unselectedSizeSp = 14f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // 初始化状态
        setTextColor(normalColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, unselectedSizeSp)
        setGravity(Gravity.CENTER)
        setBackground(null) // 移除背景
        setClickable(true)
        setFocusable(true)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSizeSp)
        setTypeface(null, android.graphics.Typeface.BOLD) // 加粗
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, unselectedSizeSp)
        setTypeface(null, android.graphics.Typeface.NORMAL) // 恢复正常
    }

    /**
     * Shrinks from 16sp toward 14sp as the tab is left, so leavePercent 0.5 gives 16 - 2 * 0.5 =
     * 15sp; colour and weight stay until onDeselected.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // 更新文本大小为离开状态
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            selectedSizeSp - (selectedSizeSp - unselectedSizeSp) * leavePercent
        )
    }

    /**
     * Mirrors onLeave, so enterPercent 0.25 gives 14 + 2 * 0.25 = 14.5sp.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // 更新文本大小为进入状态
        setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            unselectedSizeSp + (selectedSizeSp - unselectedSizeSp) * enterPercent
        )

    }

    /**
     * These bounds are in the parent's coordinates and include padding.
     */
    override fun getContentLeft(): Int {
        // 获取内容左边界
        return left
    }

    override fun getContentTop(): Int {
        // 获取内容顶边界
        return top
    }

    override fun getContentRight(): Int {
        // 获取内容右边界
        return right
    }

    override fun getContentBottom(): Int {
        // 获取内容底边界
        return bottom
    }
}
