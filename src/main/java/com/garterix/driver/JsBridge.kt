package com.garterix.driver

import android.app.Activity

/**
 * The object the app's web pages find as window.AndroidBridge; a page tells by it that it runs
 * inside the app.
 */
class JsBridge(private val activity: Activity)
