/*
 * Shows either a web page or a passed HTML fragment in a configured WebView, with its fields
 * filled from Intent extras by the companion Autowired class. initData sets up the WebView and
 * attaches two clients. The chrome client drives the progress bar, logs console output and starts
 * file uploads. The view client tracks main-frame errors, switches between the WebView and the
 * error layout, and injects app parameters when a page from the starting origin finishes. The
 * pending upload callback is kept in a field until onActivityResult answers it, and isSameOrigin
 * decides which pages receive the parameters.
 */
package com.garterix.driver.web

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.AppUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.baselibrary.utils.LoginUtils
import com.garterix.driver.JsBridge
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityIntegralWebBinding
import com.xhchuxing.pinkieandroid.util.DeviceInfoUtils
import com.example.resources.R as ImageR

import org.json.JSONObject

/**
 * Callers navigate here by this path; the extras title, web_url and web_html_content become the
 * fields below.
 */
@Route(path = "/App/IntegralWebActivity")
class IntegralWebActivity : BaseActivity<ActivityIntegralWebBinding>()  {

    // 以下字段由 IntegralWebActivity$$ARouter$$Autowired 从 Intent 中注入
    @JvmField
    var url: String? = null

    /**
     * Stays at this default unless a non-null "title" extra is injected.
     */
    @JvmField
    var title: String? =  "拇指顺风车"

    /**
     * When non-empty, it is loaded instead of url and makes "about:blank" the starting origin.
     */
    @JvmField
    var htmlContent: String? = null

    private var valueCallback: ValueCallback<Uri>? = null
    /**
     * Holds the one pending upload callback from onShowFileChooser until onActivityResult answers
     * it.
     */
    private var valueCallbackArray: ValueCallback<Array<Uri>>? = null

    /**
     * Set by a main-frame error and cleared at each page start, so onPageFinished keeps the error
     * layout up after a failed load.
     */
    private var hasMainFrameLoadError = false
    /**
     * Lets onActivityResult match the chooser's result to valueCallbackArray.
     */
    private val REQUEST_CODE_FILE_CHOOSER = 0x1010
    private val RESULT_CODE_FILE_CHOOSER = 0x1011

    companion object {
        private const val TAG = "IntegralWebActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_web
    }

