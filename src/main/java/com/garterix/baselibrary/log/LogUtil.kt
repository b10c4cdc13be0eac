/*
 * Logcat helpers that Java can call as static methods. A message of any type is logged through its
 * toString, so a null message is logged as the text "null". Overloads that take no tag log under
 * DEFAULT_TAG.
 */
package com.garterix.baselibrary.log

import android.util.Log

/**
 * App log. Without a tag, messages go under [DEFAULT_TAG]; a message may be any value.
 */
object LogUtil {
    private const val DEFAULT_TAG = "Driver"

    @JvmStatic
    fun d(msg: Any?) = d(DEFAULT_TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(msg: Any?) = i(DEFAULT_TAG, msg)

    @JvmStatic
    fun i(tag: String, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun w(msg: Any?) = w(DEFAULT_TAG, msg)

    @JvmStatic
    fun w(tag: String, msg: Any?) {
        Log.w(tag, msg.toString())
    }

    /**
     * Kotlin picks this overload over w(tag, msg) whenever the second argument is a Throwable. So
     * w("Net", e) logs "Net" as the message, under DEFAULT_TAG, together with the stack trace;
     * e(msg, tr) below behaves the same way.
     */
    @JvmStatic
    fun w(msg: String, tr: Throwable?) {
        Log.w(DEFAULT_TAG, msg, tr)
    }

    @JvmStatic
    fun e(msg: Any?) = e(DEFAULT_TAG, msg)

    @JvmStatic
    fun e(tag: String, msg: Any?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun e(msg: String, tr: Throwable?) {
        Log.e(DEFAULT_TAG, msg, tr)
    }

    @JvmStatic
    fun e(tag: String, msg: Any?, tr: Throwable?) {
        Log.e(tag, msg.toString(), tr)
    }
}
