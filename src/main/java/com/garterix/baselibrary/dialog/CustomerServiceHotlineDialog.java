/*
 * Shows a bottom-anchored dialog whose call button carries a phone number. Tapping the button
 * opens the dialer on that number and closes the dialog. The number comes from the constructor and
 * is written to the saved state, so a recreated dialog restores it in onActivityCreated before the
 * views are filled.
 */
package com.garterix.baselibrary.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.databinding.DialogCustomServiceHotlineBinding;

public class CustomerServiceHotlineDialog extends BaseDialog {

    private static final String KEY_PHONE_NUMBER = "phone_number";

    private String mPhoneNember;

    /**
     * When a shown dialog is recreated, this constructor leaves the number null. It is then read
     * back from savedInstanceState.
     */
    public CustomerServiceHotlineDialog() {
    }

    public CustomerServiceHotlineDialog(String phoneNumber) {

        mPhoneNember = phoneNumber;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_service_hotline;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Set BottomMargin
        window.getDecorView().setPadding(0, 0, 0, SizeUtils.dp2px(50f));
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated dialog would lose the number, because only the one-argument
        // constructor sets it.
        outState.putString(KEY_PHONE_NUMBER, mPhoneNember);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a first show the bundle is null and the constructor's value is kept.
        if (savedInstanceState != null) {
            mPhoneNember = savedInstanceState.getString(KEY_PHONE_NUMBER);
        }
        final DialogCustomServiceHotlineBinding binding = DataBindingUtil.bind(mRootView);
        if (binding == null) {
            return;
        }
        // The label resource and the number are joined into one string. A null number would appear
        // as the text "null".
        binding.tvServiceHotlineCall.setText(getText(R.string.call) + mPhoneNember);
        binding.tvServiceHotlineCancel.setOnClickListener(v -> {
            dismiss();
        });
        binding.tvServiceHotlineCall.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
            // place the call. The dialog is dismissed after the activity starts.
            Uri uri = Uri.parse("tel:" + mPhoneNember);
            intent.setData(uri);
            startActivity(intent);

            dismiss();
        });

    }

    @Override
    protected boolean canCancel() {
        return false;
    }
}
