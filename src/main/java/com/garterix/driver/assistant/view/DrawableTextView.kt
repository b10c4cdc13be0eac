package com.garterix.driver.assistant.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.garterix.driver.R

/**
 * A TextView with one icon beside its text, sized from the layout: dtvIconSrc at dtvIconGravity
 * (left, top, right or bottom), dtvIconWidth/dtvIconHeight or dtvIconSize, dtvIconMarginToText
 * between icon and text. The older textIcon* names are read where the dtvIcon* ones are absent.
 * Without a size the icon keeps its own.
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        fun res(new: Int, old: Int) = a.getResourceId(new, a.getResourceId(old, 0))
        fun int(new: Int, old: Int, fallback: Int) = a.getInt(new, a.getInt(old, fallback))
        fun dimen(new: Int, old: Int, fallback: Int) =
            a.getDimensionPixelSize(new, a.getDimensionPixelSize(old, fallback))

        val src = res(R.styleable.DrawableTextView_dtvIconSrc, R.styleable.DrawableTextView_textIconSrc)
        val gravity = int(R.styleable.DrawableTextView_dtvIconGravity, R.styleable.DrawableTextView_textIconGravity, 0)
        val size = dimen(R.styleable.DrawableTextView_dtvIconSize, R.styleable.DrawableTextView_textIconSize, -1)
        val width = dimen(R.styleable.DrawableTextView_dtvIconWidth, R.styleable.DrawableTextView_textIconWidth, size)
        val height = dimen(R.styleable.DrawableTextView_dtvIconHeight, R.styleable.DrawableTextView_textIconHeight, size)
        val margin = dimen(R.styleable.DrawableTextView_dtvIconMarginToText, R.styleable.DrawableTextView_textIconMarginToText, compoundDrawablePadding)
        a.recycle()

        if (src != 0) {
            val icon = context.getDrawable(src)!!.mutate()
            icon.setBounds(
                0, 0,
                if (width > 0) width else icon.intrinsicWidth,
                if (height > 0) height else icon.intrinsicHeight
            )
            compoundDrawablePadding = margin
            when (gravity) {
                1 -> setCompoundDrawables(null, icon, null, null)
                2 -> setCompoundDrawables(null, null, icon, null)
                3 -> setCompoundDrawables(null, null, null, icon)
                else -> setCompoundDrawables(icon, null, null, null)
            }
        }
    }
}
