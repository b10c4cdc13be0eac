package com.garterix.baselibrary.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

/**
 * Status bar colour, light (dark-icon) mode and the transparent status bar in one place.
 */
public class StatusBarCompat {

    private static final IStatusBar IMPL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new IStatusBar() {
                @Override
                public void setStatusBarColor(Window window, int color) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);
                }
            }
            : new StatusBarKitkatImpl();

    /**
     * Colours the status bar; a light colour also switches the icons to dark.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        IMPL.setStatusBarColor(window, color);
        setLightStatusBar(window, isLightColor(color));
    }

    /**
     * True gives dark status bar icons, for a light background.
     */
    public static void setLightStatusBar(Window window, boolean isLight) {
        LightStatusBarCompat.setLightStatusBar(window, isLight);
    }

    /**
     * Lays the content out behind a transparent status bar, with light icons.
     */
    public static void setTransStatusBar(Activity activity) {
        setTransStatusBar(activity, false);
    }

    /**
     * Lays the content out behind a transparent status bar; {@code isLight} asks for dark icons.
     */
    public static void setTransStatusBar(Activity activity, boolean isLight) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        internalSetFitsSystemWindows(window, false);
        setLightStatusBar(window, isLight);
    }

    /**
     * Sets fitsSystemWindows on the first view of the content, so that it keeps clear of (or
     * goes under) the status bar.
     */
    public static void internalSetFitsSystemWindows(Window window, boolean fitSystemWindows) {
        ViewGroup contentView = window.findViewById(android.R.id.content);
        View child = contentView == null ? null : contentView.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(fitSystemWindows);
            ViewCompat.requestApplyInsets(child);
        }
    }

    private static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return Color.alpha(color) > 0 && luminance > 0.7;
    }
}
