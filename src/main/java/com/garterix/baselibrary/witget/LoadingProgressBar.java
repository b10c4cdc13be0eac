/*
 * Shows a centered loading dialog with a message and no dimming, building its content on the first
 * show. loadingShow and loadingShowNew return early if the dialog is already showing or the owner
 * activity is missing or finishing. Otherwise they build the content once, set the message and
 * show. The New setup also sets the window type to TYPE_APPLICATION_STARTING. Both setups share
 * the init flag, so whichever runs first stays in effect for later calls of either method.
 * loadingHide dismisses only a showing dialog and prints any exception it throws.
 */
package com.garterix.baselibrary.witget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garterix.baselibrary.R;

public class LoadingProgressBar extends Dialog {
    /**
     * Set by either init method, so the content is inflated only once per dialog.
     */
    boolean init;

    /**
     * 加载Dialog
     *
     * @param context
     */
    public LoadingProgressBar(Context context) {
        super(context, R.style.custom_dialog_type);
        // The owner is set only when the context is an Activity; otherwise both show methods
        // return without showing.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

    }

    private void initLoading() {

    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }


    public void loadingShow() {
        // Shows the dialog with the default loading string from resources.
        loadingShow(getContext().getResources().getString(R.string.status_layout_manager_loading));
    }


    public void loadingShowNew() {
        loadingShowNew(getContext().getResources().getString(R.string.status_layout_manager_loading));
    }

    protected void initDialog() {
        init = true;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_net, null);
        setContentView(view);

        // The back key can cancel the dialog, but touching outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        window.setDimAmount(0f);

    }

    protected void initDialogNew() {
        init = true;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_net, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0f);
        WindowManager.LayoutParams params = window.getAttributes();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_STARTING;
        window.setAttributes(params);

    }

    public void loadingShow(String str) {
        if (isShowing()) {
            return;
        }
        Activity activity = getOwnerActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!init) {
            initDialog();
        }
        // This lookup only works after setContentView has run in one of the init methods.
        TextView loading_msg = findViewById(R.id.loading_msg);
        loading_msg.setText(str);
        show();
    }

    public void loadingShowNew(String str) {
        if (isShowing()) {
            return;
        }
        Activity activity = getOwnerActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!init) {
            initDialogNew();
        }
        TextView loading_msg = findViewById(R.id.loading_msg);
        loading_msg.setText(str);
        show();
    }

    public void loadingHide() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
