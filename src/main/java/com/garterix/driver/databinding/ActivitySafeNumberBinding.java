/*
 * Binds the activity_safe_number layout and exposes six of its views, three ImageViews and three
 * TextViews, as final fields. Every static factory ends in ViewDataBinding, either inflateInternal
 * for a new tree or bind for one that exists, and always uses R.layout.activity_safe_number. The
 * overloads without a component use DataBindingUtil's default one.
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

public abstract class ActivitySafeNumberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  protected ActivitySafeNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView iv, ImageView iv1, TextView tv, TextView tv1, TextView tv2) {
    // The fields are assigned after the super call because Java requires the superclass
    // constructor to run first. The view parameters must come in the order that the concrete
    // subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.iv = iv;
    this.iv1 = iv1;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @NonNull
  public static ActivitySafeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySafeNumberBinding>inflateInternal(inflater, R.layout.activity_safe_number, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySafeNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // A short form for inflating a standalone tree: it ends in the two-argument overload below,
    // which uses no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySafeNumberBinding>inflateInternal(inflater, R.layout.activity_safe_number, null, false, component);
  }

  public static ActivitySafeNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySafeNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing root view; the cast fails if that view belongs to a
    // different layout's binding.
    return (ActivitySafeNumberBinding)bind(component, view, R.layout.activity_safe_number);
  }
}
