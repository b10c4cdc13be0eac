/*
 * Robolectric tests of the settings screen: logout, the entries that lead to other screens and
 * pages, and the hotline dialog across recreation. Dialogs are found by the tag SettingActivity,
 * and their view ids come from the base library's R imported here. The logout test checks which
 * preferences are removed and which stay.
 */
package com.garterix.driver.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garterix.baselibrary.R;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.SignIn;
import com.garterix.driver.testing.Ui;
import com.garterix.driver.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open() {
        return Ui.launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void logoutAfterConfirmingClearsTheSignInButKeepsTheConsent() {
        SignIn.driver("13800000001");
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        // is_first and phone_number are both set, so logout can be seen to keep one and remove the
        // other.
        prefs.put("is_first", false);
        prefs.put("phone_number", "13800000001");
        SettingActivity activity = open();
        assertEquals("设置", activity.mTitleBar.getTitleTextView().getText().toString());

        Ui.click(activity.mViewBinding.tvLogout);
        View dialog = Ui.dialog(activity, "SettingActivity");
        assertEquals("退出登录", text(dialog, R.id.tv_common_tips));
        assertEquals("确定要退出当前账号吗？", text(dialog, R.id.tv_common_content));
        Ui.click(dialog.findViewById(R.id.tv_common_ok));

        // jwt is reset to an empty string rather than removed, since the default "none" is not
        // returned.
        assertEquals("", prefs.get("jwt", "none"));
        // phone_number is removed, so the default comes back.
        assertEquals("none", prefs.get("phone_number", "none"));
        // The default is true, so only the stored false passes: the consent flag outlives logout.
        assertFalse(prefs.get("is_first", true));
        // Logout also finishes the settings screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entriesOpenThePrivacyPageTheHotlineAndTheOtherSettings() {
        SettingActivity activity = open();

        Ui.click(activity.mViewBinding.tvPrivacyPolicy);
        Intent web = Ui.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertEquals("https://www.carpool.example/document/privacyPolicy.html", web.getStringExtra("web_url"));

        Ui.click(activity.mViewBinding.tvCustomerServiceHotline);
        // Same tag as the logout dialog; the hotline dialog shows the number on its call button.
        View hotline = Ui.dialog(activity, "SettingActivity");
        assertEquals("拨打02155501234", text(hotline, R.id.tv_service_hotline_call));
        // Clicking the call button starts the dialer with the number as a tel: URI.
        Ui.click(hotline.findViewById(R.id.tv_service_hotline_call));
        Intent dial = Ui.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02155501234", dial.getDataString());

        Ui.click(activity.mViewBinding.tvAboutUs);
        assertEquals(AboutUsActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        Ui.click(activity.mViewBinding.tvAccountCancellation);
        assertEquals(AccountCancelActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        Ui.click(activity.mViewBinding.tvMessageSetting);
        assertEquals(MessageSettingActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    /** The hotline dialog comes back with its number when the screen is recreated (dark mode, a restored process). */
    @Test
    public void theHotlineDialogSurvivesARecreate() {
        // Built with a controller rather than Ui.launch, so recreate() can be called.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
        Ui.click(screen.get().mViewBinding.tvCustomerServiceHotline);
        // Makes sure the dialog is showing before the recreate.
        Ui.dialog(screen.get(), "SettingActivity");
        screen.recreate();
        // The dialog on the new activity must show the number again.
        assertEquals("拨打02155501234", text(Ui.dialog(screen.get(), "SettingActivity"), R.id.tv_service_hotline_call));
    }
}
