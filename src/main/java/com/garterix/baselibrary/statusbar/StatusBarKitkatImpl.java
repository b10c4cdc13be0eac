/*
 * Colors the status bar by making it translucent and placing a tagged view, painted with the
 * requested color, at the top of the decor view.
 */
package com.garterix.baselibrary.statusbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

class StatusBarKitkatImpl implements IStatusBar {

    private static final String STATUS_BAR_VIEW_TAG = "ghStatusBarView";

    @Override
    public void setStatusBarColor(Window window, int color) {
        // The translucent status flag lets content draw behind the status bar, so the added view
        // shows through it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        //获取是否存在自定义的View
        View statusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        // Looking the view up by tag means repeated calls reuse one view and only update its color
        // instead of stacking new views.
        if (null == statusBarView) {
            statusBarView = new StatusBarView(window.getContext());
            statusBarView.setTag(STATUS_BAR_VIEW_TAG);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(lp);
            //将自定义的状态栏添加到decorView内
            decorView.addView(statusBarView);
        }

        statusBarView.setBackgroundColor(color);
        // Runs on every call, the reuse path included, after the color is set.
        StatusBarCompat.internalSetFitsSystemWindows(window, true);


    }
}
