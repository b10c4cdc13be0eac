/*
 * Wraps android.util.Log behind the showLog switch and splits long messages into LOG_CHUNK_SIZE
 * pieces; the format variants feed those chunked loggers. A debug flag gates toasts: setDebug
 * stores it in memory and in SPUtils, and isDebug reads the stored value again only while the
 * in-memory flag is false. Two helpers send launcher broadcasts that add or remove a home-screen
 * shortcut.
 */
package com.garterix.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.SPUtils

/**
 * Covers the deprecated shortcut extras and ShortcutIconResource used by the shortcut helpers.
 */
@Suppress("DEPRECATION")
object DevUtil {
    private val TAG = "devUtil"
    const val DEBUG_MOUDEL = "debug_moduel"

    var showLog: Boolean = true
    private const val LOG_CHUNK_SIZE = 4000

    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        // Sends the text in LOG_CHUNK_SIZE slices, so 9000 characters log as 0-4000, 4000-8000 and
        // 8000-9000. A null or empty message logs nothing.
        if (showLog && msg != null) {
            var msg = msg.toString()
            var start = 0
            var end = msg.length
            while (start < end) {
                val next = start + LOG_CHUNK_SIZE
                Log.d(tag, "${msg.substring(start, Math.min(end, next))}")
                start = next
            }
        }
    }

    fun d(tag: String?, formate: String?, vararg objects: Any) {
        // A null formate or bad arguments throw here and are only printed; formatting runs even
        // when showLog is false.
        try {
            // typed as Any so the chunked overload is chosen
            val msg: Any = String.format(formate!!, *objects)
            d(tag, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun e(tag: String?, formate: String?, vararg objects: Any) {
        try {
            // typed as Any so the chunked overload is chosen
            e(tag, String.format(formate!!, *objects) as Any)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toast(msg: String?) {
        try {
            if (DevUtil.isDebug()) {
                ToastUtils.show(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same chunking as d, at error level.
     */
    fun e(tag: String?, msg: Any?) {
        if (showLog && msg != null) {
            var msg = msg.toString()
            var start = 0
            var end = msg.length
            while (start < end) {
                val next = start + LOG_CHUNK_SIZE
                Log.e(tag, "${msg.substring(start, Math.min(end, next))}")
                start = next
            }
        }
    }

    /**
     * Starts true, so isDebug reads no preference until init or setDebug sets it to false.
     */
    private var isDebug = true

    /**
     * 设置status
     */
    fun setDebug(debug: Boolean) {
        // Logs the previous value, then stores the new one so that isDebug can read it later.
        DevUtil.d(TAG, "setDebug[%s]", this.isDebug)
        this.isDebug = debug
        SPUtils.getInstance().put(DEBUG_MOUDEL, debug)
    }

    fun init(context: Context?, isDebug: Boolean) {
        DevUtil.d(TAG, "init[%s]", isDebug)
        DevUtil.isDebug = isDebug;
    }

    fun isDebug(): Boolean {
        // A true flag is never checked again. While it is false, a true stored by setDebug
        // switches it back on, so init(false) cannot override a stored true.
        if (!isDebug) {
            isDebug = SPUtils.getInstance().getBoolean(DEBUG_MOUDEL, false)
        }
        return isDebug;
    }

    fun addShortCut(context: Context, clzz: Class<*>?, iconResId: Int, appNameRes: Int) {
        val shortcutIntent = Intent(context, clzz)
        shortcutIntent.action = "com.hupu.mobile.android"
        val addShortcutIntent = Intent()
        addShortcutIntent.putExtra("duplicate", false)
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(appNameRes))

        val iconShortcutIntent = Intent.ShortcutIconResource.fromContext(context, iconResId)
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconShortcutIntent)
        addShortcutIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
        try {
            context.sendBroadcast(addShortcutIntent)
        } catch (e: Exception) {

        }

    }

    fun delShortcut(
        context: Activity,
        clzz: Class<*>?, iconResId: Int, appNameRes: Int
    ) {
        val shortcutIntent = Intent(context, clzz)
        shortcutIntent.action = "com.hupu.mobile.android"
        val addShortcutIntent = Intent()
        addShortcutIntent.putExtra("duplicate", false)
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(appNameRes))

        val iconShortcutIntent = Intent.ShortcutIconResource.fromContext(context, iconResId)
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconShortcutIntent)
        // Builds the same intent, name and icon as addShortCut, and only the action differs;
        // failures are ignored.
        addShortcutIntent.action = "com.android.launcher.action.UNINSTALL_SHORTCUT"
        try {
            context.sendBroadcast(addShortcutIntent)
        } catch (e: Exception) {
        }
    }
}
