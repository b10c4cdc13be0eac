/*
 * Holds typed references to the tab strip, two tab labels, divider and ViewPager of
 * activity_coupons_use_record, with static factories that inflate that layout or bind an existing
 * view. The fields match ActivityCouponsBinding, but every factory here passes
 * R.layout.activity_coupons_use_record, so the two types are not interchangeable. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(). The constructor only stores the
 * views it receives.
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

public abstract class ActivityCouponsUseRecordBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final TextView tvExpiring;

  @NonNull
  public final TextView tvLatest;

  @NonNull
  public final View viewDivider;

  /**
   * Nothing here sets an adapter on this pager; the caller supplies one.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive in the fields' alphabetical order, and a subclass must pass them in that order.
   */
  protected ActivityCouponsUseRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llTabs, TextView tvExpiring, TextView tvLatest,
      View viewDivider, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTabs = llTabs;
    this.tvExpiring = tvExpiring;
    this.tvLatest = tvLatest;
    this.viewDivider = viewDivider;
    this.viewPager = viewPager;
  }

  /**
   * When root is non-null and attachToRoot is true, the inflated tree is added to root; otherwise
   * root only shapes layout parameters.
   */
  @NonNull
  public static ActivityCouponsUseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponsUseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the binding created for activity_coupons_use_record.
    return ViewDataBinding.<ActivityCouponsUseRecordBinding>inflateInternal(inflater, R.layout.activity_coupons_use_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponsUseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with a null parent and attachToRoot false, so the root comes
   * back detached.
   */
  @NonNull
  @Deprecated
  public static ActivityCouponsUseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCouponsUseRecordBinding>inflateInternal(inflater, R.layout.activity_coupons_use_record, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_coupons_use_record.
   */
  public static ActivityCouponsUseRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCouponsUseRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the ViewDataBinding returned by the base bind to this type.
    return (ActivityCouponsUseRecordBinding)bind(component, view, R.layout.activity_coupons_use_record);
  }
}
