/*
 * Shows a centred, wrap-content confirmation that reuses the bottom dialog layout, with a fixed
 * title, body and two button texts. Cancel finishes the host activity and dismisses; sure only
 * dismisses and leaves the activity open.
 */
package com.garterix.driver.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.baselibrary.utils.view.MySpannableTextView;
import com.garterix.driver.R;

public class BottomLandDialog extends BaseDialog {

    /**
     * Overwritten in onActivityCreated, so the cancel button never uses the value passed to the
     * constructor.
     */
    private Activity activity;

    /** The system re-creates a shown dialog with this; the activity is then the one it shows in. */
    public BottomLandDialog() {
    }

    public BottomLandDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bot;
    }

    @Override
    protected int getDialogStyle() {
        return com.garterix.baselibrary.R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireActivity returns the activity this fragment is attached to. Cancel therefore
        // finishes that activity whichever constructor built the dialog.
        activity = requireActivity();
        TextView tvTitle = mRootView.findViewById(R.id.dialogTitle);
        MySpannableTextView tvInfo = mRootView.findViewById(R.id.dialogInfo);
        LinearLayout layoutBtnTwo = mRootView.findViewById(R.id.btnTwoLayout);
        TextView tvCancel = mRootView.findViewById(R.id.cancel);
        TextView tvSure = mRootView.findViewById(R.id.sure);

        tvTitle.setText(getString(R.string.certify_photo8));
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(getString(R.string.certify_photo9));
        layoutBtnTwo.setVisibility(View.VISIBLE);
        tvCancel.setText(getString(R.string.certify_photo10));
        tvSure.setText(getString(R.string.certify_photo11));


        tvCancel.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }
            activity.finish();
            dismiss();
        });
        // Unlike cancel, this tap leaves the host activity running.
        tvSure.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }
            dismiss();
        });
    }
}
