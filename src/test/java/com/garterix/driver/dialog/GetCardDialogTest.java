/*
 * Shows the daily gift dialog on a bare AppCompatActivity and checks the rewards it lists, its
 * receive and use buttons, and how the daily grant and the shown flag behave when the day changes.
 * show opens the dialog through its companion factory and waits until its RecyclerView has rows;
 * rewards reads each row's type and count text. The Coupons area of StubServer is shared by both
 * tests. Its clock decides which day a grant belongs to, and available reports how many unblock
 * cards the driver holds.
 */
package com.garterix.driver.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.baselibrary.utils.DailyStorage;
import com.garterix.driver.R;
import com.garterix.driver.me.activity.CouponsActivity;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.SignIn;
import com.garterix.driver.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.Coupons;
import stubserver.StubServer;

/** The daily gift dialog on its own (MainActivity shows it once a day). */
@RunWith(AppTestRunner.class)
public class GetCardDialogTest {

    /**
     * The Coupons area is taken once per test instance; the second test moves its clock forward a
     * day.
     */
    private final Coupons coupons = StubServer.start().area(Coupons.class);

    @Test
    public void showsTodaysRewardAndUseOpensTheCoupons() {
        SignIn.driver("13800000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View dialog = show(host);
        // Each row reads as type, then count, in the order the server returns the rewards.
        assertEquals(List.of("解封卡 1张", "转单卡 2张"), rewards(dialog));

        Ui.click(dialog.findViewById(R.id.tv_receive_now));
        assertEquals("领取成功", Ui.lastToast());
        Ui.click(dialog.findViewById(R.id.tv_use_now));
        // Use opens the coupons screen and also dismisses the dialog, so no fragment is left under
        // its tag.
        assertEquals(CouponsActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("GetCardDialog"));
    }

    @Test
    public void theRewardIsGrantedOnceADayAndTheShownFlagLastsTheDay() {
        Accounts.Driver driver = SignIn.driver("13800000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(2, rewards(show(host)).size());
        Ui.click(Ui.dialog(host, "GetCardDialog").findViewById(R.id.iv_close));
        assertEquals(2, rewards(show(host)).size());
        // After closing and showing again on the same day, the dialog still lists two rewards and
        // the driver still holds one unblock card, so the second show granted nothing.
        assertEquals(1, coupons.available(driver, "unblock_card"));

        // DailyStorage keeps a companion entry with the suffix _date next to each value. Rewriting
        // that date to a past day makes getIfValid return null, which shows that the flag lasts
        // only for its own day.
        DailyStorage storage = new DailyStorage(host);
        storage.saveForToday("today_get_card_dialog_shown", true);
        assertTrue(storage.getIfValid("today_get_card_dialog_shown", boolean.class));
        RuntimeEnvironment.getApplication().getSharedPreferences("daily_storage", Context.MODE_PRIVATE).edit()
                .putString("today_get_card_dialog_shown_date", "20000101").commit();
        assertNull(storage.getIfValid("today_get_card_dialog_shown", boolean.class));

        // The next day grants a new reward, and the dialog lists that one only.
        coupons.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1));
        // The dialog shown just before is closed before it is shown again.
        Ui.click(Ui.dialog(host, "GetCardDialog").findViewById(R.id.iv_close));
        assertEquals(2, rewards(show(host)).size());
        // One more unblock card after the day change: the server grants once per day of its clock.
        assertEquals(2, coupons.available(driver, "unblock_card"));
    }

    private static View show(AppCompatActivity host) {
        GetCardDialog.Companion.newInstance().show(host.getSupportFragmentManager());
        View view = Ui.dialog(host, "GetCardDialog");
        RecyclerView list = view.findViewById(R.id.rv_coupon);
        Ui.waitFor("the rewards", () -> list.getChildCount() > 0);
        return view;
    }

    /** Each reward listed: its type and how many cards. */
    private static List<String> rewards(View dialog) {
        RecyclerView list = dialog.findViewById(R.id.rv_coupon);
        List<String> rewards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rewards.add(((TextView) row.findViewById(R.id.tv_coupon_type)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_coupon_tag)).getText());
        }
        return rewards;
    }
}
