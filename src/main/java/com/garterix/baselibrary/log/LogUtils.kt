package com.garterix.baselibrary.log

import android.util.Log

/**
 * Log calls in the form the base activity and the old home model use: a tag first, then any
 * number of values joined by spaces.
 */
object LogUtils {
    private const val DEFAULT_TAG = "Driver"

    @JvmStatic
    fun dTag(tag: String, vararg contents: Any?) {
        Log.d(tag, contents.joinToString(" "))
    }

    @JvmStatic
    fun i(tag: String, vararg contents: Any?) {
        Log.i(tag, contents.joinToString(" "))
    }

    @JvmStatic
    fun e(vararg contents: Any?) {
        val throwable = contents.lastOrNull() as? Throwable
        val text = contents.filter { it !is Throwable }
        if (text.size > 1) {
            Log.e(text.first().toString(), text.drop(1).joinToString(" "), throwable)
        } else {
            Log.e(DEFAULT_TAG, text.joinToString(" "), throwable)
        }
    }
}
