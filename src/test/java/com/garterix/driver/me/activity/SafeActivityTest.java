/*
 * Robolectric tests of the safety screens: the trip recording switch, the location badge, and the
 * entries that open web pages and the dialer. Screens are launched straight from explicit intents,
 * and clicks that start other screens are caught through Ui.nextStarted() and launched from that
 * intent where needed. The recording state lives in shared preferences under isOpen; the record
 * screen writes it and the safety screen's label reflects it.
 */
package com.garterix.driver.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garterix.baselibrary.constant.Constants;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.driver.R;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.Ui;
import com.garterix.driver.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SafeActivityTest {

    /**
     * Launches with a plain explicit intent that carries no extras.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Ui.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void tripRecordingGoesOffOnlyAfterConfirmingAndTheSafetyCentreFollows() {
        SafeActivity safe = open(SafeActivity.class);
        assertEquals("已开启", text(safe.mViewBinding.tvRecord));
        Ui.click(safe.mViewBinding.layoutRecord);
        // Launched from the intent the safety screen started; the safety screen stays alive for
        // the later label checks.
        SafeRecordActivity record = Ui.launch(SafeRecordActivity.class, Ui.nextStarted());

        Ui.click(record.mViewBinding.ivBtn);
        View dialog = Ui.dialog(record, "recordDialog");
        assertEquals("确定关闭行程录音吗？", text(dialog.findViewById(R.id.dialogTitle)));
        // The sure button keeps recording on: the switch still shows btn_on.
        Ui.click(dialog.findViewById(R.id.sure));
        assertEquals(R.mipmap.btn_on, shadowOf(record.mViewBinding.ivBtn.getDrawable()).getCreatedFromResId());
        assertTrue(SharedPreferencesUtils.getInstance().get("isOpen", true));

        Ui.click(record.mViewBinding.ivBtn);
        // The dialog's cancel button is what turns recording off; the flag is read with the
        // opposite default, true, so only a stored false passes.
        Ui.click(Ui.dialog(record, "recordDialog").findViewById(R.id.cancel));
        assertFalse(SharedPreferencesUtils.getInstance().get("isOpen", true));
        // The safety screen, still open behind, updates its label as well.
        assertEquals("未开启", text(safe.mViewBinding.tvRecord));

        // Turning recording back on needs no dialog; the default false means only a stored true
        // passes.
        Ui.click(record.mViewBinding.ivBtn);
        assertTrue(SharedPreferencesUtils.getInstance().get("isOpen", false));
        assertEquals("已开启", text(safe.mViewBinding.tvRecord));
    }

    @Test
    public void theLocationBadgeFollowsTheLocationPermission() {
        assertEquals("未开启", text(open(SafeActivity.class).mViewBinding.tvLocation));
        // A fresh screen is opened after the grant, so the badge reads the new permission state at
        // launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("已授权", text(open(SafeActivity.class).mViewBinding.tvLocation));
    }

    @Test
    public void theSafetyPagesOpenTheirPagesAndTheDialer() {
        SafeActivity safe = open(SafeActivity.class);
        Ui.click(safe.mViewBinding.tvRight);
        Intent faq = Ui.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("常见问题", faq.getStringExtra("title"));
        assertEquals("https://www.app-host.example/document/faq.html", faq.getStringExtra("web_url"));
        Ui.click(safe.mViewBinding.layoutSafe);
        Intent protection = Ui.nextStarted();
        // The safety protection entry passes Constants.AUTH_H5 as its web_url.
        assertEquals(Constants.AUTH_H5, protection.getStringExtra("web_url"));

        // Launched from that intent; its WebView is the first child of the layout.
        SafeProtectionActivity page = Ui.launch(SafeProtectionActivity.class, protection);
        WebView webView = (WebView) page.mViewBinding.webViewLayout.getChildAt(0);
        assertEquals("https://www.app-host.example/document/safe.html", shadowOf(webView).getLastLoadedUrl());

        Ui.click(open(SafeCallActivity.class).mViewBinding.layout110);
        Intent dial = Ui.nextStarted();
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());

        SafeNumberActivity number = open(SafeNumberActivity.class);
        assertTrue(text(number.mViewBinding.tv1).contains("加密处理"));
    }
}
