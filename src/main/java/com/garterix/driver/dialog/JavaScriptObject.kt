/*
 * Lets a WebView page drive native navigation through its @JavascriptInterface methods. Two of
 * them open the user agreement or the privacy policy in the in-app web screen through ARouter. The
 * third hands a URI to the system. The Context is used only to read a string and to start an
 * activity.
 */
package com.garterix.driver.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.garterix.baselibrary.R

class JavaScriptObject(activity: Context) {
    private val context: Context = activity
    //用户协议点击事件
    @JavascriptInterface
    fun linkLeft() {
        ARouter.getInstance().build("/App/CommonWebViewActivity")
            .withString("title", "用户协议")
            .withString("web_url", "https://www.ride-app.example/document/userAgreement.html")
            .navigation()
    }

    //隐私政策点击事件
    @JavascriptInterface
    fun linkRight() {
        ARouter.getInstance().build("/App/CommonWebViewActivity")
            .withString("title", context.getString(R.string.privacy_Policy))
            .withString("web_url", "https://www.ride-app.example/document/privacyPolicy.html")
            .navigation()
    }


    @JavascriptInterface
    fun gotoAPP(name: String?) {
        // A null or empty name does nothing. Clearing component and selector leaves only the URI
        // and the browsable category to resolve the intent. Any failure, such as no app handling
        // the URI, is printed and swallowed.
        if (!TextUtils.isEmpty(name)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(name))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
