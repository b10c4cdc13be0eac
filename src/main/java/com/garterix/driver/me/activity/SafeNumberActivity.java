/*
 * Information screen on number protection: it builds two paragraphs by joining localized string
 * resources with inline HTML spans coloured #FF7400, and renders them through Html.fromHtml.
 */
package com.garterix.driver.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.Html;

import com.garterix.baselibrary.base.BaseActivity;
import com.garterix.baselibrary.statusbar.StatusBarCompat;
import com.garterix.baselibrary.utils.Utils;
import com.garterix.driver.R;
import com.garterix.driver.databinding.ActivitySafeNumberBinding;

@Route(path = "/App/SafeNumberActivity")
public class SafeNumberActivity extends BaseActivity<ActivitySafeNumberBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_number;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        StatusBarCompat.setTransStatusBar(this, true);

        // The whole joined string is parsed as HTML, so any markup characters inside safe_phone_1
        // or safe_phone_11 would be read as tags, not shown as text.
        mViewBinding.tv1.setText(Html.fromHtml(
                Utils.getString(R.string.safe_phone_1) + "<font color='#FF7400'>加密处理</font>" + Utils.getString(R.string.safe_phone_11),
                Html.FROM_HTML_MODE_LEGACY));

        // Second paragraph holds two highlighted spans around safe_phone_22 and ends with a
        // literal full stop after the last span.
        mViewBinding.tv2.setText(Html.fromHtml(
                Utils.getString(R.string.safe_phone_2) + "<font color='#FF7400'>结束后失效</font>"
                        + Utils.getString(R.string.safe_phone_22) +"<font color='#FF7400'>隐私安全</font>。",
                Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void initListener() {
        mViewBinding.back.setOnClickListener(view -> finish());
    }
}
