/*
 * Entry points for binding the activity_map_test layout, which exposes no views and no variables.
 * The inflate overloads pass R.layout.activity_map_test to ViewDataBinding.inflateInternal, either
 * with a given parent or standalone. bind wraps an already inflated root. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * No fields: the base class holds only the root view, reached through getRoot().
 */
public abstract class ActivityMapTestBinding extends ViewDataBinding {

  protected ActivityMapTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false root only supplies layout
    // parameters.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_map_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Standalone inflation, so the caller attaches the returned root.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_map_test, null, false, component);
  }

  public static ActivityMapTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_map_test layout for the cast to succeed.
    return (ActivityMapTestBinding) bind(component, view, R.layout.activity_map_test);
  }
}
