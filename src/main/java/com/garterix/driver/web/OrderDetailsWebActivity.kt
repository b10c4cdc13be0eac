/*
 * Hosts a WebView that shows either a remote page from url or a fragment of HTML from htmlContent,
 * and htmlContent wins when both are non-empty. initData applies the settings and installs a
 * WebChromeClient and a WebViewClient. Those clients share hasMainFrameLoadError to decide whether
 * the page or the ndLayout error view stays visible. The chrome client also shares
 * valueCallbackArray with onActivityResult, so file picks reach the page. When a finished page
 * matches the starting address, app parameters are pushed into window.__APP__INJECT__. The fields
 * title, url and htmlContent must be filled from the intent before initData runs, because it reads
 * them only once.
 */
package com.garterix.driver.web

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.KeyEvent
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.garterix.baselibrary.utils.LoginUtils
import com.garterix.driver.JsBridge
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityOrderDetailsWebBinding
import com.xhchuxing.pinkieandroid.util.DeviceInfoUtils
import org.json.JSONObject

@Route(path = "/App/OrderDetailsWebActivity")
class OrderDetailsWebActivity : BaseActivity<ActivityOrderDetailsWebBinding>() {

    /**
     * Default title, replaced by the "title" extra when one is supplied.
     */
    @JvmField
    var title = "拇指顺风车"

    @JvmField
    var url: String? = null

    /**
     * Raw HTML body; when non-empty it is wrapped in a page shell and loaded instead of url.
     */
    @JvmField
    var htmlContent: String? = null

    /**
     * Set only by a failed main-frame request and cleared at each page start, so onPageFinished
     * does not hide the error view that onReceivedError just showed.
     */
    private var hasMainFrameLoadError = false

    private var valueCallback: ValueCallback<Uri>? = null
    private var valueCallbackArray: ValueCallback<Array<Uri>>? = null
    /**
     * Passed to startActivityForResult and matched in onActivityResult to route the chooser result
     * back to valueCallbackArray.
     */
    private val requestCodeFileChooser = 0x1010
    private val resultCodeFileChooser = 0x1011

    override fun initListener() {
    }

    override fun getLayoutId(): Int = R.layout.activity_order_details_web

    override fun initData() {
        mTitleBar.setTitle(title)
        // 获取 WebSettings 对象
        val webSettings = mViewBinding.webView.settings

        // 启用 JavaScript (默认关闭，必须显式开启)
        webSettings.javaScriptEnabled = true
        // 显示图片
        webSettings.loadsImagesAutomatically = true
        // 缩放页面以适应屏幕
        webSettings.loadWithOverviewMode = true
        // 使用宽视图模式
        webSettings.useWideViewPort = true
        // 启用 DOMStorage API (支持 localStorage 和 sessionStorage)
        webSettings.domStorageEnabled = true
        // 启用数据库存储
        webSettings.databaseEnabled = true
        // 不允许 HTTPS 页面加载 HTTP 资源
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // 允许文件访问
        webSettings.allowFileAccess = true
        // 允许 Content URL 访问 (可选)
        webSettings.allowContentAccess = true
        // 不使用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 启用缩放控制 (可选)
        webSettings.setSupportZoom(true)
        // Built-in zoom with hidden on-screen controls leaves pinch-to-zoom as the only way to
        // zoom.
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        // 设置默认文本编码
        webSettings.defaultTextEncodingName = "UTF-8"
        // 设置媒体播放需要用户手势 (可选，设为 false 允许自动播放视频)
        webSettings.mediaPlaybackRequiresUserGesture = false
        // 允许自动打开窗口 (处理 target="_blank" 的链接)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 不支持多窗口
        webSettings.setSupportMultipleWindows(false)
        // 设置 WebChromeClient (用于处理控制台日志、进度条、文件选择)
        mViewBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // 将控制台消息输出到日志
                Log.d(
                    TAG,
                    "Console: ${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
                )
                // Returning true marks the message as handled, so WebView does not log it a second
                // time.
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.d(TAG, "Loading progress: $newProgress%")
                // 在这里更新加载进度条
                mViewBinding.progressbar.progress = newProgress
                // The bar shows only mid-load: a progress of 45 shows it, while 0 and 100 hide it.
                mViewBinding.progressbar.visibility =
                    if (newProgress in 1..99) VISIBLE else GONE
            }

            // 处理文件上传/选择等操作
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // 确保之前的 valueCallback 被重置
                valueCallbackArray?.onReceiveValue(null)
                // Stored so onActivityResult can deliver the picked files; an earlier pending
                // request was answered with null just before, so the page is not left waiting on
                // it.
                valueCallbackArray = filePathCallback

