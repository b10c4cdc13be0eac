/*
 * Drives the certification hub under Robolectric for a driver signed in on StubServer, and checks
 * both what the hub shows and what the server records. Each test may seed the shared driver record
 * first. openHub then fetches driverInfo through the app's Retrofit service and routes to the hub
 * with ARouter, so the hub starts from the server's current state. submit walks the confirm dialog
 * and the notice that follows each review request. Assertions on the driver record after a
 * submission show what the screens sent.
 */
package com.garterix.driver.certify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garterix.baselibrary.bean.DriverBean;
import com.garterix.baselibrary.net.RetrofitEngine;
import com.garterix.baselibrary.utils.view.LetterListView;
import com.garterix.driver.R;
import com.garterix.driver.databinding.ActivityDriverCertifyBinding;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.SignIn;
import com.garterix.driver.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;

import stubserver.Accounts;

/**
 * The certification hub: each part's state from driverInfo, the parts it opens, the city picker
 * and the review's two outcomes.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the server stand-in cannot use Conscrypt's EC parameters
public class DriverCertifyTest {

    /**
     * An ID number the server accepts. The refused-review test uses another number, which comes
     * back among the refusal reasons.
     */
    private static final String VALID_ID = "11010519491231002X";

    /**
     * The signed-in driver's account record. Tests fill in its fields before openHub and read them
     * after submissions.
     */
    private Accounts.Driver driver;

    @Before
    public void signIn() {
        // Runs before each test, so every test starts signed in with this mobile number and has
        // its record in driver.
        driver = SignIn.driver("13800000011");
    }

    @Test
    public void idCard_fromTheHub_picturesNameAndNumberAreSubmittedAndShown() {
        DriverCertifyActivity hub = openHub();
        // With no ID card stored yet, the ID part's button shows its first-time label. The end of
        // the test checks that the label changes once the card is in.
        assertEquals("去认证", hub.mViewBinding.idUpdate.getText().toString());
        // the first time, the photo examples come before the part
        Ui.click(hub.mViewBinding.idUpdate);
        // The know button on the photo examples closes them and starts the ID card screen, which
        // Ui.nextStarted hands to Ui.launch.
        Ui.click(Ui.dialog(hub, "BottomDialog").findViewById(R.id.know));
        CertifyIdActivity id = Ui.launch(CertifyIdActivity.class, Ui.nextStarted());

        Ui.click(id.findViewById(R.id.ivIdCardFront));
        // Each tap uploads one side. Waiting for both the server key and the loading indicator to
        // clear keeps the next tap from starting while the previous upload is still running.
        Ui.waitFor("the front side", () -> driver.certification.containsKey("idCardFrontImgPath") && !Ui.loading());
        Ui.click(id.findViewById(R.id.ivIdCardBack));
        Ui.waitFor("the back side", () -> driver.certification.containsKey("idCardBackImgPath") && !Ui.loading());
        ((EditText) id.findViewById(R.id.name)).setText("张三");
        ((EditText) id.findViewById(R.id.number)).setText(VALID_ID);
        Ui.click(id.findViewById(R.id.submit));
        // The ID screen finishes only after the server has the card, so the name can be checked on
        // the record straight away.
        Ui.waitFor("the ID card", id::isFinishing);
        assertEquals("张三", driver.drvUserName);

        // On return the hub reads driverInfo again and shows the name and number joined by a
        // single space.
        Ui.waitFor("the hub to read it again", () -> hub.mViewBinding.nameNum.getText().toString().equals("张三 " + VALID_ID));
        assertEquals("重新认证", hub.mViewBinding.idUpdate.getText().toString());
    }

    @Test
    public void cityPicker_locationLettersAndSearch_giveTheHubItsCity() {
        // Location permission is granted so that the picker can locate the device; the located
        // city is then awaited.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DriverCertifyActivity hub = openHub();
        Ui.click(hub.mViewBinding.toSelectCity);
        SelectCity picker = Ui.launch(SelectCity.class, Ui.nextStarted());
        Ui.waitFor("the located city", () -> "广州市".contentEquals(((TextView) picker.findViewById(R.id.cur_city_name_tv)).getText()));

        LetterListView letters = picker.findViewById(R.id.total_city_letters_lv);
        // Laying the letter bar out at 30 by 270 px gives each of its 27 rows 10 px, so a touch at
        // y = 19 * 10 + 5 = 195 lands in the middle of the 20th row.
        letters.layout(0, 0, 30, 270);
        long now = SystemClock.uptimeMillis();
        // "S" is the 20th of the 27 rows ("#", A to Z)
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 19 * 10 + 5, 0));
        TextView overlay = picker.findViewById(R.id.overlay);
        // The touched letter is echoed in the overlay, which becomes visible.
        assertEquals("S", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        EditText search = picker.findViewById(R.id.search_locate_content_et);
        // A query that matches no city shows the no-result text.
        search.setText("xyz");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.no_search_result_tv).getVisibility());
        // A one-character query matches ten entries of the picker's city list.
        search.setText("州");
        ListView found = picker.findViewById(R.id.search_city_lv);
        assertEquals(10, found.getAdapter().getCount());
        search.setText("广州");
        // Picking the first match of the narrower query finishes the picker. Idling the main
        // looper delivers the result, and the hub's city button then shows the name.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals("广州", hub.mViewBinding.toSelectCity.getText().toString());
    }

    @Test
    public void review_completeCertification_isPassed() {
        // Seeds every part the hub reads: the name and ID card, the licence, the vehicle with its
        // registration date, and an area code. The hub shows each of them as formatted text before
        // anything is submitted.
        driver.drvUserName = "张三";
        driver.certification.putAll(idCard(VALID_ID));
        driver.certification.put("driverLicenseCode", "440106199001011235");
        driver.certification.put("carCardValidDate", "长期");
        driver.certification.put("carNumber", "粤A12345");
        driver.certification.put("vehicleRegistrationDate", "2020-05-01");
        driver.certification.put("areaCode", "440100");
        DriverCertifyActivity hub = openHub();
        ActivityDriverCertifyBinding views = hub.mViewBinding;
        assertEquals("张三 " + VALID_ID, views.nameNum.getText().toString());
        assertEquals("有效期至 长期", views.endDate.getText().toString());
        assertEquals("粤A12345 注册日期 2020-05-01", views.registerDate.getText().toString());
        // The area code is shown on the hub's city button as the city name.
        assertEquals("广州", views.toSelectCity.getText().toString());

        submit(hub);
        // The server records status 2 for this complete submission; the incomplete test gets 3.
        assertEquals(2, driver.reviewStatus);
        // on to the main screen, as after a login
        Ui.waitFor("the hub to close", hub::isFinishing);
    }

    @Test
    public void review_incompleteCertification_comesBackWithTheReasons() {
        driver.drvUserName = "张三";
        // Only a name and an ID card with a number the server rejects: no licence, no vehicle and
        // no city.
        driver.certification.putAll(idCard("440106199001011234"));
        DriverCertifyActivity hub = openHub();

        submit(hub);
        assertEquals(3, driver.reviewStatus);
        // A refusal finishes the old hub and starts a new one. The new hub lists each invalid or
        // missing part in a fixed order, after a prefix.
        DriverCertifyActivity again = Ui.launch(DriverCertifyActivity.class, Ui.nextStarted());
        assertTrue(hub.isFinishing());
        assertEquals(View.VISIBLE, again.mViewBinding.tvRefuse.getVisibility());
        assertEquals("认证未通过原因：身份证号无效；缺少驾驶证；缺少行驶证；未选择服务城市",
                again.mViewBinding.tvRefuse.getText().toString());
    }

    /** Submits for review, confirms, and acknowledges the notice of the submission. */
    private void submit(DriverCertifyActivity hub) {
        Ui.click(hub.mViewBinding.submit);
        Ui.click(Ui.dialog(hub, "BottomDialog").findViewById(R.id.sure));
        // The notice reuses the BottomDialog tag. Waiting for a status, the end of loading and a
        // visible know button avoids clicking a button that is still hidden.
        Ui.waitFor("the notice", () -> driver.reviewStatus != 0 && !Ui.loading()
                && Ui.dialog(hub, "BottomDialog").findViewById(R.id.know).getVisibility() == View.VISIBLE);
        Ui.click(Ui.dialog(hub, "BottomDialog").findViewById(R.id.know));
    }

    /**
     * Certification entries for one ID card. The picture paths are fixed, so only the number
     * differs between tests.
     */
    private static HashMap<String, Object> idCard(String number) {
        HashMap<String, Object> card = new HashMap<>();
        card.put("idCardNumber", number);
        card.put("idCardFrontImgPath", "file:///front.jpg");
        card.put("idCardBackImgPath", "file:///back.jpg");
        return card;
    }

    /** The hub as the app opens it for a signed-in driver who is not reviewed yet. */
    private static DriverCertifyActivity openHub() {
        // Blocks for the first answer of driverInfo, called with an empty parameter map, then
        // routes with the bean as the drvUserinfo extra the hub reads.
        DriverBean bean = RetrofitEngine.getInstance("").API().driverInfo(new HashMap<>()).blockingFirst().data;
        ARouter.getInstance().build("/App/DriverCertifyActivity").withSerializable("drvUserinfo", bean).navigation();
        return Ui.launch(DriverCertifyActivity.class, Ui.nextStarted());
    }
}
