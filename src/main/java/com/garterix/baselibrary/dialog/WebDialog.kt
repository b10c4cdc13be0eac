package com.garterix.baselibrary.dialog

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.garterix.baselibrary.R
import com.garterix.baselibrary.base.BaseDialogFragment

/**
 * Shows a web page (such as a help text) in a dialog; the button below closes it. The url is set
 * before the dialog is shown.
 */
class WebDialog : BaseDialogFragment() {

    private var url: String? = null

    fun setUrl(url: String) = apply {
        this.url = url
    }

    override fun getLayoutRes(): Int = R.layout.dialog_web

    override fun bindView(view: View) {
        val webView: WebView = view.findViewById(R.id.webView)
        // Links open inside the dialog rather than in a browser.
        webView.webViewClient = WebViewClient()
        url?.let { webView.loadUrl(it) }
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
    }
}
