/*
 * Shows the safety-protection page in a WebView that is built in code, added to webViewLayout in
 * initData, and torn down in onDestroy. The page address is fixed in initData, so route extras
 * such as "web_url" have no effect here. Keeping the view in a field lets onDestroy detach it from
 * its parent before destroying it.
 */
package com.garterix.driver.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.garterix.baselibrary.base.BaseActivity;
import com.garterix.baselibrary.statusbar.StatusBarCompat;
import com.garterix.driver.R;
import com.garterix.driver.databinding.ActivitySafeProtectionBinding;

@Route(path = "/App/SafeProtectionActivity")
public class SafeProtectionActivity extends BaseActivity<ActivitySafeProtectionBinding> {
    /**
     * Holds the only reference to the code-built WebView; it is set in initData and cleared in
     * onDestroy.
     */
    private WebView mWebView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_protection;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        StatusBarCompat.setTransStatusBar(this, true);

        // Built with the activity context rather than declared in the layout, so that its lifetime
        // is handled by hand in onDestroy.
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // RelativeLayout params fill the container, which assumes webViewLayout is a
        // RelativeLayout.
        mViewBinding.webViewLayout.addView(mWebView);

        //设置支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置不允许https访问http协议
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //WebView加载web资源
        mWebView.loadUrl("https://www.app-host.example/document/safe.html");
    }

    @Override
    public void initListener() {
        mViewBinding.back.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        // Null check guards against onDestroy running when initData never created the view.
        if (mWebView != null) {
            // The view is detached first, because destroy should be called only once the WebView
            // is no longer attached to the view hierarchy.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        // Base cleanup runs after the WebView is released.
        super.onDestroy();
    }
}
