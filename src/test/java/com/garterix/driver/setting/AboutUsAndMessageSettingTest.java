/*
 * Robolectric tests of the about screen and the message setting screen. The first opens the about
 * screen by router path and checks its title and version line. The second checks that the push
 * switch, stored under isPush, starts on, turns off with one tap, and is read back by a new
 * screen.
 */
package com.garterix.driver.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.driver.R;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AboutUsAndMessageSettingTest {

    @Test
    public void aboutUsShowsTheVersionOfThePackage() {
        ARouter.getInstance().build("/App/AboutUsActivity").navigation();
        AboutUsActivity activity = Ui.launch(AboutUsActivity.class, Ui.nextStarted());

        assertEquals("关于我们", activity.mViewBinding.titleBar.getTitleTextView().getText().toString());
        assertEquals("当前版本 V1.0.0(1)", activity.mViewBinding.tvVersion.getText().toString());
    }

    @Test
    public void theMessageSwitchIsOnUntilTurnedOffAndStaysAsLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity.class);
        MessageSettingActivity activity = Ui.launch(MessageSettingActivity.class, intent);
        // Read with the default false, so the test passes only if launch stored true.
        assertTrue(SharedPreferencesUtils.getInstance().get("isPush", false));

        Ui.click(activity.mViewBinding.ivBtn);
        // One tap stores false; the default true means the stored value decides.
        assertFalse(SharedPreferencesUtils.getInstance().get("isPush", true));

        MessageSettingActivity again = Ui.launch(MessageSettingActivity.class, intent);
        // A second launch with the same intent shows the off icon, taken from the stored value.
        assertEquals(R.mipmap.btn_off, shadowOf(again.mViewBinding.ivBtn.getDrawable()).getCreatedFromResId());
    }
}
