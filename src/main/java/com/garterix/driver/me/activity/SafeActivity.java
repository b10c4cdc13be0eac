/*
 * Hub screen of the safety settings: it shows two status labels and sends each row tap to a detail
 * screen through ARouter. The recording label is read from the shared preference "isOpen" (default
 * true) in initData, then kept in step by SafeEvent posts, which SafeRecordActivity sends whenever
 * it flips that same preference. The location label shows whether coarse or fine location was
 * already granted when initData ran. Tapping it starts an XXPermissions request whose callbacks
 * update the label, or offer AuthDialog after a permanent denial. Both labels are drawn only
 * through showUi.
 */
package com.garterix.driver.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.garterix.baselibrary.base.BaseActivity;
import com.garterix.baselibrary.constant.Constants;
import com.garterix.baselibrary.dialog.AuthDialog;
import com.garterix.baselibrary.event.SafeEvent;
import com.garterix.baselibrary.statusbar.StatusBarCompat;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.driver.R;
import com.garterix.driver.databinding.ActivitySafeBinding;
import com.garterix.driver.event.PermissionInterceptor;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/App/SafeActivity")
public class SafeActivity extends BaseActivity<ActivitySafeBinding> {
    public static final int REQUEST_CODE = 1;

    /**
     * Last known location-permission state, set by requirePermission and by a successful grant in
     * requestPermission.
     */
    private boolean isLocation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    public void initData() {
        StatusBarCompat.setTransStatusBar(this, true);

        // Same key and default as SafeRecordActivity, so a fresh install shows recording as on in
        // both places; the non-empty flag selects the recording wording.
        showUi(SharedPreferencesUtils.getInstance().get("isOpen", true), mViewBinding.tvRecord, "record");

        requirePermission();
    }

    /**
     * Reads the current grant without prompting; it runs only from initData, so a grant made
     * outside this screen shows up only when the activity is created again.
     */
    private void requirePermission() {
        // Either precision is enough: having only coarse location still counts as located.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isLocation = true;
        }else {
            isLocation = false;
        }
        showUi(isLocation, mViewBinding.tvLocation, "");
    }

    /**
     * Shared renderer for both labels: an empty flag means the location label, any other flag
     * means the recording label; false always gives the same red style whichever label it is.
     */
    public void showUi(boolean is, TextView tv, String flag) {
        if (is) {
            // Example: showUi(true, tvLocation, "") shows safe_8 in blue, while showUi(true,
            // tvRecord, "record") shows safe_112 in blue.
            if (TextUtils.isEmpty(flag)) {
                tv.setText(getString(R.string.safe_8));
            }else {
                tv.setText(getString(R.string.safe_112));
            }
            tv.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_4_blue);
            tv.setTextColor(getColor(com.garterix.baselibrary.R.color.blue));
        }else {
            tv.setText(getString(R.string.safe_11));
            tv.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_4_red);
            tv.setTextColor(getColor(com.garterix.baselibrary.R.color.color_EB57));
        }
    }

    @Override
    public void initListener() {
        mViewBinding.back.setOnClickListener(view -> finish());
        // The FAQ page opens in the shared web view screen, which reads its title and page address
        // from the "title" and "web_url" extras.
        mViewBinding.tvRight.setOnClickListener(view ->
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                        .withString("title", getResources().getString(R.string.safe_1))
                        .withString("web_url", "https://www.app-host.example/document/faq.html").navigation());
        mViewBinding.layoutPhone.setOnClickListener(view -> ARouter.getInstance().build("/App/SafeNumberActivity").navigation());
        // Constants.AUTH_H5 is passed as "web_url", but SafeProtectionActivity loads its own fixed
        // page and never reads this extra.
        mViewBinding.layoutSafe.setOnClickListener(view ->
                ARouter.getInstance().build("/App/SafeProtectionActivity")
                        .withString("web_url", Constants.AUTH_H5).navigation());
        mViewBinding.layoutLocation.setOnClickListener(view -> ARouter.getInstance().build("/App/SafeLocationActivity").navigation());
        // Only the status label itself asks for permission; tapping the surrounding location row
        // opens the information screen instead.
        mViewBinding.tvLocation.setOnClickListener(view -> requestPermission());
        mViewBinding.layoutRecord.setOnClickListener(view -> ARouter.getInstance().build("/App/SafeRecordActivity").navigation());
        mViewBinding.layoutCall.setOnClickListener(view -> ARouter.getInstance().build("/App/SafeCallActivity").navigation());
    }

    /**
     * Asks for both precisions together, so the user may grant coarse only, which onGranted still
     * accepts.
     */
    public void requestPermission() {
         // 需要申请的权限
        String[] strPermissionArray = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        XXPermissions.with(this)
                .permission(strPermissionArray)
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant counts only when it includes coarse or fine location.
                        if (!all && !permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                                && !permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            return;
                        }
                        // Flag and label are updated together, so a later showUi from
                        // requirePermission and this path agree.
                        isLocation = true;
                        showUi(true, mViewBinding.tvLocation, "");
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Calls the interface's default handling first, then adds the dialog for a
                        // permanent denial.
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // Only a "don't ask again" denial shows the dialog; an ordinary denial
                        // leaves the red label so the user can tap again.
                        if (never) {
                            new AuthDialog()
                                    .setClickListener(new AuthDialog.OnClickListener() {
                                        @Override
                                        public void onOpen() {
                                            // AuthDialog has already opened the settings page; asking again
                                            // would be refused at once. Quitting does nothing.
                                        }

                                        @Override
                                        public void onQuit() {

                                        }
                                    }).show(getSupportFragmentManager());
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because the handler changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSafeEvent(SafeEvent e) {
        // Only "isOpen" events touch the recording label; events with other flags are ignored
        // here.
        if (TextUtils.equals("isOpen", e.flag)) {
            showUi(e.is, mViewBinding.tvRecord, "record");
        }
    }
}
