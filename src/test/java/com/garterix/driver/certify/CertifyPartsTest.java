/*
 * Checks the certification screens by filling them through the Ui helpers and reading what the
 * server kept in the signed-in driver's certification map. Pictures are supplied by tapping image
 * views, after which the map gains an image path; dates go through the DateDialog found by its
 * tag, and plates through PinView cells. Refusals are checked by the last toast, a screen that
 * stays open and a missing key, while success waits for the screen to finish. A shadow camera
 * returns a real JPEG so the photo capture path can run.
 */
package com.garterix.driver.certify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garterix.baselibrary.witget.PinView;
import com.garterix.driver.R;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.SignIn;
import com.garterix.driver.testing.Ui;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import stubserver.Accounts;

/**
 * The parts of the certification: ID card, driving licence, vehicle licence and the photo capture,
 * each submitted to the server stand-in. The OCR stand-in hands back a blank picture.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the server stand-in cannot use Conscrypt's EC parameters
public class CertifyPartsTest {

    /**
     * kept refers to the driver's certification map itself, so later submissions show up in it
     * without reading it again.
     */
    private Accounts.Driver driver;
    private Map<String, Object> kept;

    @Before
    public void signIn() {
        // Runs before every test, so each one works on the driver returned for this number and its
        // certification map.
        driver = SignIn.driver("13800000012");
        kept = driver.certification;
    }

    @Test
    public void idCard_withASideMissing_isNotSubmitted() {
        CertifyIdActivity screen = Ui.launch(CertifyIdActivity.class, new Intent());
        // With name and number blank, those fields are checked first, before any picture.
        Ui.click(screen.findViewById(R.id.submit));
        assertEquals("请填写姓名和身份证号", Ui.lastToast());

        ((EditText) screen.findViewById(R.id.name)).setText("张三");
        ((EditText) screen.findViewById(R.id.number)).setText("11010519491231002X");
        Ui.click(screen.findViewById(R.id.ivIdCardFront));
        // Tapping the front image uploads it; waiting for both its key and the end of loading
        // keeps the next submit from overlapping the upload.
        Ui.waitFor("the front side", () -> kept.containsKey("idCardFrontImgPath") && !Ui.loading());
        Ui.click(screen.findViewById(R.id.submit));
        assertEquals("请上传身份证国徽面照片", Ui.lastToast());
        // The number's key is absent, showing the submit never reached the server.
        assertFalse(kept.containsKey("idCardNumber"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void driverLicence_numberAndDialogDates_areSubmitted() {
        CertifyDriverActivity screen = Ui.launch(CertifyDriverActivity.class, new Intent());
        Ui.click(screen.findViewById(R.id.ivDriver));
        ((EditText) screen.findViewById(R.id.driverNum)).setText("440106199001011235");
        // A shift of 0 leaves the wheel on today's year, so the start date equals today(0), as
        // asserted below.
        pickDate(screen, R.id.startDateLayout, 0);
        Ui.click(screen.findViewById(R.id.endDateLayout));
        Ui.click(Ui.dialog(screen, "DateDialog").findViewById(com.garterix.baselibrary.R.id.endLong));
        Ui.click(Ui.dialog(screen, "DateDialog").findViewById(com.garterix.baselibrary.R.id.tvDate));
        // The screen shows the long-term choice as 长期有效, while the server stores it as 长期, as the
        // assert below shows.
        assertEquals("长期有效", ((TextView) screen.findViewById(R.id.endDate)).getText().toString());

        Ui.click(screen.findViewById(R.id.submit));
        Ui.waitFor("the licence", screen::isFinishing);
        assertEquals("440106199001011235", kept.get("driverLicenseCode"));
        assertEquals(today(0), kept.get("initialDateDriverLicense"));
        assertEquals("长期", kept.get("carCardValidDate"));
        assertNotNull(kept.get("carCardFrontImgPath"));
    }

    @Test
    public void driverLicence_expired_isRefused() {
        CertifyDriverActivity screen = Ui.launch(CertifyDriverActivity.class, new Intent());
        Ui.click(screen.findViewById(R.id.ivDriver));
        ((EditText) screen.findViewById(R.id.driverNum)).setText("440106199001011235");
        // A start two years back and an end one year back give an expiry before today.
        pickDate(screen, R.id.startDateLayout, -2);
        pickDate(screen, R.id.endDateLayout, -1);
        assertEquals(today(-1), ((TextView) screen.findViewById(R.id.endDate)).getText().toString());

        Ui.click(screen.findViewById(R.id.submit));
        // The refusal comes back from a request, so loading must end before the toast is read.
        Ui.waitFor("the answer", () -> !Ui.loading());
        assertEquals("驾驶证已过期", Ui.lastToast());
        assertNull(kept.get("driverLicenseCode"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void expiryDialog_longTermSwitchedOffAgain_givesTheDayOnTheWheel() {
        CertifyDriverActivity screen = Ui.launch(CertifyDriverActivity.class, new Intent());
        Ui.click(screen.findViewById(R.id.endDateLayout));
        View dialog = Ui.dialog(screen, "DateDialog");
        Ui.click(dialog.findViewById(com.garterix.baselibrary.R.id.endLong));
        // Tapping endLong twice turns long-term on and off again, so the wheel's own date, today,
        // is what gets confirmed.
        Ui.click(dialog.findViewById(com.garterix.baselibrary.R.id.endLong));
        Ui.click(dialog.findViewById(com.garterix.baselibrary.R.id.tvDate));
        assertEquals(today(0), ((TextView) screen.findViewById(R.id.endDate)).getText().toString());
    }

    @Test
    public void expiryAndProvinceDialogs_surviveARecreate() {
        ActivityController<CertifyDriverActivity> driver = Robolectric.buildActivity(CertifyDriverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CertifyDriverActivity.class)).setup();
        Ui.click(driver.get().findViewById(R.id.endDateLayout));
        Ui.dialog(driver.get(), "DateDialog");
        // recreate() destroys and rebuilds the activity; the DateDialog must come back from the
        // fragment manager with its title intact.
        driver.recreate();
        TextView title = Ui.dialog(driver.get(), "DateDialog").findViewById(com.garterix.baselibrary.R.id.title);
        assertEquals("有效期至", title.getText().toString());

        ActivityController<CertifyDrivingActivity> vehicle = Robolectric.buildActivity(CertifyDrivingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CertifyDrivingActivity.class)).setup();
        Ui.click(vehicle.get().findViewById(R.id.tvProvince));
        Ui.dialog(vehicle.get(), "CarNumDialog");
        vehicle.recreate();
        RecyclerView provinces = Ui.dialog(vehicle.get(), "CarNumDialog").findViewById(R.id.recyclerView);
        // The province picker rebuilt after recreate still has all 31 entries in its adapter.
        assertEquals(31, provinces.getAdapter().getItemCount());
    }

    @Test
    public void vehicleLicence_plateFromProvincePickerAndCells_isSubmitted() {
        CertifyDrivingActivity screen = Ui.launch(CertifyDrivingActivity.class, new Intent());
        Ui.click(screen.findViewById(R.id.ivDriving));
        Ui.click(screen.findViewById(R.id.tvProvince));
        RecyclerView provinces = Ui.dialog(screen, "CarNumDialog").findViewById(R.id.recyclerView);
        // Measuring and laying out the list at 1000 px wide makes the adapter create row views, so
        // getChildAt(0) has a row to click.
        provinces.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        provinces.layout(0, 0, 1000, provinces.getMeasuredHeight());
        Ui.click(provinces.getChildAt(0));
        // The first row gives 京, which heads the plate: 京 plus A12345 is stored as 京A12345.
        assertEquals("京", ((TextView) screen.findViewById(R.id.tvProvince)).getText().toString());
        fillVehicle(screen, "A12345");

        Ui.click(screen.findViewById(R.id.submit));
        Ui.waitFor("the licence", screen::isFinishing);
        assertEquals("京A12345", kept.get("carNumber"));
        assertEquals(today(0), kept.get("vehicleRegistrationDate"));
        assertEquals("比亚迪", kept.get("carBrand"));
        assertNotNull(kept.get("vehiclePermitFrontImgPath"));
    }

    @Test
    public void vehicleLicence_plateRules() {
        CertifyDrivingActivity screen = Ui.launch(CertifyDrivingActivity.class, new Intent());
        Ui.click(screen.findViewById(R.id.ivDriving));
        fillVehicle(screen, "A1234");
        Ui.click(screen.findViewById(R.id.submit));
        // The province plus A1234 is six characters, one short, so the screen refuses before any
        // request.
        assertEquals("请完善信息后再提交", Ui.lastToast());

        // seven characters, but not a plate: the server refuses it
        ((PinView) screen.findViewById(R.id.drvNum)).setText("123456");
        Ui.click(screen.findViewById(R.id.submit));
        Ui.waitFor("the answer", () -> !Ui.loading());
        assertEquals("车牌号格式不正确", Ui.lastToast());

        // a new-energy plate has one cell more
        Ui.click(screen.findViewById(R.id.isNew));
        PinView cells = screen.findViewById(R.id.drvNum);
        // With isNew checked the PinView has 7 cells, so AD12345 fills them; no province was
        // picked here, and the stored plate starts with 粤.
        assertEquals(7, cells.getItemCount());
        cells.setText("AD12345");
        Ui.click(screen.findViewById(R.id.submit));
        Ui.waitFor("the licence", screen::isFinishing);
        assertEquals("粤AD12345", kept.get("carNumber"));
    }

    @Test
    @Config(shadows = PictureCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is shown decoded
    public void photoCapture_takenPictureIsUsedForTheIdCard() {
        // Both permissions are granted up front so neither screen stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // ARouter only starts the screen; Ui.nextStarted takes that intent so the test can launch
        // CertifyBeginActivity with flag 0 and type 2 itself.
        ARouter.getInstance().build("/App/CertifyBeginActivity").withInt("flag", 0).withInt("type", 2).navigation();
        CertifyBeginActivity begin = Ui.launch(CertifyBeginActivity.class, Ui.nextStarted());
        Ui.click(begin.findViewById(R.id.takePhoto));
        CertifyTakePhotoActivity camera = Ui.launch(CertifyTakePhotoActivity.class, Ui.nextStarted());
        Ui.click(camera.findViewById(R.id.flash));
        // The activity's mCamera field is read by reflection to check that the flash button put
        // the camera parameters in torch mode.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ReflectionHelpers.<Camera>getField(camera, "mCamera").getParameters().getFlashMode());
        Ui.click(camera.findViewById(R.id.takePhoto));
        // The capture screen has already finished because PictureCamera calls the JPEG callback
        // synchronously inside takePicture.
        assertTrue(camera.isFinishing());
        assertEquals(View.VISIBLE, begin.findViewById(R.id.endLayout).getVisibility());

        // leaving asks first; "continue" stays
        Ui.click(begin.findViewById(R.id.cancel));
        // In the leave prompt, sure means continue, so the begin screen stays open.
        Ui.click(Ui.dialog(begin, "BottomLandDialog").findViewById(R.id.sure));
        assertFalse(begin.isFinishing());

        // The begin screen's own sure sends the picture; it lands in idCardBackImgPath while the
        // front path stays unset, as the asserts check.
        Ui.click(begin.findViewById(R.id.sure));
        Ui.waitFor("the back side", begin::isFinishing);
        assertNotNull(kept.get("idCardBackImgPath"));
        assertNull(kept.get("idCardFrontImgPath"));
    }

    /** Robolectric's camera hands over an empty picture; this one takes a small JPEG. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 64 by 40 bitmap compressed at quality 90 is a small JPEG that the native
            // graphics mode can decode for display.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Fills the plate cells, the registration date (today) and the brand and colour fields; the
     * province is left as it stands.
     */
    private static void fillVehicle(CertifyDrivingActivity screen, String cells) {
        ((PinView) screen.findViewById(R.id.drvNum)).setText(cells);
        pickDate(screen, R.id.registerDateLayout, 0);
        ((EditText) screen.findViewById(R.id.carBrand)).setText("比亚迪");
        ((EditText) screen.findViewById(R.id.carColor)).setText("白色");
    }

    /** Opens the date dialog of the row, turns the year wheel by the given years and confirms. */
    private static void pickDate(androidx.fragment.app.FragmentActivity screen, int row, int years) {
        Ui.click(screen.findViewById(row));
        View dialog = Ui.dialog(screen, "DateDialog");
        // The year wheel is the first child of the date picker view.
        NumberPicker yearWheel = (NumberPicker) ((ViewGroup) dialog.findViewById(com.garterix.baselibrary.R.id.date_picker)).getChildAt(0);
        if (years != 0) {
            // setValueInternal with true moves the wheel and notifies its change listener as a
            // user scroll would; NumberPicker.setValue changes the value without notifying.
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, yearWheel, "setValueInternal",
                    ClassParameter.from(int.class, yearWheel.getValue() + years), ClassParameter.from(boolean.class, true));
        }
        Ui.click(dialog.findViewById(com.garterix.baselibrary.R.id.tvDate));
    }

    private static String today(int years) {
        DateEntity today = DateEntity.today();
        // Builds the date text the screens show and the server keeps, with month and day padded to
        // two digits, so month 3 and day 5 give -03-05.
        return String.format("%d-%02d-%02d", today.getYear() + years, today.getMonth(), today.getDay());
    }
}
