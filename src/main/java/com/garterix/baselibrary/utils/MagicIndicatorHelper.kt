/*
 * Forwards page-change events from a ViewPager or a ViewPager2 to a MagicIndicator, so the
 * indicator tracks scrolling, selection and scroll-state changes. Each bind overload registers one
 * new anonymous listener or callback on the pager and keeps no reference to it. The registration
 * therefore cannot be removed through this object, and calling bind twice on the same pager adds a
 * second forwarder. The ViewPager overload also relays every event to an optional extra listener.
 */
package com.garterix.baselibrary.utils

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 将 ViewPager<->ViewPager2.OnPageChangeCallback 与 MagicIndicator 的 onPageScrolled、onPageSelected、onPageScrollStateChanged 互相绑定。
 * 二选一调用
 */
object MagicIndicatorHelper {

    /**
     * 绑定ViewPager与MagicIndicator的联动关系
     *
     * @param magicIndicator 需要联动的MagicIndicator实例，用于显示页面指示器
     * @param viewPager 需要联动的ViewPager实例，用于页面切换
     * @param mIdArray 可选参数，当前未使用
     * @param pageChangeListener 页面切换监听器，可选参数
     */
    fun bind(
        magicIndicator: MagicIndicator,
        viewPager: ViewPager,
        mIdArray: Array<String>? = null,
        pageChangeListener: ViewPager.OnPageChangeListener? = null
    ) {
        // In each callback the indicator is updated before the caller's listener, so the listener
        // runs after the indicator has moved.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
                pageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
                pageChangeListener?.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * 绑定MagicIndicator和ViewPager的联动效果
     *
     * @param magicIndicator MagicIndicator实例，可为null
     * @param viewPager ViewPager2实例，可为null
     */
    fun bind(
        magicIndicator: MagicIndicator?,
        viewPager: ViewPager2?
    ) {
        // A null pager registers nothing. A null indicator still registers a callback, but each of
        // its methods then does nothing.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator?.onPageScrollStateChanged(state)
            }
        })
    }
}
