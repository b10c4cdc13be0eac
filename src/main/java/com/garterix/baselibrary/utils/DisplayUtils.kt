/*
 * Holds screen metrics and navigation-bar flags as process-wide mutable state, filled in by
 * init(context). init(context) must run before the conversion, status bar and real-height helpers
 * return device values. Until then each helper falls back to a fixed result: dp2px(Int) returns
 * its argument, and px2dp and getDensity return 0. getStatusBarHeight reads the platform's
 * internal status_bar_height dimension through reflection, and getScreenRealHeight caches the
 * physical display size per orientation.
 */
package com.garterix.baselibrary.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.view.WindowManager
import java.lang.reflect.Field
import kotlin.jvm.JvmStatic

/**
 * 显示信息工具类
 *
 */
object DisplayUtils {

    private var sDisplayMetrics: DisplayMetrics? = null
    @JvmField
    var widthPixels: Int
    @JvmField
    var heightPixels: Int

    /**
     * Runs when the object is first touched, before init(context) can set sDisplayMetrics, so both
     * sizes start at 0.
     */
    init {
        widthPixels = sDisplayMetrics?.widthPixels ?: 0
        heightPixels = sDisplayMetrics?.heightPixels ?: 0
    }

    private const val PORTRAIT = 0
    private const val LANDSCAPE = 1
    private const val ROUND_DIFFERENCE = 0.5f

    @JvmField
    var showNavLine = false
    @JvmField
    var showVirtulKeys = false
    @JvmField
    var navBarHeight = 0
    @JvmField
    var bottomBarHeight = 0

    var NAV_BAR_OPEN_LINE = 1

    var NAV_BAR_VIRTUL_KEY = 2
    val NAV_BAR_UNKNOW = 0
    /**
     * Starts as NAV_BAR_UNKNOW, so isVirtulKey and openNavline both return false until something
     * assigns it.
     */
    var navBarState = NAV_BAR_UNKNOW

    /**
     * 导航栏离手机底部(边缘)的高度(若系统中开始了虚拟按键，则为键盘的高度)
     */
    @JvmField
    var showNavLineGap: Int = dp2px(10)
    private var mContext: Context? = null
    private var mRes: Resources? = null
    val listener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var TAG: String = "DisplayUtils"
    @JvmStatic
    fun init(context: Context) {
        mContext = context.applicationContext
        mRes = context.resources
        sDisplayMetrics = context.resources.displayMetrics
        widthPixels = sDisplayMetrics!!.widthPixels
        heightPixels = sDisplayMetrics!!.heightPixels
        // Recomputed because the field's initializer ran with null metrics and so held the raw 10.
        showNavLineGap = dp2px(10)
    }

    /**
     * 获取屏幕像素密度
     */
    @JvmStatic
    fun getDensity(): Float {
        return sDisplayMetrics?.density ?: 0f
    }

    /**
     * 将 Dp 转换为像素
     */
    @JvmStatic
    fun dp2px(dp: Float): Float {
        // The added 0.5 makes a later toInt round to nearest: at density 2.75, 10dp gives 27.5 +
        // 0.5 = 28.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, sDisplayMetrics) + ROUND_DIFFERENCE
    }

    /**
     * 将 Dp 转换为像素
     */
    @JvmStatic
    fun dp2px(dp: Int): Int {
        return if (sDisplayMetrics == null) {
            dp
        } else {
            (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), sDisplayMetrics) + ROUND_DIFFERENCE).toInt()
        }
    }

    /**
     * 像素转换为 dp
     */
    @JvmStatic
    fun px2dp(px: Int): Int {
        // Divides by density and rounds: 31 px at density 3 gives 10.33 + 0.5, which truncates to
        // 10.
        return if (sDisplayMetrics == null) {
            0
        } else {
            (px / sDisplayMetrics!!.density + ROUND_DIFFERENCE).toInt()
        }
    }

    /**
     * 获取状态栏高度
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        if (mContext?.resources == null) {
            return 0
        }
        // Kept as the result if the reflective lookup below fails.
        var statusBarHeight = dp2px(19) //默认值
        var c: Class<*>? = null
        var obj: Any? = null
        var field: Field? = null
        var x = 0
        try {
            c = Class.forName("com.android.internal.R\$dimen")
            obj = c.newInstance()
            field = c.getField("status_bar_height")
            if (mContext != null) {
                // The field holds a resource id. Reading it from the fresh instance and converting
                // it through toString gives the id, which is then resolved in pixels.
                x = mContext!!.resources.getDimensionPixelSize(field!![obj].toString().toInt())
                statusBarHeight = x
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Applies to the fallback value as well as the reflected one.
        if (isFlymeOs()) {
            statusBarHeight *= 2
        }
        return statusBarHeight
    }

    @JvmStatic
    fun getDimensionPixelSize(dimenResId: Int): Int {
        return mRes?.getDimensionPixelSize(dimenResId) ?: 0
    }

    /**
     * 判断是否是Flyme系统
     */
    fun isFlymeOs(): Boolean {
        return Build.DISPLAY.contains("Flyme")
    }

    /**
     * Slot 0 holds the portrait size and slot 1 the landscape size; once filled, a slot is never
     * refreshed.
     */
    private val mRealSizes = arrayOfNulls<Point>(2)
    @JvmStatic
    fun getScreenRealHeight(): Int {
        if (mContext == null) {
            return heightPixels
        }
        val appContext: Context = mContext!!
        val resources: Resources = appContext.resources
        val orientation = resources.configuration.orientation
        // Any orientation other than portrait, including undefined, uses the landscape slot.
        val index = if (orientation == Configuration.ORIENTATION_PORTRAIT) PORTRAIT else LANDSCAPE
        if (mRealSizes[index] == null) {
            val display =
                (appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val outSize = Point()
            display.getRealSize(outSize)
            mRealSizes[index] = outSize
        }
        return mRealSizes[index]!!.y
    }

    /**
     * 是否为虚拟按键导航
     */
    fun isVirtulKey(): Boolean {
        return navBarState == NAV_BAR_VIRTUL_KEY
    }

    //设备上没有虚拟按键并且开起了一条导航栏
    fun openNavline(): Boolean {
        return navBarState == NAV_BAR_OPEN_LINE
    }
}
