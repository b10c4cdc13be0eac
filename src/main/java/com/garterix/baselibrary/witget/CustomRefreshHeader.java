/*
 * Shows the state of a SmartRefreshLayout as a text label. The header inflates its layout into
 * itself, and onStateChanged swaps the label after the base component has handled the change.
 */
package com.garterix.baselibrary.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.garterix.baselibrary.R;

/**
 * Refresh header of the lists: a spinner and a line of text from layout_custom_refresh_header,
 * "pull to refresh" while pulling and "loading" while the list reloads.
 */
public class CustomRefreshHeader extends SimpleComponent implements RefreshHeader {

    private final TextView mRefreshText;

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this as root attaches the layout's views to the header, which the
        // findViewById below relies on.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_refresh_header, this);
        mRefreshText = findViewById(R.id.tv_refresh);
    }

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Any other state leaves the label as last set, so releasing before the reload still shows
        // the pull text.
        if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
            mRefreshText.setText(R.string.status_layout_manager_loading);
        } else if (newState == RefreshState.PullDownToRefresh) {
            mRefreshText.setText(R.string.refresh_header);
        }
    }
}
