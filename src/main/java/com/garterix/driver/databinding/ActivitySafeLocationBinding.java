/*
 * Wraps the activity_safe_location layout and gives public final access to three of its views: the
 * ImageView back, a second ImageView and a TextView. A caller either inflates a new tree,
 * optionally under a parent, or binds a root view that was already inflated. Both routes reach
 * ViewDataBinding with R.layout.activity_safe_location, and DataBindingUtil's default component is
 * supplied when none is passed.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivitySafeLocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  protected ActivitySafeLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView iv, TextView tv) {
    // The component, root view and local field count go to ViewDataBinding unchanged before the
    // three views are stored, and the fields never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.iv = iv;
    this.tv = tv;
  }

  @NonNull
  public static ActivitySafeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root; with false, a non-null root only
    // supplies layout parameters for the top view.
    return ViewDataBinding.<ActivitySafeLocationBinding>inflateInternal(inflater, R.layout.activity_safe_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySafeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySafeLocationBinding>inflateInternal(inflater, R.layout.activity_safe_location, null, false, component);
  }

  public static ActivitySafeLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySafeLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySafeLocationBinding)bind(component, view, R.layout.activity_safe_location);
  }
}
