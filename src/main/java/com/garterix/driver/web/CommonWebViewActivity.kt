/*
 * Shows one web page. The title extra goes to the base title bar. The HTML extra is rendered when
 * it is present and not empty; otherwise the URL extra is loaded, and with neither the view stays
 * blank. The progress bar follows loading, and the back key steps back through the page's history
 * before leaving the screen.
 */
package com.garterix.driver.web

import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCommonWebviewBinding

/**
 * 通用网页：打开时传入 title（标题）和 web_url（网页地址），或 web_html_content（一段 HTML）。
 */
@Route(path = "/App/CommonWebViewActivity")
class CommonWebViewActivity : BaseActivity<ActivityCommonWebviewBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_common_webview

    override fun initData() {
        mTitleBar.setTitle(intent.getStringExtra("title"))
        val webView = mViewBinding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // With this mode, an https page may also load resources over http.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Links open in this page rather than in a browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                mViewBinding.progressbar.progress = newProgress
                // The bar shows only while loading is under way and hides at both 0 and 100.
                mViewBinding.progressbar.visibility = if (newProgress in 1..99) View.VISIBLE else View.GONE
            }
        }
        val htmlContent = intent.getStringExtra("web_html_content")
        if (!htmlContent.isNullOrEmpty()) {
            // The HTML is rendered with no base URL and no history URL.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
        } else {
            intent.getStringExtra("web_url")?.let { webView.loadUrl(it) }
        }
    }

    override fun initListener() {
    }

    // 返回键先在网页内后退
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When there is no history left, the back key falls through to the usual handling and
        // leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
