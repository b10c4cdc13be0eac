/*
 * Robolectric tests of the coupon screens (list, detail, use, transfer and use records) run
 * against an in-process server whose Coupons area the tests steer and query. Each test signs a
 * driver in, opens a screen by its router path, waits with Ui.waitFor for asynchronous loads, and
 * checks rows read from the RecyclerView's laid-out children. The tall-screen qualifier gives the
 * lists room to lay out their rows, which matters because rows() and text() see only laid-out
 * children. Each action is then checked on the server as well, through ban ends and available
 * counts. The last test skips the screens and checks the quantity text rules on parsed beans
 * alone.
 */
package com.garterix.driver.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.garterix.driver.R;
import com.garterix.driver.event.CouponRefreshEvent;
import com.garterix.driver.itinerary.bean.SearchDriverBean;
import com.garterix.driver.me.bean.CouponDetailData;
import com.garterix.driver.me.bean.CouponDetailDataKt;
import com.garterix.driver.me.bean.CouponGroupedRecord;
import com.garterix.driver.me.bean.CouponTransferCardBatch;
import com.garterix.driver.me.vm.CouponViewModel;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.SignIn;
import com.garterix.driver.testing.Ui;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.Coupons;
import stubserver.StubServer;

/** The coupon screens against the server stand-in: list, detail, use, transfer, use records. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CouponsTest {

    /**
     * Handle on the server's coupon area; through it the tests move its clock, ban drivers, and
     * read ban ends and available counts.
     */
    private final Coupons coupons = StubServer.start().area(Coupons.class);

    @Test
    public void listShowsTheDailyRewardGroupedByTypeAndReloadsOnRefreshEvent() {
        SignIn.driver("13800000001");
        FragmentActivity activity = open("/App/CouponsActivity", CouponsActivity.class);
        RecyclerView list = list(activity, 0);
        // The first day's reward gives two types and so two rows; row 1 is the transfer card row,
        // with both of its two cards available.
        Ui.waitFor("today's reward", () -> rows(list).size() == 2);
        assertEquals(List.of("解封卡", "转单卡"), rows(list));
        assertEquals("数量：2/2", text(list, 1, R.id.tv_title));

        // The next day brings a second reward: each type becomes a group showing one card.
        coupons.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1));
        // The event makes the list reload from the server, which now sees the second day.
        EventBus.getDefault().post(new CouponRefreshEvent());
        Ui.waitFor("the second reward", () -> rows(list).size() == 4);
        // Each type now holds two batches and shows one card row plus a collapsed group row:
        // unblock cards 1 + 1 = 2, transfer cards 2 + 2 = 4.
        assertEquals(List.of("解封卡", "展开全部（2张）", "转单卡", "展开全部（4张）"), rows(list));
        // Tapping the unblock group's action expands it in place: its two cards plus a collapse
        // row replace the single card and the expand row, so the list grows from 4 rows to 5.
        Ui.click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_group_action));
        Ui.waitFor("the open group", () -> rows(list).size() == 5);
        assertEquals(List.of("解封卡", "解封卡", "收起", "转单卡", "展开全部（4张）"), rows(list));
    }

    @Test
    public void detailRendersTheRulesAndUsesTheCardToLiftABan() {
        Accounts.Driver driver = SignIn.driver("13800000001");
        // A ban that ends in two days gives the unblock card something to lift.
        coupons.ban(driver, LocalDateTime.now().plusDays(2));
        FragmentActivity activity = open("/App/CouponsActivity", CouponsActivity.class);
        RecyclerView list = list(activity, 0);
        Ui.waitFor("the cards", () -> rows(list).size() == 2);
        // The rule link on row 0, the unblock card, starts the detail screen.
        Ui.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_rule));
        CouponDetailActivity detail = Ui.launch(CouponDetailActivity.class, Ui.nextStarted());

        assertEquals("解封卡", ((TextView) detail.findViewById(R.id.tv_coupon_type_value)).getText().toString());
        assertEquals("UC00000001", ((TextView) detail.findViewById(R.id.tv_coupon_number_value)).getText().toString());
        // The WebView is found by its tag inside the container; the rule HTML reaches it through
        // loadDataWithBaseURL, whose last data the shadow keeps.
        WebView rules = ((FrameLayout) detail.findViewById(R.id.fl_use_rule_value)).findViewWithTag("coupon_use_rule_web_view");
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("使用后立即恢复接单"));

        Ui.click(detail.findViewById(R.id.btn_use_now));
        Ui.waitFor("the confirmation", () -> detail.getSupportFragmentManager().findFragmentByTag("UseUnsealCouponDialog") != null);
        View confirm = Ui.dialog(detail, "UseUnsealCouponDialog");
        assertEquals("立即解封", ((TextView) confirm.findViewById(R.id.tv_after_time)).getText().toString());
        Ui.click(confirm.findViewById(R.id.tv_confirm));
        // The detail screen finishing is the sign that the use call has returned.
        Ui.waitFor("the use", detail::isFinishing);
        // On the server the ban is gone and the single unblock card is spent, leaving zero.
        assertNull(coupons.banEnd(driver));
        assertEquals(0, coupons.available(driver, "unblock_card"));
    }

    @Test
    public void usingACardFromTheListDropsItFromTheList() {
        Accounts.Driver driver = SignIn.driver("13800000001");
        // A shorter ban of five hours still counts as a ban the card can lift.
        coupons.ban(driver, LocalDateTime.now().plusHours(5));
        FragmentActivity activity = open("/App/CouponsActivity", CouponsActivity.class);
        RecyclerView list = list(activity, 0);
        Ui.waitFor("the cards", () -> rows(list).size() == 2);
        // The action button on the card row uses the card from the list itself, through the same
        // confirmation dialog as the detail screen.
        Ui.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_action));
        Ui.waitFor("the confirmation", () -> activity.getSupportFragmentManager().findFragmentByTag("UseUnsealCouponDialog") != null);
        Ui.click(Ui.dialog(activity, "UseUnsealCouponDialog").findViewById(R.id.tv_confirm));

        // The spent card's row disappears, leaving only the transfer card row.
        Ui.waitFor("the list without the card", () -> rows(list).equals(List.of("转单卡")));
        assertEquals(0, coupons.available(driver, "unblock_card"));
    }

    @Test
    public void aCardIsNotUsedWithoutABanAndTheReasonIsShown() {
        Accounts.Driver driver = SignIn.driver("13800000001");
        ARouter.getInstance().build("/App/CouponsActivity").navigation();
        // Built through a controller rather than open(), so the activity can be recreated later in
        // the test.
        ActivityController<CouponsActivity> screen = Robolectric.buildActivity(CouponsActivity.class, Ui.nextStarted()).setup();
        FragmentActivity activity = screen.get();
        RecyclerView list = list(activity, 0);
        Ui.waitFor("the cards", () -> rows(list).size() == 2);
        // No ban was set, so the tap brings a reminder dialog instead of a confirmation.
        Ui.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_action));

        Ui.waitFor("the reminder", () -> activity.getSupportFragmentManager().findFragmentByTag("TransferOrderResultDialog") != null);
        TextView reason = Ui.dialog(activity, "TransferOrderResultDialog").findViewById(R.id.content);
        assertEquals("您当前没有接单限制，无需使用解封卡", reason.getText().toString());
        // The refusal spends nothing: the card count stays at one.
        assertEquals(1, coupons.available(driver, "unblock_card"));

        // After recreation the dialog is found on the new activity with the same text, so its
        // content survives the configuration change.
        screen.recreate();
        reason = Ui.dialog(screen.get(), "TransferOrderResultDialog").findViewById(R.id.content);
        assertEquals("您当前没有接单限制，无需使用解封卡", reason.getText().toString());
    }

    @Test
    public void transferGivesCardsToThePickedDriverWithinTheAvailableCount() {
        // Two sign-ins: the recipient first, then the giving driver, who is the one the screens
        // act for, as the counts at the end show.
        Accounts.Driver recipient = SignIn.driver("13900000002");
        Accounts.Driver driver = SignIn.driver("13800000001");
        FragmentActivity screen = open("/App/CouponsActivity", CouponsActivity.class);
        RecyclerView list = list(screen, 0);
        Ui.waitFor("the cards", () -> rows(list).size() == 2);
        // Row 1 is the transfer card row; its transfer link opens the transfer screen.
        Ui.click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_transfer));
        CouponTransferActivity transfer = Ui.launch(CouponTransferActivity.class, Ui.nextStarted());

        TextView phone = transfer.findViewById(R.id.et_driver_phone);
        Ui.click(phone);
        // Tapping the phone field starts a driver search for a result, in the coupon transfer
        // select mode.
        Intent search = shadowOf(transfer).getNextStartedActivityForResult().intent;
        assertEquals("coupon_transfer", search.getStringExtra("extra_select_mode"));
        SearchDriverBean picked = new SearchDriverBean(recipient.drvUserInfoId, "王师傅", recipient.mobile, 0, "");
        // The search returns the picked driver as JSON, and the field shows the name and the
        // mobile joined by a dash.
        shadowOf(transfer).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("extra_selected_driver", GsonUtils.toJson(picked)));
        assertEquals("王师傅-13900000002", phone.getText().toString());

        TextView count = transfer.findViewById(R.id.et_transfer_count);
        View confirm = transfer.findViewById(R.id.btn_confirm_transfer);
        // The hint gives the two available transfer cards as the upper bound.
        assertEquals("最大可转赠2张", count.getHint().toString());
        count.setText("0");
        // Zero disables the button outright.
        assertFalse(confirm.isEnabled());
        // Three is above the bound, yet the button stays enabled: the check runs on click, shows a
        // toast with the 1 to 2 range, and keeps the screen open.
        count.setText("3");
        Ui.click(confirm);
        Ui.waitFor("the refusal", () -> "转赠数量需在1到2张之间".equals(Ui.lastToast()));
        assertFalse(transfer.isFinishing());

        count.setText("1");
        Ui.click(confirm);
        // Sending one card leaves the giver one of the two and gives the recipient one.
        Ui.waitFor("the transfer", transfer::isFinishing);
        assertEquals(1, coupons.available(driver, "transfer_card"));
        assertEquals(1, coupons.available(recipient, "transfer_card"));
    }

    @Test
    public void useRecordsShowWhatWasGivenAwayAndTheEmptyExpiredTab() {
        Accounts.Driver recipient = SignIn.driver("13900000002");
        SignIn.driver("13800000001");
        // The ViewModel is used without a screen to create a transfer record; its LiveData value
        // turning non-null marks the answer.
        CouponViewModel model = new CouponViewModel();
        // The first driver to ask gets the first batch of the day's reward.
        model.transferCouponCards(1L, recipient.drvUserInfoId, 1);
        Ui.waitFor("the transfer", () -> model.getCouponTransferResultLiveData().getValue() != null);

        FragmentActivity records = open("/App/CouponsUseRecordActivity", CouponsUseRecordActivity.class);
        // Page 0 of the records pager is the used tab.
        RecyclerView used = list(records, 0);
        Ui.waitFor("the used cards", () -> rows(used).size() == 1);
        assertEquals("数量：1", text(used, 0, R.id.tv_title));
        Ui.click(used.getLayoutManager().findViewByPosition(0));
        CouponDetailActivity detail = Ui.launch(CouponDetailActivity.class, Ui.nextStarted());
        // The total used is the used count plus the transferred count: 0 + 1 = 1.
        assertEquals("已使用0张\n\n已转赠1张\n\n总共已使用1张",
                ((TextView) detail.findViewById(R.id.tv_quantity_value)).getText().toString());
        // A record opened from the use history offers no use button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_use_now).getVisibility());

        Ui.click(records.findViewById(R.id.tv_expiring));
        // The expired tab is page 1; its empty-state view sits in the list's parent, so it is
        // reached through getParent().
        View expiredTips = ((View) list(records, 1).getParent()).findViewById(R.id.nd_layout);
        // Nothing has expired, so the empty tips must show.
        Ui.waitFor("the empty expired tab", () -> expiredTips.getVisibility() == View.VISIBLE);
    }

    @Test
    public void quantityTextFollowsWhereTheDetailWasOpened() {
        CouponTransferCardBatch batch = GsonUtils.fromJson("{\"availableQuantity\":3,\"totalQuantity\":5,"
                + "\"usedQuantity\":1,\"transferredOutQuantity\":1,\"usedTotalQuantity\":2,\"invalidTotalCount\":4}",
                CouponTransferCardBatch.class);
        CouponDetailData detail = CouponDetailDataKt.toCouponDetailData(batch, null, 3);
        // Available over total: 3 and 5 give "3/5".
        assertEquals("3/5", CouponDetailDataKt.quantityText(detail, false, true));
        // With the first flag set, the text reports invalidTotalCount instead, 4 here.
        assertEquals("已失效4张", CouponDetailDataKt.quantityText(detail, true, true));
        CouponGroupedRecord record = GsonUtils.fromJson("{\"count\":2}", CouponGroupedRecord.class);
        // A grouped record carries only a count, and its text is that count alone, "2".
        assertEquals("2", CouponDetailDataKt.quantityText(CouponDetailDataKt.toCouponDetailData(record), true, true));
    }

    // ---- helpers ----

    private static <T extends FragmentActivity> T open(String route, Class<T> type) {
        // Navigation only starts the intent; Ui.launch then builds the activity from it, so the
        // router's extras reach the screen.
        ARouter.getInstance().build(route).navigation();
        return Ui.launch(type, Ui.nextStarted());
    }

    /** The list of the pager's page. */
    private static RecyclerView list(FragmentActivity activity, int page) {
        // Pages are taken by index from the fragment manager's list, so the page order must match
        // the order in which the fragments were added; the list must lie inside the fragment's
        // view.
        return activity.getSupportFragmentManager().getFragments().get(page).requireView().findViewById(R.id.rv_coupon);
    }

    /** Each row shown: a coupon's type, or a group's action text. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView type = row.findViewById(R.id.tv_type);
            // Card rows have tv_type and group rows have tv_group_action; a child with neither
            // would throw here. Only attached children are read, in layout order.
            rows.add((type != null ? type : (TextView) row.findViewById(R.id.tv_group_action)).getText().toString());
        }
        return rows;
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewByPosition returns null for a position that is not laid out, which throws here.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }
}