    override fun initData() {
        // 设置沉浸式状态栏
        StatusBarCompat.setTransStatusBar(this, true)
        // The back icon closes the activity outright, while the hardware back key first walks
        // WebView history in onKeyDown.
        mTitleBar.visibility = View.GONE;
        mViewBinding.ivBack.setOnClickListener { finish() }
        // 初始化WebView的配置
        mViewBinding.webView.apply {

            settings.apply {
                javaScriptEnabled = true
                loadsImagesAutomatically = true
                loadWithOverviewMode = true    // 自适应屏幕
                useWideViewPort = true
                domStorageEnabled = true
                databaseEnabled = true
                // In this mode an https page cannot load any http subresource.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW // https pages do not load http content
                allowFileAccess = true
                allowContentAccess = true
                // The cache is not used, so every resource is fetched from the network.
                cacheMode = WebSettings.LOAD_NO_CACHE
                // 支持缩放
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"

                mediaPlaybackRequiresUserGesture = false
                // 支持window.open()调用
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(false)
            }
            webChromeClient = object: WebChromeClient() {

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    // 打印Web日志
                    Log.d(TAG, "Console: ${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}")
                    // Returning true marks the message as handled after it is logged here.
                    return true
                }

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Log.d(TAG, "Loading progress: ${newProgress}%")
                    mViewBinding.progressbar.setProgress(newProgress)
                    // The bar shows only while loading is under way: at 45 it is visible, while 0
                    // and 100 hide it.
                    mViewBinding.progressbar.visibility = if (newProgress >= 1 && newProgress < 100) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // 支持<input type="file">标签上传文件功能
                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                    // A new chooser replaces any pending one, and the old callback gets null so
                    // the earlier request ends as cancelled.
                    if (valueCallbackArray != null) {
                        valueCallbackArray!!.onReceiveValue(null)
                    }
                    valueCallbackArray = filePathCallback
                    // If building or launching the chooser intent throws, the stored callback is
                    // dropped and false tells WebView this callback will not be invoked.
                    return try {
                        val intent = fileChooserParams.createIntent()
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER)
                        true
                    } catch (e: Exception) {
                        valueCallbackArray = null
                        false
                    }
                }
            }

            webViewClient = object : WebViewClient() {

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Clearing the flag here means an earlier failure cannot hide a later
                    // successful page.
                    hasMainFrameLoadError = false
                    Log.d(TAG, "onPageStarted: $url")
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Log.d(TAG, "onPageFinished: $url")
                    if (!hasMainFrameLoadError) {
                        mViewBinding.webView.visibility = View.VISIBLE
                        mViewBinding.ndLayout.visibility = View.GONE
                    }
                    if (isStartOrigin(url)) {
                        injectAppParams(view)
                    }
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    Log.e(TAG, "onReceivedError: ${error.errorCode} - ${error.description}")
                    // Failed images, scripts and other subresources are only logged and leave the
                    // current view as it is.
                    if (!request.isForMainFrame) return
                    hasMainFrameLoadError = true

                    val errorCode = error.errorCode
                    when (errorCode) {
                        -2 -> { loadingFailureView() } // host lookup failed (network error)
                        -6 -> { // failed to connect to the server
                            // On a connection failure the cache, history and form data are cleared
                            // before the error layout is shown.
                            mViewBinding.webView.also { webView ->
                                webView.clearCache(true) // clear cache
                                webView.clearHistory()
                                webView.clearFormData()
                                loadingFailureView()
                            }
                        }
                       else -> { mViewBinding.webView.visibility = View.VISIBLE
                           mViewBinding.ndLayout.visibility = View.GONE
                       }
                    }
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    Log.e(TAG, "onReceivedSslError: ${error.primaryError}")
                    // Any certificate error stops the load, and the page is never allowed to
                    // proceed.
                    handler.cancel()  // 证书错误时取消加载
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val interceptedUrl = request.url.toString()
                    Log.d(TAG, "shouldOverrideUrlLoading: $interceptedUrl")
                    // Each request, whatever its scheme, is reloaded into this same WebView, and
                    // returning true cancels the original navigation so it does not load twice.
                    view.loadUrl(interceptedUrl)
                    return true // 拦截所有URL加载
                }
            }

            Log.d(TAG, "Loading URL: ${this@IntegralWebActivity.url}")

            // 加载数据
            if (htmlContent?.isNotEmpty() == true) {
                // The fragment is inserted as is into a page whose styles keep images, video and
                // tables within the screen width.
                val styledHtml = """
                    <html><head>
                    <meta charset="utf-8">
                    <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
                    <style>
                    body { margin: 0; padding: 12px; word-wrap: break-word; font-size: 16px; line-height: 1.6; color: #333; }
                    img { max-width: 100%; height: auto; }
                    video { max-width: 100%; height: auto; }
                    table { max-width: 100%; overflow-x: auto; }
                    * { box-sizing: border-box; }
                    </style>
                    </head><body>${htmlContent}</body></html>
                """.trimIndent()
                // With a null base URL the document is reported as about:blank, which matches the
                // origin isStartOrigin uses for HTML content.
                mViewBinding.webView.loadDataWithBaseURL(null, styledHtml, "text/html", "utf-8", null)
            } else if (this@IntegralWebActivity.url?.isNotEmpty() == true) {
                // The qualifier is needed because inside apply a bare url would resolve to
                // WebView's own url property.
                mViewBinding.webView.loadUrl(this@IntegralWebActivity.url!!)
            }

            // 注册 JavaScript 接口
            addJavascriptInterface(JsBridge(this@IntegralWebActivity), "AndroidBridge")
        }
    }

    override fun initListener() {
    }

    // 处理返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through WebView history first, and only when none is left does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseResult returns null when the result is not OK, so a cancelled chooser tells the
        // page that no file was picked.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (valueCallbackArray != null) {
                valueCallbackArray!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                // Clearing the field keeps a later chooser call from answering a callback that was
                // already used.
                valueCallbackArray = null
            }
        }
    }

    /**
     * Swaps the WebView for the error layout, and its refresh tip reloads the WebView's current
     * URL or calls reload when there is none.
     */
    private fun loadingFailureView() {
        mViewBinding.ndLayout.setImage(ImageR.mipmap.ic_net_error)
        mViewBinding.ndLayout.setText(getString(R.string.str_network_error))
        mViewBinding.ndLayout.isShowRefresh(true)
        mViewBinding.ndLayout.visibility = View.VISIBLE
        mViewBinding.webView.visibility = View.GONE
        mViewBinding.ndLayout.setTipsClickListener {
            // 重新加载页面（如果有保存的URL，可以重新加载；否则可以尝试重新加载当前页面）
            val currentUrl = mViewBinding.webView.url
            if (currentUrl != null) {
                mViewBinding.webView.loadUrl(currentUrl)
            } else {
                // 如果没有URL，尝试重新加载
                mViewBinding.webView.reload()
            }
        }
    }

    /**
     * Uses "about:blank" as the origin for HTML content and url otherwise.
     */
    private fun isStartOrigin(pageUrl: String?) =
        isSameOrigin(if (htmlContent?.isNotEmpty() == true) "about:blank" else url, pageUrl)

    /**
     * Runs after every finished same-origin page, so window.__APP__INJECT__ gets the current
     * authorization and device values each time.
     */
    private fun injectAppParams(webView: WebView) {
        val params = JSONObject().apply {
            put("Authorization", "Bearer ${LoginUtils.getAuthorization()}")
            put("x-version", AppUtils.getAppVersionName())
            put("token", LoginUtils.getAuthorization())
            put("x-os", "android")
            put("sourceFrom", "drv")
            put("appType", "drv")
            put("deviceId", DeviceInfoUtils.getAndroidId())
        }
        // JSONObject.toString quotes and escapes the values, so the text can be assigned directly
        // as a JavaScript object literal.
        val jsonStr = params.toString()
        val jsIntent = """
            javascript:(function() {
                //__APP__INJECT__: {//}
                window.__APP__INJECT__ = $jsonStr;
            })()
        """.trimIndent().removePrefix("javascript:")

        // evaluateJavascript takes bare script, which is why the javascript: prefix was removed;
        // the null callback discards the result.
        webView.evaluateJavascript(jsIntent, null)
    }
}

/** Whether [pageUrl] has the scheme, host and port of [startUrl]; the app's token goes only to such pages. */
internal fun isSameOrigin(startUrl: String?, pageUrl: String?): Boolean {
    // A missing or empty value on either side counts as a different origin.
    if (startUrl.isNullOrEmpty() || pageUrl.isNullOrEmpty()) return false
    val start = Uri.parse(startUrl)
    val page = Uri.parse(pageUrl)
    return start.scheme == page.scheme && start.host == page.host && start.port == page.port
}
