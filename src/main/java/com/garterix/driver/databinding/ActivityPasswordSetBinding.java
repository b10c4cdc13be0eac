/*
 * Gives typed access to the eleven views of activity_password_set: one PinView, two LinearLayouts
 * and eight TextViews, each held in a final field. Static inflate overloads build the layout and
 * its binding through ViewDataBinding.inflateInternal, while bind wraps a root that is already
 * inflated. Overloads without a component parameter pass DataBindingUtil's default component on. A
 * concrete subclass hands the views to the protected constructor in a fixed parameter order.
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
 * Holds the id-bearing views of activity_password_set, which has no variables.
 */
public abstract class ActivityPasswordSetBinding extends ViewDataBinding {
  /**
   * Filled from the view with id ed_password, which is slot 2 in the concrete binding.
   */
  @NonNull
  public final com.garterix.baselibrary.witget.PinView edPassword;

  @NonNull
  public final android.widget.LinearLayout lPasswordUpdate;

  @NonNull
  public final android.widget.LinearLayout lSuccess;

  @NonNull
  public final android.widget.TextView tvCodeGet;

  /**
   * Backed by id tvDesc, the only id of this layout written in camel case.
   */
  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvExplain;

  /**
   * Backed by id tv_explain_1, while tvExplain comes from tv_explain.
   */
  @NonNull
  public final android.widget.TextView tvExplain1;

  @NonNull
  public final android.widget.TextView tvForget;

  @NonNull
  public final android.widget.TextView tvOk;

  @NonNull
  public final android.widget.TextView tvTips;

  @NonNull
  public final android.widget.TextView tvUpdate;

  /**
   * Parameters follow the alphabetical order of field names, not the layout order. Eight of them
   * are TextViews, so swapping two still compiles but wires the wrong views.
   */
  protected ActivityPasswordSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garterix.baselibrary.witget.PinView edPassword, android.widget.LinearLayout lPasswordUpdate, android.widget.LinearLayout lSuccess, android.widget.TextView tvCodeGet, android.widget.TextView tvDesc, android.widget.TextView tvExplain, android.widget.TextView tvExplain1, android.widget.TextView tvForget, android.widget.TextView tvOk, android.widget.TextView tvTips, android.widget.TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edPassword = edPassword;
    this.lPasswordUpdate = lPasswordUpdate;
    this.lSuccess = lSuccess;
    this.tvCodeGet = tvCodeGet;
    this.tvDesc = tvDesc;
    this.tvExplain = tvExplain;
    this.tvExplain1 = tvExplain1;
    this.tvForget = tvForget;
    this.tvOk = tvOk;
    this.tvTips = tvTips;
    this.tvUpdate = tvUpdate;
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new root is also added to root as a child; the binding is
    // returned in both cases.
    return ViewDataBinding.<ActivityPasswordSetBinding>inflateInternal(inflater, R.layout.activity_password_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout_ attributes on the root are not applied until it is placed in
    // a container.
    return ViewDataBinding.<ActivityPasswordSetBinding>inflateInternal(inflater, R.layout.activity_password_set, null, false, component);
  }

  public static ActivityPasswordSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordSetBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of activity_password_set, since the lookup is keyed by that layout id.
    return (ActivityPasswordSetBinding)bind(component, view, R.layout.activity_password_set);
  }
}
