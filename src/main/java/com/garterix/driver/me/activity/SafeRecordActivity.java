/*
 * Recording-consent switch. initData reads the shared preference "isOpen" (default true) into
 * isOpen and the switch image. Turning the switch on takes effect at once, while turning it off
 * needs the user to disagree in BottomDialog. Each change is written back to the preference and
 * posted as a SafeEvent so SafeActivity's recording label follows.
 */
package com.garterix.driver.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.Html;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garterix.baselibrary.base.BaseActivity;
import com.garterix.baselibrary.base.OnPrivacyListener;
import com.garterix.baselibrary.event.SafeEvent;
import com.garterix.baselibrary.statusbar.StatusBarCompat;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.driver.R;
import com.garterix.driver.databinding.ActivitySafeRecordBinding;
import com.garterix.driver.dialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/App/SafeRecordActivity")
public class SafeRecordActivity extends BaseActivity<ActivitySafeRecordBinding> {
    /**
     * Mirror of the stored "isOpen" value; the click handler branches on it, so it must be kept in
     * step with the image and the preference.
     */
    private boolean isOpen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_record;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        StatusBarCompat.setTransStatusBar(this, true);

        mViewBinding.tvRecord.setText(Html.fromHtml(
                "查看<font color='#00BFC3'>《录音信息收集协议》</font>",
                Html.FROM_HTML_MODE_LEGACY));

        // Default true matches SafeActivity, so both screens agree on a fresh install.
        if (SharedPreferencesUtils.getInstance().get("isOpen", true)) {
            mViewBinding.ivBtn.setImageResource(R.mipmap.btn_on);
            isOpen = true;
        }else {
            mViewBinding.ivBtn.setImageResource(R.mipmap.btn_off);
            isOpen = false;
        }
    }

    @Override
    public void initListener() {
        mViewBinding.back.setOnClickListener(view -> finish());
        mViewBinding.ivBtn.setOnClickListener(view -> {
            // Switching off is not immediate: it waits for the user's choice in the dialog.
            if (isOpen) {
                BottomDialog dialog = new BottomDialog("recordDialog");
                // Not cancelable, so the dialog closes only through a button, never by back press
                // or outside tap.
                dialog.setCancelable(false);
                dialog.setOnPrivacyListener(new OnPrivacyListener() {
                    // Agreeing keeps recording on, so nothing changes.
                    @Override
                    public void onAgree() {

                    }

                    @Override
                    public void onDisagree() {
                        // Image, field, preference and event are updated together; skipping the
                        // post would leave SafeActivity showing the old state until it is
                        // recreated.
                        mViewBinding.ivBtn.setImageResource(R.mipmap.btn_off);
                        isOpen = false;
                        SharedPreferencesUtils.getInstance().put("isOpen", isOpen);
                        EventBus.getDefault().post(new SafeEvent("isOpen", isOpen));
                    }
                });
                dialog.show(getSupportFragmentManager(), "recordDialog");
            }else {
                // Turning on needs no confirmation and runs the same four updates with true.
                mViewBinding.ivBtn.setImageResource(R.mipmap.btn_on);
                isOpen = true;
                SharedPreferencesUtils.getInstance().put("isOpen", isOpen);
                EventBus.getDefault().post(new SafeEvent("isOpen", isOpen));
            }
        });
        mViewBinding.tvRecord.setOnClickListener(view ->
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                        .withString("title", getResources().getString(R.string.safe_record_7))
                        .withString("web_url", "https://www.app-host.example/document/record.html").navigation());
    }
}
