/*
 * Gives typed access to seven views of the activity_safe_protection layout: the ImageView back, a
 * ProgressBar, four TextViews and a RelativeLayout held as webViewLayout. The static inflate
 * methods create the view tree from R.layout.activity_safe_protection through ViewDataBinding's
 * inflateInternal, and the bind methods attach to a tree already built from it. Wherever no
 * component is passed, DataBindingUtil's default component is used.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivitySafeProtectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final RelativeLayout webViewLayout;

  protected ActivitySafeProtectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ProgressBar progressbar, TextView tv, TextView tv1,
      TextView tv2, TextView tv3, RelativeLayout webViewLayout) {
    // Runs the ViewDataBinding constructor first, then copies each resolved view into its final
    // field. Nothing here looks views up, so the subclass must supply them in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.progressbar = progressbar;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.webViewLayout = webViewLayout;
  }

  @NonNull
  public static ActivitySafeProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attachToRoot choice but fixes the component to the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySafeProtectionBinding>inflateInternal(inflater, R.layout.activity_safe_protection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySafeProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree stands alone and its top view gets no layout
    // parameters from a container.
    return ViewDataBinding.<ActivitySafeProtectionBinding>inflateInternal(inflater, R.layout.activity_safe_protection, null, false, component);
  }

  public static ActivitySafeProtectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySafeProtectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySafeProtectionBinding)bind(component, view, R.layout.activity_safe_protection);
  }
}
