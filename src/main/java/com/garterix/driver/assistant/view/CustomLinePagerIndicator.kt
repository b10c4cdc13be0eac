/*
 * Draws a rounded underline bar for the MagicIndicator common navigator, centred under the tab
 * titles. The navigator first hands over the tab position list through onPositionDataProvide. Then
 * onPageScrolled and onPageSelected compute the bar's rectangle from that list into the four
 * indicator fields and request a redraw on the next animation frame. onDraw paints whatever
 * rectangle was stored last, and until a position callback runs that rectangle is all zero, so
 * nothing is drawn.
 */
package com.garterix.driver.assistant.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.garterix.baselibrary.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class CustomLinePagerIndicator : View, IPagerIndicator {
    // 画笔
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 指示条宽度（单位：px）
    private var indicatorWidth = 0f

    // 指示条高度（单位：px）
    private var indicatorHeight = 0f

    // 指示条与下方的间距（单位：px）
    private var indicatorMargin = 0f

    // 圆角半径
    private var roundRadius = 0f

    // 指示条的坐标
    private var indicatorLeft = 0f
    private var indicatorRight = 0f
    private var indicatorTop = 0f
    private var indicatorBottom = 0f

    // 位置数据列表
    private var positionDataList: MutableList<PositionData>? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // 初始化画笔
        paint.setStyle(Paint.Style.FILL)

        // 设置指示条颜色（使用你项目中的颜色）
        paint.setColor(context.resources.getColor(R.color.color_00bfc3))

        // 设置默认尺寸
        indicatorWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f, context.resources.displayMetrics
        )
        // The sizes are fixed dp values converted to pixels for the current density: a bar 16dp
        // wide and 2dp tall, lifted 2dp above the tab's bottom edge.
        indicatorHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f, context.resources.displayMetrics
        )
        indicatorMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f, context.resources.displayMetrics
        )

        // 设置圆角半径为高度的一半，形成圆角
        roundRadius = indicatorHeight / 2
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Nothing moves until onPositionDataProvide has supplied a non-empty list.
        if (positionDataList == null || positionDataList!!.isEmpty()) {
            return
        }

        // 获取当前位置数据
        val current = positionDataList!![position]
        // On the last tab, next falls back to current, so the bar stays put instead of reading
        // past the end of the list.
        val next =
            if (position < positionDataList!!.size - 1) positionDataList!![position + 1] else current

        // 计算指示条位置（线显示在标签正下方）
        val currentCenter = current.mLeft + (current.mRight - current.mLeft) / 2
        val nextCenter = next.mLeft + (next.mRight - next.mLeft) / 2

        // 计算当前与下一个标签处指示条的左边界
        val startX = currentCenter - indicatorWidth / 2
        // Example: with tab centres at 100 and 220 and a 48px bar, startX is 76 and endX is 196,
        // so positionOffset 0.25 puts the left edge at 76 + 120 * 0.25 = 106.
        val endX = nextCenter - indicatorWidth / 2

        // 插值计算指示条位置
        indicatorLeft = startX + (endX - startX) * positionOffset
        indicatorRight = indicatorLeft + indicatorWidth

        // 设置指示条垂直位置（在标签下方）
        indicatorTop = current.mBottom - indicatorHeight - indicatorMargin
        // Vertical placement uses only the current tab's bottom, so the bar keeps the same height
        // and sits indicatorMargin above that edge.
        indicatorBottom = current.mBottom - indicatorMargin

        // 触发重绘
        postInvalidateOnAnimation()
    }

    /**
     * Snaps the bar straight under the selected tab with no interpolation, using the same centring
     * and vertical placement as onPageScrolled.
     */
    override fun onPageSelected(position: Int) {
        // 页面选中时设置指示条位置
        if (positionDataList == null || positionDataList!!.isEmpty()) {
            return
        }

        val current = positionDataList!![position]
        val currentCenter = current.mLeft + (current.mRight - current.mLeft) / 2

        // 设置指示条位置
        indicatorLeft = currentCenter - indicatorWidth / 2
        indicatorRight = indicatorLeft + indicatorWidth

        // 设置指示条垂直位置（在标签下方）
        indicatorTop = current.mBottom - indicatorHeight - indicatorMargin
        indicatorBottom = current.mBottom - indicatorMargin

        // 触发重绘
        postInvalidateOnAnimation()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The list reference itself is kept, so later changes the caller makes to that list are seen
     * on the next scroll callback.
     */
    override fun onPositionDataProvide(dataList: MutableList<PositionData>?) {
        // 保存位置数据
        positionDataList = dataList
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制下划线指示条
        if (indicatorLeft >= 0 && indicatorRight > indicatorLeft &&
            indicatorTop >= 0 && indicatorBottom > indicatorTop
        ) {
            // The guard skips drawing while the rectangle is still zero or reaches past the left
            // or top edge, for example on a first tab whose centre is nearer the left edge than
            // half the bar width.
            canvas.drawRoundRect(
                indicatorLeft,
                indicatorTop,
                indicatorRight,
                indicatorBottom,
                roundRadius,
                roundRadius,
                paint
            )
        }
    }
}
