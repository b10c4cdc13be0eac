package com.garterix.baselibrary.dialog

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.os.bundleOf
import com.garterix.baselibrary.R
import com.garterix.baselibrary.base.BaseDialogFragment

/**
 * Shows a web page (such as a help text) in a dialog; the button below closes it. The url is set
 * before the dialog is shown, and kept in the arguments so that a re-created dialog loads it too.
 */
class WebDialog : BaseDialogFragment() {

    fun setUrl(url: String) = apply {
        arguments = bundleOf("url" to url)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_web

    override fun bindView(view: View) {
        val webView: WebView = view.findViewById(R.id.webView)
        // Links open inside the dialog rather than in a browser.
        webView.webViewClient = WebViewClient()
        arguments?.getString("url")?.let { webView.loadUrl(it) }
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
    }
}
