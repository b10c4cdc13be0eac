/*
 * Tests the app's web pages, each reached the way the app reaches it: a router navigation with a
 * title and either an address or an HTML string, after which the started intent is launched as a
 * real activity. Assertions read the activity's shadow WebView for the title, what was loaded, the
 * script injected once a page finishes, how a file chooser request is forwarded, and the points
 * mall's page without a title bar whose back button closes it.
 */
package com.garterix.driver.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.driver.JsBridge;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.SignIn;
import com.garterix.driver.testing.Ui;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppTestRunner.class)
public class WebPagesTest {

    /**
     * The router starts activities on the application, so the intent is taken from there and then
     * launched by hand; the extras key decides whether the page gets an address or HTML content.
     */
    private static <T extends Activity> T open(Class<T> type, String route, String title, String key, String value) {
        ARouter.getInstance().build(route).withString("title", title).withString(key, value).navigation();
        return Ui.launch(type, Ui.nextStarted());
    }

    @Test
    public void theCommonWebPageShowsItsTitleAndLoadsItsAddressOrItsHtml() {
        CommonWebViewActivity page = open(CommonWebViewActivity.class, "/App/CommonWebViewActivity",
                "隐私政策", "web_url", "https://www.carpool.example/document/privacyPolicy.html");
        assertEquals("隐私政策", page.mTitleBar.getTitleTextView().getText().toString());
        assertEquals("https://www.carpool.example/document/privacyPolicy.html",
                shadowOf(page.mViewBinding.webView).getLastLoadedUrl());

        CommonWebViewActivity notice = open(CommonWebViewActivity.class, "/App/CommonWebViewActivity",
                "公告详情", "web_html_content", "<p>春运期间注意安全</p>");
        // HTML content is loaded with a base URL rather than as an address, so the data of that
        // call is what is checked.
        assertEquals("<p>春运期间注意安全</p>", shadowOf(notice.mViewBinding.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theOrderDetailPageHandsTheSignInAndDeviceToThePage() throws Exception {
        // Signing in first stores the jwt in preferences; reading it after sign-in gives the value
        // the page must pass on.
        SignIn.driver("13800000021");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9e1a");
        String jwt = SharedPreferencesUtils.getInstance().get("jwt", "");
        OrderDetailsWebActivity page = open(OrderDetailsWebActivity.class, "/App/OrderDetailsWebActivity",
                "订单详情", "web_url", "https://h5.example/order/detail?id=7");
        ShadowWebView web = shadowOf(page.mViewBinding.webView);
        assertEquals("订单详情", page.mTitleBar.getTitleTextView().getText().toString());
        assertEquals("https://h5.example/order/detail?id=7", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("AndroidBridge") instanceof JsBridge);

        // The shadow WebView does not finish loads by itself, so the client's callback is invoked
        // directly to trigger the injection.
        web.getWebViewClient().onPageFinished(page.mViewBinding.webView, web.getLastLoadedUrl());
        String script = web.getLastEvaluatedJavascript();
        // Takes the text after the first "= " up to the last ';' as a JSON object, expecting the
        // script to assign one object literal.
        JSONObject injected = new JSONObject(script.substring(script.indexOf("= ") + 2, script.lastIndexOf(';')));
        assertEquals("Bearer " + jwt, injected.getString("Authorization"));
        assertEquals(jwt, injected.getString("token"));
        assertEquals("1.0.0", injected.getString("x-version"));
        assertEquals("drv", injected.getString("appType"));
        assertEquals("5f2c9e1a", injected.getString("deviceId"));
    }

    @Test
    public void aFileInputOfThePageOpensTheChooserItAsksFor() {
        OrderDetailsWebActivity page = open(OrderDetailsWebActivity.class, "/App/OrderDetailsWebActivity",
                "订单详情", "web_url", "https://h5.example/order/complaint");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        boolean shown = shadowOf(page.mViewBinding.webView).getWebChromeClient().onShowFileChooser(page.mViewBinding.webView,
                uris -> { }, new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return pick; }
                });
        assertTrue(shown);
        // The chooser intent must be started for a result from the page itself, so the pick can
        // come back to the WebView.
        assertEquals(pick, shadowOf(page).getNextStartedActivityForResult().intent);
    }

    @Test
    public void thePointsMallShowsGivenHtmlWithoutTheTitleBar() {
        IntegralWebActivity mall = open(IntegralWebActivity.class, "/App/IntegralWebActivity",
                "积分商城", "web_html_content", "<h1>积分兑换</h1>");
        assertEquals(View.GONE, mall.mTitleBar.getVisibility());
        // The given HTML is expected wrapped in a body element rather than loaded as is.
        assertTrue(shadowOf(mall.mViewBinding.webView).getLastLoadDataWithBaseURL().data.contains("<body><h1>积分兑换</h1></body>"));
        // Ui.click idles 600 ms first, so the app's 500 ms double-tap guard does not drop this
        // tap.
        Ui.click(mall.mViewBinding.ivBack);
        assertTrue(mall.isFinishing());
    }
}
