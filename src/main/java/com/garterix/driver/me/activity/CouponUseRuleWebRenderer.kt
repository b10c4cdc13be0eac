/*
 * Renders coupon usage rules, which arrive as HTML, inside a FrameLayout and falls back to a
 * styled TextView whenever the WebView cannot be created or its page fails to load.
 * bindCouponUseRule reuses or creates a tagged WebView in the container, configures it for static
 * content and wraps the HTML in a mobile page shell before loading it. When the page finishes, the
 * view's height is set from the rendered content height twice, once at once and once after a
 * delay. destroyCouponUseRuleWebView finds the same tagged view and tears it down, so it should be
 * called before the container goes away.
 */
package com.garterix.driver.me.activity

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import com.garterix.baselibrary.utils.HtmlUtils
import kotlin.math.ceil

/**
 * Tag shared by creation, reuse and destruction; it is the only way the WebView is found again
 * inside the container.
 */
private const val COUPON_USE_RULE_WEB_VIEW_TAG = "coupon_use_rule_web_view"
/**
 * Delay before the second height measurement, in case contentHeight is still zero or changes
 * shortly after the page reports finished.
 */
private const val CONTENT_HEIGHT_REFRESH_DELAY_MS = 300L

/**
 * 卡券使用规则 HTML 展示器。
 *
 * WebView 创建或加载失败时降级为文本展示。
 */
fun bindCouponUseRule(
    container: FrameLayout,
    fallbackTextView: TextView,
    html: String?
) {
    // A null HTML value becomes an empty page, and the same string feeds both the WebView and the
    // text fallback.
    val safeHtml = html.orEmpty()
    // A null result means creation failed, and createCouponUseRuleWebView has already shown the
    // fallback, so nothing else runs.
    val webView = createCouponUseRuleWebView(container, fallbackTextView, safeHtml) ?: return
    // The fallback may still be visible from an earlier failed bind on this container, so it is
    // hidden before the web view is shown again.
    fallbackTextView.visibility = View.GONE
    webView.visibility = View.VISIBLE
    webView.setBackgroundColor(Color.TRANSPARENT)
    webView.isVerticalScrollBarEnabled = false
    webView.isHorizontalScrollBarEnabled = false
    webView.overScrollMode = View.OVER_SCROLL_NEVER

    // 规则内容是静态 HTML，关闭 JavaScript 和 DOM Storage，不使用缓存。
    fun WebView.configureSettings() {
        settings.apply {
            javaScriptEnabled = false
            domStorageEnabled = false
            loadsImagesAutomatically = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            defaultTextEncodingName = "UTF-8"
            textZoom = 100
            // The safeBrowsingEnabled setting only exists from API 26 (O), so it is skipped on
            // older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true
            }
        }
    }
    webView.configureSettings()
    // A new client replaces any earlier one on each bind, so its callbacks always refer to the
    // current fallback view and HTML.
    webView.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            resizeToContent(view)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Only main-frame errors switch to text; a failing sub-resource such as one image
            // leaves the rendered page in place.
            if (request.isForMainFrame) {
                showFallback(view, fallbackTextView, safeHtml)
            }
        }

        // Pre-API-23 callback with no frame information, so any error reported here switches to
        // the text fallback.
        @Deprecated("Deprecated in Java", ReplaceWith("showFallback(view, fallbackTextView, safeHtml)"))
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            showFallback(view, fallbackTextView, safeHtml)
        }
    }
    // If loading throws, the HTML is still shown as plain styled text instead of leaving an empty
    // container.
    runCatching {
        webView.loadDataWithBaseURL(
            null,
            wrapCouponUseRuleHtml(safeHtml),
            "text/html",
            "UTF-8",
            null
        )
    }.onFailure {
        showFallback(webView, fallbackTextView, safeHtml)
    }
}

/**
 * 释放 container 内的规则 WebView。
 */
fun destroyCouponUseRuleWebView(container: FrameLayout) {
    // Does nothing when no rule WebView was ever added to this container.
    val webView = container.findViewWithTag<WebView>(COUPON_USE_RULE_WEB_VIEW_TAG) ?: return
    // Stops loading, blanks the page and resets the client so late callbacks cannot touch the
    // fallback view; then the view is detached before destroy(). Any exception is swallowed.
    runCatching {
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.webViewClient = WebViewClient()
        container.removeView(webView)
        webView.destroy()
    }
}

private fun createCouponUseRuleWebView(
    container: FrameLayout,
    fallbackTextView: TextView,
    html: String
): WebView? {
    // 复用 container 内已有实例。
    val existingWebView = container.findViewWithTag<WebView>(COUPON_USE_RULE_WEB_VIEW_TAG)
    // An existing view is returned as is; the caller reapplies settings, the client and content on
    // every bind.
    if (existingWebView != null) {
        return existingWebView
    }
    return runCatching {
        WebView(container.context).apply {
            tag = COUPON_USE_RULE_WEB_VIEW_TAG
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Keeps the view at least one pixel tall while WRAP_CONTENT has nothing measured yet.
            minimumHeight = 1
            // Index 0 puts the WebView first in drawing order, beneath any views already in the
            // container.
            container.addView(this, 0)
        }
    }.getOrElse {
        // No WebView exists on this path, so only the text view is updated.
        showFallback(null, fallbackTextView, html)
        null
    }
}

/**
 * The fallback shows the raw HTML converted to styled text by HtmlUtils.fromHtml.
 */
private fun showFallback(webView: WebView?, fallbackTextView: TextView, html: String) {
    webView?.visibility = View.GONE
    fallbackTextView.visibility = View.VISIBLE
    fallbackTextView.text = HtmlUtils.fromHtml(html)
}

private fun resizeToContent(webView: WebView) {
    // 立即刷新一次高度，延迟后再刷新一次。
    webView.post { applyContentHeight(webView) }
    webView.postDelayed({ applyContentHeight(webView) }, CONTENT_HEIGHT_REFRESH_DELAY_MS)
}

private fun applyContentHeight(webView: WebView) {
    // contentHeight is in CSS pixels and is scaled into view pixels; for example, 201 × 2.625 =
    // 527.625, which rounds up to 528.
    val contentHeight = webView.contentHeight
    // Zero means the content is not laid out yet, so the current height is kept until the next
    // refresh.
    if (contentHeight <= 0) return
    val targetHeight = ceil(contentHeight * webView.scale).toInt().coerceAtLeast(1)
    // Skips reassigning layout params when the height already matches, which avoids a redundant
    // layout request.
    if (webView.layoutParams.height == targetHeight) return
    // Reassigning layoutParams, rather than only mutating height, makes the view request a new
    // layout.
    webView.layoutParams = webView.layoutParams.apply {
        height = targetHeight
    }
}

/**
 * 为后台 HTML 包一层页面结构和移动端通用样式。
 */
private fun wrapCouponUseRuleHtml(content: String): String =
    """
    <!doctype html>
    <html>
    <head>
        <meta charset="utf-8">
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
        <style>
            /* 保留后台内联样式优先级，这里只补移动端容器和媒体元素的通用约束。 */
            html, body {
                margin: 0;
                padding: 0;
                color: #333333;
                font-size: 14px;
                overflow-wrap: break-word;
                word-break: break-word;
                background: transparent;
            }
            body > :first-child {
                margin-top: 0;
            }
            body > :last-child {
                margin-bottom: 0;
            }
            img, video {
                max-width: 100%;
                height: auto;
            }
            table {
                max-width: 100%;
            }
            * {
                box-sizing: border-box;
            }
        </style>
    </head>
    <body>$content</body>
    </html>
    """.trimIndent()
