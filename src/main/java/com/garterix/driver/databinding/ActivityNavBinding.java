/*
 * Binds the activity_nav layout, whose only exposed view is the Tencent NavigatorViewStub. inflate
 * resolves R.layout.activity_nav through ViewDataBinding.inflateInternal, with or without a
 * parent. bind wraps an inflated root. Overloads lacking a component use DataBindingUtil's
 * default.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.navix.api.layer.NavigatorViewStub;
import com.garterix.driver.R;

public abstract class ActivityNavBinding extends ViewDataBinding {

  /**
   * In ActivityNavBindingImpl this is bindings[0], the layout root, so this field and getRoot()
   * refer to the same view.
   */
  @NonNull
  public final NavigatorViewStub navigatorViewStub;

  protected ActivityNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigatorViewStub navigatorViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigatorViewStub = navigatorViewStub;
  }

  @NonNull
  public static ActivityNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_nav, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Standalone inflation; the caller attaches the returned root.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_nav, null, false, component);
  }

  public static ActivityNavBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNavBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_nav layout for the cast to this type to
    // hold.
    return (ActivityNavBinding) bind(component, view, R.layout.activity_nav);
  }
}
