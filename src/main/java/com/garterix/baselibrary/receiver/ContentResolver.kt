/*
 * Wraps a lambda in a ContentObserver, registers it for the Uri and returns it so the caller can
 * unregister it later.
 */
package com.garterix.baselibrary.receiver

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler

fun ContentResolver.registerObserver(
    uri: Uri,
    observer: (Boolean) -> Unit
):ContentObserver {
    @SuppressLint("HandlerLeak")
    val cObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            observer.invoke(selfChange)
        }
    }
    // Descendants of the Uri are also watched only when running on API 30 or higher.
    registerContentObserver(uri, Build.VERSION.SDK_INT > 29, cObserver)
    return cObserver;
}
