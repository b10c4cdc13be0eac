/*
 * Process-wide holder for a Context set by init, which must run before context is read, and a
 * main-looper Handler for UI work.
 */
package com.garterix.baselibrary.net.util

import android.content.Context
import android.os.Handler
import android.os.Looper

class Container {

    companion object {
        @JvmStatic
        lateinit var context: Context
            private set

        @JvmStatic
        val handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun init(context: Context) {
            this.context = context
        }
    }
}
