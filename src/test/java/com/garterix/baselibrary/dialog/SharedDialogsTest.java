/*
 * Drives three shared dialogs through a real AppCompatActivity under Robolectric: the location
 * permission prompt, the verification prompt and the confirm sheet. Each test shows a dialog under
 * a fragment tag and finds its view by that tag with Ui.dialog. It then checks the texts, taps a
 * button, and checks the listener calls gathered in calls, the intent that was started, or that
 * the fragment is gone.
 */
package com.garterix.baselibrary.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garterix.baselibrary.R;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SharedDialogsTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own host activity
     * and an empty call list.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * Assumes the view with this id is a TextView; a missing id or another view type throws
     * instead of failing an assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theLocationPromptStaysUntilAButtonAndOpensTheSettings() {
        AuthDialog dialog = new AuthDialog().setClickListener(new AuthDialog.OnClickListener() {
            public void onQuit() { calls.add("quit"); }
            public void onOpen() { calls.add("open"); }
        });
        dialog.show(host.getSupportFragmentManager());
        View view = Ui.dialog(host, "AuthDialog");
        assertEquals("开启定位权限", text(view, R.id.title));
        // A back key sent straight to the dialog's window must leave it showing, so the prompt can
        // only be left through its buttons.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.getDialog().isShowing());

        Ui.click(view.findViewById(R.id.set));
        Intent settings = Ui.nextStarted();
        // Either settings action is accepted; the test does not fix which of the two the dialog
        // opens.
        assertTrue(Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())
                || Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction()));
        assertEquals(List.of("open"), calls);
        // No fragment under the tag means the settings button also dismissed the dialog after
        // reporting onOpen.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("AuthDialog"));
    }

    @Test
    public void theVerifyPromptLeadsToTheVerificationPage() {
        new VerifyDialog().show(host.getSupportFragmentManager());
        View view = Ui.dialog(host, "VerifyDialog");
        assertEquals("请先完成身份核验", text(view, R.id.title));
        Ui.click(view.findViewById(R.id.set));
        assertEquals("https://www.app.example/h5/#/login", Ui.nextStarted().getStringExtra("web_url"));
    }

    @Test
    public void theConfirmSheetShowsItsTextsAndReportsTheChoice() {
        CommonSheetDialog sheet = CommonSheetDialog.Companion.newInstance()
                .setCommonTips("取消行程")
                .setCommonContent("取消后，该行程将不再为您匹配顺路乘客")
                .setCancelGone(true)
                .setOnCommonListener(() -> calls.add("ok"));
        sheet.show(host.getSupportFragmentManager(), "sheet");
        View view = Ui.dialog(host, "sheet");
        assertEquals("取消行程", text(view, R.id.tv_common_tips));
        assertEquals(View.GONE, view.findViewById(R.id.tv_common_cancel).getVisibility());
        Ui.click(view.findViewById(R.id.tv_common_ok));

        assertEquals(List.of("ok"), calls);
        // The removal is awaited with Ui.waitFor instead of checked at once, so a dismissal that
        // finishes after the click still passes.
        Ui.waitFor("the sheet to close", () -> host.getSupportFragmentManager().findFragmentByTag("sheet") == null);
    }
}
