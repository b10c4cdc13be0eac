/*
 * Shows a confirmation dialog anchored near the bottom of the screen, with a title, body, cancel
 * button and OK button. Callers set the texts, the flag and the listener through the setters.
 * onActivityCreated reads these plain fields only once, so the setters must run before that point.
 * Empty texts leave whatever the layout defines. The flag switches the body to highlighted HTML
 * and decides whether OK closes the dialog.
 */
package com.garterix.baselibrary.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.databinding.LayoutCommonDialogBinding;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;

public class CommonDialog extends BaseDialog {

    private String mCommonTips;
    private String mCommonCancel;
    private String mCommonContent;
    private String mCommonOk;
    private OnCommonListener mOnCommonListener;
    private String flag = "";


    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom padding of 50dp lifts the dialog off the bottom edge, and the width leaves 30dp
        // in total for the sides. For example, a 1080px screen at density 3 gives 1080 - 90 =
        // 990px.
        window.getDecorView().setPadding(0, 0, 0, SizeUtils.dp2px(50));
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LayoutCommonDialogBinding binding = DataBindingUtil.bind(mRootView);
        // Without a binding, none of the texts or click listeners are set.
        if (binding == null) {
            return;
        }

        if (!StringUtils.isEmpty(mCommonTips)) {
            binding.tvCommonTips.setText(mCommonTips);
        }
        if (!StringUtils.isEmpty(mCommonCancel)) {
            binding.tvCommonCancel.setText(mCommonCancel);
        }
        if (!StringUtils.isEmpty(mCommonContent)) {
            // With the flag "confirmGo", the content is placed between two string resources inside
            // a font tag coloured with the value from getColor, and Html.fromHtml renders the
            // result. Any other flag shows the content as plain text.
            if (TextUtils.equals(flag, "confirmGo")) {
                String str1 = mContext.getString(R.string.order_dialog_5);
                String str3 = mContext.getString(R.string.order_dialog_6);

                @SuppressLint("ResourceType")
                String str2 = "<font color=\"" + mContext.getColor(R.color.green) + "\">" + mCommonContent + "</font>";

                String html =  str1 + str2 + str3;
                binding.tvCommonContent.setText(Html.fromHtml(html));
            } else {
                binding.tvCommonContent.setText(mCommonContent);
            }
        }

        if (!StringUtils.isEmpty(mCommonOk)) {
            binding.tvCommonOk.setText(mCommonOk);
        }

        binding.tvCommonCancel.setOnClickListener(v -> {
            dismiss();
        });

        binding.tvCommonOk.setOnClickListener(v -> {
            // When NoDoubleClickUtil reports a repeat tap, the tap is dropped before the listener
            // can run a second time.
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (mOnCommonListener != null) {
                mOnCommonListener.onCommonOk();
            }
            // A non-empty flag keeps the dialog open after OK, so the listener or caller must
            // dismiss it. The default "" and null both count as empty, so in those cases the
            // dialog closes.
            if (TextUtils.isEmpty(flag)) {
                dismiss();
            }
        });

    }


    @Override
    protected boolean canCancel() {
        return false;
    }

    public void setCommonTips(String commonTips) {
        mCommonTips = commonTips;
    }

    public void setCommonCancel(String commonCancel) {
        mCommonCancel = commonCancel;
    }

    public void setCommonContent(String commonContent) {
        mCommonContent = commonContent;
    }

    public void setCommonOk(String commonOk) {
        mCommonOk = commonOk;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public interface OnCommonListener {
        void onCommonOk();
    }

    public void setOnCommonListener(OnCommonListener onCommonListener) {
        mOnCommonListener = onCommonListener;
    }
}
