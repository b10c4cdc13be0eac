/*
 * Robolectric tests of account cancellation against the in-process server. check() taps the button
 * and waits for the dialog that carries the server's answer. The account must stay until the
 * driver confirms, and confirming removes it on the server and clears the jwt. A driver who has
 * been reported online first gets a dialog that explains why and offers no confirm button.
 */
package com.garterix.driver.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garterix.baselibrary.net.ApiManager;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.driver.R;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.SignIn;
import com.garterix.driver.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class AccountCancelActivityTest {

    /** Asks the server whether the account may go and returns the dialog with the answer. */
    private static View check(AccountCancelActivity activity) {
        Ui.click(activity.mViewBinding.btn);
        // Waits for the view as well: a fragment found by tag may not have created its view yet,
        // and Ui.dialog needs the views.
        Ui.waitFor("the cancellation dialog", () -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AccountCancelDialog");
            return dialog != null && dialog.getView() != null;
        });
        return Ui.dialog(activity, "AccountCancelDialog");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AccountCancelActivity open() {
        return Ui.launch(AccountCancelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCancelActivity.class));
    }

    @Test
    public void confirmingTheCancellationRemovesTheAccountAndClearsTheSignIn() {
        SignIn.driver("13800000011");
        AccountCancelActivity activity = open();
        assertEquals("账号注销", activity.mTitleBar.getTitleTextView().getText().toString());

        View dialog = check(activity);
        assertEquals("注销账号", text(dialog, R.id.title));
        assertEquals("注销后，账号信息、钱包余额及历史订单将无法找回，确定要注销账号吗？", text(dialog, R.id.desc));
        // The check alone must leave the account on the server.
        assertNotNull("the check removes nothing", StubServer.start().area(Accounts.class).driverByMobile("13800000011"));
        Ui.click(dialog.findViewById(R.id.set));

        // The default is "none", so only a stored empty string passes; waiting covers the
        // asynchronous removal.
        Ui.waitFor("the sign-in to be cleared", () -> SharedPreferencesUtils.getInstance().get("jwt", "none").isEmpty());
        assertNull(StubServer.start().area(Accounts.class).driverByMobile("13800000011"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void anOnlineDriverIsToldWhyAndKeepsTheAccount() throws Exception {
        SignIn.driver("13800000012");
        // The device reports itself online through the app's own service.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ApiManager.INSTANCE.getApi().stateChange(Map.of("deviceState", 1), (Continuation) continuation));
        AccountCancelActivity activity = open();

        View dialog = check(activity);
        assertEquals("温馨提示", text(dialog, R.id.title));
        assertEquals("您当前处于在线状态，请先下线后再注销账号", text(dialog, R.id.desc));
        // There is no confirm button, so the driver can only close the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.set).getVisibility());
        assertEquals("我知道了", text(dialog, R.id.cancel));
        Ui.click(dialog.findViewById(R.id.cancel));

        assertNotNull(StubServer.start().area(Accounts.class).driverByMobile("13800000012"));
        // The default is an empty string, so an absent or cleared jwt fails.
        assertEquals(false, SharedPreferencesUtils.getInstance().get("jwt", "").isEmpty());
    }
}
