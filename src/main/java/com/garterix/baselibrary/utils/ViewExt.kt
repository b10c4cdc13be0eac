/*
 * Kotlin extensions for views: visibility shortcuts, rounded-corner clipping, a typewriter-style
 * text reveal, and clip and touch-split settings applied down a view tree.
 */
package com.garterix.baselibrary.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.core.view.forEach
import kotlinx.coroutines.delay

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * 设置View圆角效果。
 * @param cornerRadius 圆角弧度，单位dp.
 */
fun View.round(cornerRadius: Int) {
    outlineProvider = object : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            // The size is read each time the outline is queried, so the rounded corners follow
            // later resizes of the view.
            val dp = cornerRadius.dp
            outline.setRoundRect(0, 0, view.width, view.height, dp.toFloat())
        }

    }
    clipToOutline = true
}


suspend fun TextView.printWrite(
    text: CharSequence,
    speed: Long = 30L,
    onFinish: () -> Unit = {}
) {
    for (i in text.indices) {
        // Suspends before each character, so this must run in a coroutine. Cancelling stops the
        // reveal partway and skips onFinish. Ten characters at 30 ms take about 300 ms.
        delay(speed)
        this.text = text.take(i + 1)
    }
    onFinish.invoke()
}

/**
 * 此方法设置当前ViewGroup对子view的越界绘制，并且关闭内部所有ViewGroup的触摸事件拆分分发。
 * @param clipChildren 对子View越界绘制。
 * @param clipPadding padding范围内绘制。
 */
fun ViewGroup?.findViewGroupEnableClip(
    clipChildren: Boolean = false,
    clipPadding: Boolean = false
) {
    this?.clipChildren = clipChildren
    this?.clipToPadding = clipPadding
    this?.forEach { child ->
        if (child is ViewGroup) {
            child.isMotionEventSplittingEnabled = false
            // The recursion uses the default false arguments, not the caller's, so only this group
            // gets the passed clip flags. Splitting is turned off only in child groups, never in
            // this group itself.
            child.findViewGroupEnableClip()
        }
    }
}
