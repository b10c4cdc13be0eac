/*
 * Static information screen about location sharing: it sets a transparent status bar, hides the
 * base header, and wires only the back button. All of its content comes from the
 * activity_safe_location layout.
 */
package com.garterix.driver.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garterix.baselibrary.base.BaseActivity;
import com.garterix.baselibrary.statusbar.StatusBarCompat;
import com.garterix.driver.R;
import com.garterix.driver.databinding.ActivitySafeLocationBinding;

@Route(path = "/App/SafeLocationActivity")
public class SafeLocationActivity extends BaseActivity<ActivitySafeLocationBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_location;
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
    }
}
