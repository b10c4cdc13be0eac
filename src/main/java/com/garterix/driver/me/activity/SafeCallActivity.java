/*
 * Emergency contacts screen: each of two rows hands a fixed number to the system dialer through
 * call, which never places the call itself.
 */
package com.garterix.driver.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;

import com.garterix.baselibrary.base.BaseActivity;
import com.garterix.baselibrary.statusbar.StatusBarCompat;
import com.garterix.driver.R;
import com.garterix.driver.databinding.ActivitySafeCallBinding;

@Route(path = "/App/SafeCallActivity")
public class SafeCallActivity extends BaseActivity<ActivitySafeCallBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_call;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        StatusBarCompat.setTransStatusBar(this, true);
    }

    @Override
    public void initListener() {
        mViewBinding.back.setOnClickListener(view -> finish());
        // Dials the police number 110.
        mViewBinding.layout110.setOnClickListener(view -> call("110"));
        // The number keeps its space; Uri.parse accepts it and the dialer shows it as given.
        mViewBinding.layoutSafe.setOnClickListener(view -> call("0100 5550100"));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE permission is
     * needed and the user must press call.
     */
    public void call(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }
}
