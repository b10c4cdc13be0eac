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

import com.garterix.baselibrary.witget.NoDataTips;
import com.garterix.driver.R;

/**
 * Holds the views of activity_order_details_web: a load progress bar, the web view and the
 * error view shown in its place when loading fails.
 */
public abstract class ActivityOrderDetailsWebBinding extends ViewDataBinding {
  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final WebView webView;

  /**
   * Views are passed in alphabetical order of field name; the subclass must keep this order.
   */
  protected ActivityOrderDetailsWebBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoDataTips ndLayout, ProgressBar progressbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ndLayout = ndLayout;
    this.progressbar = progressbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityOrderDetailsWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityOrderDetailsWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailsWebBinding>inflateInternal(inflater, R.layout.activity_order_details_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderDetailsWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityOrderDetailsWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root comes back unattached.
    return ViewDataBinding.<ActivityOrderDetailsWebBinding>inflateInternal(inflater, R.layout.activity_order_details_web, null, false, component);
  }

  public static ActivityOrderDetailsWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityOrderDetailsWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by layout id, so the view must be the root of activity_order_details_web.
    return (ActivityOrderDetailsWebBinding)bind(component, view, R.layout.activity_order_details_web);
  }
}
