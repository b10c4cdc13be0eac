// Stand-in for com.xhchuxing.pinkieandroid.util.DeviceInfoUtils (private library, not served here):
// only the member this app calls.
package com.xhchuxing.pinkieandroid.util

import android.content.Context
import android.provider.Settings
import com.garterix.baselibrary.BaseApplication

object DeviceInfoUtils {

    /**
     * Settings.Secure.ANDROID_ID of this device for this app, read through the app's
     * BaseApplication; "" when the Application does not exist yet or the system has no id.
     */
    fun getAndroidId(): String {
        val context: Context = BaseApplication.getInstance() ?: return ""
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
