/*
 * Shows the page named by the web_url extra in a WebView built in code, and records whether the
 * user agrees or refuses. Scripts in the page reach the android bridge object to open the
 * agreement or policy screens or to launch a URI. Agreeing stores is_first as false, opens the
 * driver home screen and calls thirdSdk before finishing; refusing stores is_first as true and
 * just finishes. onDestroy detaches and destroys the WebView.
 */
package com.garterix.driver.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.ViewDataBinding
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.AppContext
import com.garterix.driver.R
import java.net.URISyntaxException

class AuthActivity : BaseActivity<ViewDataBinding>(), View.OnClickListener {

    /**
     * Set from the web_url extra by the ARouter injector, and read again from the intent in
     * initData.
     */
    @JvmField
    var Url: String? = null

    @JvmField
    var mType: Int = 0

    private lateinit var mProgressBar: ProgressBar
    private lateinit var mWebView: WebView
    lateinit var tvAgree: TextView
    lateinit var tvAgreeNo: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_auth
    }

    override fun isHeader(): Boolean {
        return false
    }

    override fun initData() {
        Url = intent.getStringExtra("web_url")
        mProgressBar = findViewById(R.id.progressbar)
        tvAgree = findViewById(R.id.tvAgree)
        tvAgreeNo = findViewById(R.id.tvAgreeNo)
        // The WebView is created here rather than inflated, fills the RelativeLayout with id
        // webView, and gets JavaScript, DOM storage and the bridge object registered as "android";
        // onDestroy removes it again.
        mWebView = WebView(this)
        val relativeLayout = findViewById<RelativeLayout>(R.id.webView)
        val params =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        mWebView.layoutParams = params
        relativeLayout.addView(mWebView)
        //设置js可用
        mWebView.settings.javaScriptEnabled = true
        //启用DOM存储
        mWebView.settings.domStorageEnabled = true;
        // 将 JS 对象 映射到 JAVA 对象上(与JS交互的核心)
        mWebView.addJavascriptInterface(JavaScriptObject(this@AuthActivity), "android");
        // https页面中不加载http内容
        mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;

        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                if ("http".equals(uri.scheme) && "https".equals(uri.scheme)) {
                    view.loadUrl(url)
                }

                try {
                    if (url.startsWith("intent://")) {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.addCategory("android.intent.category.BROWSABLE")
                            intent.component = null
                            val resolves = packageManager.queryIntentActivities(intent, 0)
                            if (resolves.size > 0) {
                                startActivity(intent)
                            }
                            return true
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }
                    }
                    // Any other URL not starting with http, such as tel:, goes to the system as
                    // ACTION_VIEW; a missing handler is caught and logged, and true still stops
                    // the WebView. Both http and https start with http, so they reach return false
                    // and the WebView loads them itself.
                    if (!url.startsWith("http")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {

            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            // The bar is hidden at 100 and otherwise follows the load percentage, so a value of 40
            // sets it to 40.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    mProgressBar.visibility = View.GONE
                } else {
                    mProgressBar.progress = newProgress
                }
            }
        }
        mWebView.loadUrl(Url)
    }

    override fun onClick(v: View?) {

    }

    override fun initListener() {
        tvAgree.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            // Agreeing stores is_first as false, opens the driver home screen and calls thirdSdk,
            // then closes this screen.
            SharedPreferencesUtils.getInstance().put("is_first", false)
            ARouter.getInstance().build("/App/DriverIndexActivity").navigation()
            AppContext.instance.thirdSdk()
            finish()
        }
        tvAgreeNo.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            // Refusing stores is_first as true and only closes the screen.
            SharedPreferencesUtils.getInstance().put("is_first", true)
            finish()
        }
    }

    /**
     * JavaScriptObject 对象映射
     */
    inner class JavaScriptObject(activity: Activity) {
        private var context: Context? = null
        init {
            context = activity
        }
        @JavascriptInterface
        fun linkLeft() {
            ARouter.getInstance().build("/App/CommonWebViewActivity")
                .withString("title", "用户协议")
                .withString(
                    "web_url",
                    "https://www.ridehub.example/document/userAgreement.html"
                )
                .navigation()
        }

        @JavascriptInterface
        fun linkRight() {
            ARouter.getInstance().build("/App/CommonWebViewActivity")
                .withString("title", getString(com.garterix.baselibrary.R.string.privacy_Policy))
                .withString(
                    "web_url",
                    "https://www.ridehub.example/document/privacyPolicy.html"
                ).navigation()
        }

        /**
         * Opens any non-empty URI string from the page with ACTION_VIEW; a URI that fails to
         * parse, or that no app handles, is caught and only logged, and a null or empty name does
         * nothing.
         */
        @JavascriptInterface
        fun gotoAPP(name: String?) {
            if (!TextUtils.isEmpty(name)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(name))
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroy() {
        // isInitialized covers an activity destroyed before initData created the WebView; the
        // WebView is detached from its parent before destroy() is called.
        if (::mWebView.isInitialized) {
            val parent = mWebView.parent as ViewGroup?
            parent?.removeView(mWebView)
            mWebView.destroy()
        }
        super.onDestroy()
    }

}
