/*
 * Runs as a JUnit test under the app's Robolectric runner to replay an app start and record what
 * ends up on screen. start picks the first intent and launches it. It then follows each newly
 * started activity, up to ten hops, and settles the looper and in-flight requests before each hop.
 * Activities are found only through Robolectric's queues of started intents, so a hop happens only
 * for an intent that names a component. report prints the visible texts of the activity window and
 * of each showing dialog, then paints them into one PNG with each dialog above a dimmed layer.
 */
package com.garterix.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.driver.testing.AppTestRunner;
import com.garterix.driver.testing.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see the README), not part of the test run: the host's part of a start. With
 * the server stand-in running it creates the app, starts the launcher activity (or the activity
 * class or /App/... route given in -Dstart), lets each activity that one starts take its place as
 * the system would, then prints the texts on the screen and writes a picture of it under target/.
 * With -Dstart.signin=<mobile> the start is that of a driver who consented and signed in before.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // An empty or blank value means the launcher activity, a value starting with "/" is an
        // ARouter path, and anything else must be a fully qualified activity class name.
        String target = System.getProperty("start", "").trim();
        Application app = RuntimeEnvironment.getApplication();
        String mobile = System.getProperty("start.signin", "").trim();
        if (!mobile.isEmpty()) {
            // a driver who consented and signed in with the SMS code before, and whose certification passed
            SharedPreferencesUtils.getInstance().put("is_first", false);
            AppContext.instance.initPrivacyDependentServices();
            SignIn.driver(mobile, true);
            SharedPreferencesUtils.getInstance().put("phone_number", mobile);
        }
        Intent intent;
        if (target.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (target.startsWith("/")) {
            // Under Robolectric the started activity is not run; only its intent is queued, which
            // is read back next. A route with no activity leaves that queue empty.
            ARouter.getInstance().build(target).navigation();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                throw new IllegalArgumentException("no activity for route " + target);
            }
        } else {
            intent = new Intent(app, Class.forName(target));
        }
        Activity activity = launch(intent);
        // At most ten hops, so activities that keep starting each other cannot loop forever; the
        // last one reached is reported.
        for (int hop = 0; hop < 10; hop++) {
            settle();
            // The activity's own queue is checked first, then the application's, since an activity
            // may be started through either context.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            // An intent without a component cannot be turned into an activity class here, so the
            // chain stops at the current screen.
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = launch(next);
        }
        settle();
        report(activity);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup() runs create, start, postCreate, resume and visible, so the activity is laid out
        // before settle and report run.
        controller.setup();
        System.out.println("[start] " + type.getName());
        return controller.get();
    }

    /** Lets the main thread and the requests in flight finish, as time passes on a device. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 200 ms move the looper on by four seconds in all. The 50 ms of real
        // sleep in each round lets work on other threads, such as network replies, come back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    private static void report(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        // Only dialogs still showing and having a window are added, after the activity's own
        // decor, which stays at index 0.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        System.out.println("[screen] " + activity.getClass().getName());
        for (View window : windows) {
            printTexts(window);
        }
        // A decor not yet measured (width or height 0) falls back to 1080 by 1920 so that the
        // bitmap can still be created.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // Skips index 0, the activity decor already drawn. Each dialog first darkens everything
        // beneath it with half-transparent black.
        for (View window : windows.subList(1, windows.size())) {
            canvas.drawColor(0x80000000);
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // Windows with bottom gravity are set flush with the bitmap's bottom edge; all others
            // keep their location on screen.
            int gravity = ((WindowManager.LayoutParams) window.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (gravity == Gravity.BOTTOM) {
                at[1] = height - window.getHeight();
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        // A relative path, so the file goes to target/ under the working directory, which must
        // already exist. There is one file per activity class, overwritten on each run.
        File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[picture] " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView, including subclasses such as buttons and edit texts, prints its own text,
        // and empty texts are skipped.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("[text] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
