package com.garterix.driver.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.base.ActivityStackManager
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.baselibrary.constant.Constants
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.AppContext
import com.garterix.driver.R
import java.net.URISyntaxException
import kotlin.system.exitProcess

/**
 * Title:AgreeDialog
 */
class AgreeDialog : BaseDialogFragment() {
    companion object {
        /**
         * Passes an empty argument bundle, since the dialog takes no parameters.
         */
        fun newInstance(): AgreeDialog {
            val args = Bundle()
            val fragment = AgreeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Locks the dialog so it cannot be cancelled, outside taps are ignored and BACK is consumed,
     * so the user must pick a button. The dialog must already exist when this is called.
     */
    override fun getLayoutRes(): Int {
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
            return R.layout.dialog_agree
        }

    override fun getGravity(): Int {
            return Gravity.BOTTOM
        }

    override fun bindView(v: View?) {
        val cancel: TextView? = v?.findViewById(R.id.cancel) as TextView?
        val set: TextView? = v?.findViewById(R.id.set) as TextView?
        val webView: WebView = v?.findViewById(R.id.webView) as WebView
        // Clearing the whole store and then writing an empty jwt leaves no stored login. After all
        // activities are finished, exitProcess(0) ends the app.
        cancel?.setOnClickListener { v ->
            SharedPreferencesUtils.getInstance().clearSp()
            SharedPreferencesUtils.getInstance().put("jwt", "")
            ActivityStackManager.finishAllActivity()
            exitProcess(0)
        }
        set?.setOnClickListener { v ->
            dismiss()
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            // Writes is_first as false before the dependent services start and before navigating.
            SharedPreferencesUtils.getInstance().put("is_first", false)
            // 用户同意隐私后，初始化依赖隐私政策的服务
            AppContext.instance?.initPrivacyDependentServices()
            ARouter.getInstance().build("/App/DriverIndexActivity").navigation()
        }

        // JavaScript is enabled so page scripts can call the interface registered below. Overview
        // mode with a wide viewport scales the page to fit the WebView's width.
        val settings = webView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setLoadsImagesAutomatically(true)
        settings.setLoadWithOverviewMode(true)
        settings.setUseWideViewPort(true)
        // Page scripts reach JavaScriptObject as window.android.
        webView.addJavascriptInterface(JavaScriptObject(requireContext()), "android")
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                val scheme = uri.getScheme() // 获取请求链接的scheme
                if ("http" == scheme && "https" == scheme) {
                    view.loadUrl(url)
                }
                try {
                    if (url.startsWith("intent://")) { // intent 匹配处理
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null

                            val resolves = context!!.packageManager.queryIntentActivities(intent, 0)
                            if (resolves.size > 0) {
                                startActivity(intent)
                            }
                            return true
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }
                    }
                    // Any other scheme, for example tel: or mailto:, is opened with ACTION_VIEW in
                    // a new task. The URL is consumed even when no app can open it.
                    if (!url.startsWith("http")) {   // 非http、https开头
                        try {
                            val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent1.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return true
                        }
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returning false lets the WebView load http and https URLs itself.
                return false
            }


            override fun onPageFinished(view: WebView, url: String) {

            }

        })
        // The page loads after the client is installed, so link handling applies from the first
        // page.
        webView.loadUrl(Constants.AUTH_H5)
    }
}
