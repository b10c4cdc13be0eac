/*
 * Holds typed references to a tab strip, two tab labels, a divider and a ViewPager from
 * activity_coupons, with static factories that inflate the layout or bind an existing view. Each
 * factory reaches the ViewDataBinding base with R.layout.activity_coupons. Overloads lacking a
 * component pass DataBindingUtil.getDefaultComponent(). The protected constructor only stores the
 * views handed to it.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garterix.driver.R;

public abstract class ActivityCouponsBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final TextView tvExpiring;

  @NonNull
  public final TextView tvLatest;

  @NonNull
  public final View viewDivider;

  /**
   * Nothing here sets an adapter, so the caller must attach one before any page appears.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the five views as passed, in the fields' alphabetical order.
   */
  protected ActivityCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llTabs, TextView tvExpiring, TextView tvLatest, View viewDivider,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTabs = llTabs;
    this.tvExpiring = tvExpiring;
    this.tvLatest = tvLatest;
    this.viewDivider = viewDivider;
    this.viewPager = viewPager;
  }

  /**
   * root may be null, in which case attachToRoot has no effect and the tree stays detached.
   */
  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the binding the library creates for activity_coupons.
    return ViewDataBinding.<ActivityCouponsBinding>inflateInternal(inflater, R.layout.activity_coupons, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must attach the returned root.
   */
  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCouponsBinding>inflateInternal(inflater, R.layout.activity_coupons, null, false, component);
  }

  /**
   * Reuses a view inflated from activity_coupons instead of inflating a new tree.
   */
  public static ActivityCouponsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCouponsBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base class's ViewDataBinding result to this type.
    return (ActivityCouponsBinding)bind(component, view, R.layout.activity_coupons);
  }
}
