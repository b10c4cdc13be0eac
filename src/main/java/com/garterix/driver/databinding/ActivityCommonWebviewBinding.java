/*
 * Binds the activity_common_webview layout to its progress bar and web view, held in two final
 * fields set by the constructor. The static inflate and bind overloads all reach ViewDataBinding
 * with this layout's id. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivityCommonWebviewBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final WebView webView;
    protected ActivityCommonWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar progressbar, WebView webView) {
        // Passes the component, root and observable slot count upward before the two views are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressbar = progressbar;
        this.webView = webView;
    }
    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot have the usual LayoutInflater meaning: root supplies layout
        // parameters, and true also adds the tree to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
   * This method receives the DataBindingComponent instance as type Object
   */
    @Deprecated
    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCommonWebviewBinding>inflateInternal(inflater, R.layout.activity_common_webview, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
   * This method receives the DataBindingComponent instance as type Object
   */
    @Deprecated
    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null root and false, the tree is neither attached nor given a parent's layout
        // parameters.
        return ViewDataBinding.<ActivityCommonWebviewBinding>inflateInternal(inflater, R.layout.activity_common_webview, null, false, component);
    }
    public static ActivityCommonWebviewBinding bind(@NonNull View view) {
        // Reuses an existing view inflated from activity_common_webview and returns its binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
   * This method receives the DataBindingComponent instance as type Object
   */
    @Deprecated
    public static ActivityCommonWebviewBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityCommonWebviewBinding)bind(component, view, R.layout.activity_common_webview);
    }
}
