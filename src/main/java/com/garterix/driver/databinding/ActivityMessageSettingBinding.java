/*
 * Binds the activity_message_setting layout. It exposes an ImageView button and a RelativeLayout
 * container as final fields and carries no data variables. All inflate overloads funnel into
 * ViewDataBinding.inflateInternal with R.layout.activity_message_setting. bind wraps a view
 * already inflated from that layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * The constructor is protected, so code outside the package and its subclasses obtains instances
 * only from inflate or bind.
 */
public abstract class ActivityMessageSettingBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBtn;
  @NonNull
  public final RelativeLayout layout1;

  /**
   * The local field count goes straight to ViewDataBinding; the two views are assigned once here
   * and never change.
   */
  protected ActivityMessageSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBtn, RelativeLayout layout1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBtn = ivBtn;
    this.layout1 = layout1;
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot false only takes layout parameters from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the layout id and casts the result to this binding type.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_message_setting, root, attachToRoot,
            component);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached until the caller adds it.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_message_setting, null, false, component);
  }

  public static ActivityMessageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_message_setting layout for the cast to
    // hold.
    return (ActivityMessageSettingBinding) bind(component, view, R.layout.activity_message_setting);
  }
}
