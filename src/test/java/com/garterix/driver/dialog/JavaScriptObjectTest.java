/*
 * Calls the methods of JavaScriptObject that a web page reaches, on a bare activity, and checks
 * the intents they start. The two terms links open CommonWebViewActivity with a title and an
 * address, and gotoAPP opens an address as a browsable VIEW intent.
 */
package com.garterix.driver.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.Ui;
import com.garterix.driver.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class JavaScriptObjectTest {

    /**
     * A fresh host activity for each test instance; the intents are read from the application's
     * started-activity queue.
     */
    private final JavaScriptObject page = new JavaScriptObject(Robolectric.buildActivity(AppCompatActivity.class).setup().get());

    @Test
    public void theTermsLinksOpenTheirPages() {
        page.linkLeft();
        Intent terms = Ui.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("用户协议", terms.getStringExtra("title"));
        assertEquals("https://www.ride-app.example/document/userAgreement.html", terms.getStringExtra("web_url"));

        page.linkRight();
        Intent privacy = Ui.nextStarted();
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("https://www.ride-app.example/document/privacyPolicy.html", privacy.getStringExtra("web_url"));
    }

    @Test
    public void gotoAppOpensTheAddressAndIgnoresAnEmptyOne() {
        // Neither an empty nor a null address starts anything.
        page.gotoAPP("");
        page.gotoAPP(null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        page.gotoAPP("alipays://platformapi/startapp?appId=20000067");
        Intent view = Ui.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("alipays://platformapi/startapp?appId=20000067", view.getDataString());
        // The intent carries the address unchanged, with the VIEW action and the browsable
        // category.
        assertEquals(true, view.hasCategory(Intent.CATEGORY_BROWSABLE));
    }
}
