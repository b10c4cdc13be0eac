/*
 * Offers two choices, start and end, in a bottom dialog; each one notifies OnDialogListener and
 * then dismisses. The close icon dismisses without any callback. Without a listener, every button
 * still dismisses. Repeated taps are dropped through NoDoubleClickUtil before any action.
 */
package com.garterix.baselibrary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;

/**
 * Dialog-导航
 */
public class NavigateDialog extends BaseDialog {

    /**
     * Optional. When null, start and end only dismiss.
     */
    private OnDialogListener onDialogListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_navigate;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Same window setup as the other dialogs: the width is the screen width minus 30dp, the
        // height wraps, and the window sits at the bottom with 50dp of decor padding.
        WindowManager.LayoutParams params = window.getAttributes();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, SizeUtils.dp2px(50));
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //靠下
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageView cancel = mRootView.findViewById(R.id.cancel);
        TextView tvStart = mRootView.findViewById(R.id.start);
        TextView tvEnd = mRootView.findViewById(R.id.end);
        cancel.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            dismiss();
        });
        tvStart.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (onDialogListener != null) {
                onDialogListener.onDialogStartClick();
            }
            dismiss();
        });
        tvEnd.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (onDialogListener != null) {
                onDialogListener.onDialogEndClick();
            }
            dismiss();
        });
    }

    /**
     * Not cancellable, so leaving needs the close icon or one of the two choices.
     */
    @Override
    protected boolean canCancel() {
        return false;
    }

    /**
     * Start and end map to the two text views. Neither callback passes any data.
     */
    public interface OnDialogListener {
        void onDialogStartClick();

        void onDialogEndClick();
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
}