                // createIntent builds a picker from the page's request; if starting it throws, the
                // field is cleared and false tells WebView the request was not taken.
                return try {
                    startActivityForResult(fileChooserParams.createIntent(), requestCodeFileChooser)
                    true // 表示已处理
                } catch (e: Exception) {
                    // 启动失败
                    valueCallbackArray = null
                    false
                }
            }
        }
        mViewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Cleared on every new navigation so an error from a previous page does not keep
                // the error view up.
                hasMainFrameLoadError = false
                Log.d(TAG, "onPageStarted: $url")
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.d(TAG, "onPageFinished: $url")
                // Skipped after a main-frame error; otherwise the failed load, which still reaches
                // onPageFinished, would swap the error view back out.
                if (!hasMainFrameLoadError) {
                    mViewBinding.webView.visibility = VISIBLE
                    mViewBinding.ndLayout.visibility = GONE
                }
                // Only the start page gets the parameters; pages reached by following links do
                // not.
                if (isStartOrigin(url)) {
                    injectAppParams(view)
                }
            }

            // 处理页面加载错误
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                Log.e(TAG, "onReceivedError: ${error.errorCode} - ${error.description}")
                // Failures of images, scripts and other subresources are only logged; only the
                // top-level document switches the view.
                if (!request.isForMainFrame) {
                    return
                }
                hasMainFrameLoadError = true
                when (error.errorCode) {
                    WebViewClient.ERROR_HOST_LOOKUP -> {
                        // 域名解析失败，显示网络错误提示
                        loadingFailureView()
                    }

                    // Besides showing the error view, a failed connection also wipes the cache,
                    // back history and form data.
                    WebViewClient.ERROR_CONNECT -> {
                        // 连接失败，清除缓存后显示网络错误提示
                        mViewBinding.webView.clearCache(true)
                        mViewBinding.webView.clearHistory()
                        mViewBinding.webView.clearFormData()
                        loadingFailureView()
                    }

                    else -> {
                        // Any other main-frame error keeps the WebView shown, so whatever the
                        // engine rendered for the failure stays visible.
                        mViewBinding.webView.visibility = VISIBLE
                        mViewBinding.ndLayout.visibility = GONE
                    }
                }
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Cancelling aborts the load for any certificate problem, whatever primaryError
                // reports.
                Log.e(TAG, "onReceivedSslError: ${error.primaryError}")
                // 证书校验失败时取消加载
                handler.cancel()
            }

            // 所有链接都在当前 WebView 中加载
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Every navigation, whatever its scheme, is loaded again in this same WebView, and
                // returning true stops the default handling.
                val url = request.url.toString()
                Log.d(TAG, "shouldOverrideUrlLoading: $url")
                view.loadUrl(url)
                return true
            }
        }

        Log.d(TAG, "Loading URL: $url")

        // An empty string counts as absent, so htmlContent "" falls through to url; if both are
        // empty or null, nothing is loaded.
        if (!htmlContent.isNullOrEmpty()) {
            // The shell adds a UTF-8 charset, a fixed device-width viewport and CSS that keeps
            // images, video and tables within the screen width; htmlContent is inserted as is.
            val htmlWrapper = """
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
            // With a null base URL the document's address is about:blank, which is why
            // isStartOrigin compares against about:blank in this mode.
            mViewBinding.webView.loadDataWithBaseURL(null, htmlWrapper, "text/html", "utf-8", null)
        } else if (!url.isNullOrEmpty()) {
            mViewBinding.webView.loadUrl(url!!)
        }

        // Exposes a JsBridge bound to this activity to page scripts under the global name
        // AndroidBridge.
        mViewBinding.webView.addJavascriptInterface(JsBridge(this), "AndroidBridge")

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //点击返回按钮时触发。
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack() // 返回 WebView 的上一页
            return true // 事件已处理，不再向上传递
        }
        return super.onKeyDown(keyCode, event) // 否则返回系统默认行为（关闭 Activity）
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseResult maps the result code and intent to the chosen URIs, or to null when nothing
        // was picked; the field is then cleared so the callback fires once.
        if (requestCode == requestCodeFileChooser) {
            valueCallbackArray?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
            valueCallbackArray = null
        }
    }

    /**
     * Swaps in the network error view and sets its retry tap, replacing the listener on each
     * failure.
     */
    private fun loadingFailureView() {
        mViewBinding.ndLayout.setImage(com.example.resources.R.mipmap.ic_net_error)
        mViewBinding.ndLayout.setText(getString(R.string.str_network_error))
        mViewBinding.ndLayout.isShowRefresh(true)
        mViewBinding.ndLayout.visibility = VISIBLE
        mViewBinding.webView.visibility = GONE
        mViewBinding.ndLayout.setTipsClickListener {
            // The local named title holds the WebView's current URL; that URL is loaded again, or
            // the page is reloaded when WebView reports none.
            val title = mViewBinding.webView.url
            if (title != null) {
                mViewBinding.webView.loadUrl(title)
            } else {
                mViewBinding.webView.reload()
            }
        }
    }

    /**
     * Picks the address the page started from, about:blank for HTML content and url otherwise, and
     * passes it with pageUrl to isSameOrigin.
     */
    private fun isStartOrigin(pageUrl: String?) =
        isSameOrigin(if (!htmlContent.isNullOrEmpty()) "about:blank" else url, pageUrl)

    // 将App参数注入到WebView中，供前端JS读取
    private fun injectAppParams(wv: WebView) {
        // JSONObject.toString quotes and escapes each value, so the string is a valid JavaScript
        // object literal containing for example "x-os":"android" and "appType":"drv".
        val paramsJson = JSONObject().apply {
            put("Authorization", "Bearer ${LoginUtils.getAuthorization()}")
            put("x-version", AppUtils.getAppVersionName())
            put("token", LoginUtils.getAuthorization())
            put("x-os", "android")
            put("sourceFrom", "drv")
            put("appType", "drv")
            put("deviceId", DeviceInfoUtils.getAndroidId())
        }.toString()

        val jsCode = """
            javascript:(function() {
                //__APP__INJECT__: {//}
                window.__APP__INJECT__ = $paramsJson;
            })()
        """.trimIndent()
        // evaluateJavascript takes plain script, so the javascript: prefix is stripped before the
        // function runs and assigns the object to window.__APP__INJECT__.
        wv.evaluateJavascript(jsCode.removePrefix("javascript:"), null)
    }

    companion object {
        private const val TAG = "OrderDetailsWebActivity"
    }
}
