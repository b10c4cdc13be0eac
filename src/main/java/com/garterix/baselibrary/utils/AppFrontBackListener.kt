/*
 * Declares a callback pair for the app coming to the foreground or going to the background, each
 * given an activity.
 */
package com.garterix.baselibrary.utils

import android.app.Activity

interface AppFrontBackListener {
    fun onFront(activity: Activity?)

    fun onBack(activity: Activity?)
}
