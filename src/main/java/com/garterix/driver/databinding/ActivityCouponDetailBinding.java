/*
 * Holds typed references to the views of the activity_coupon_detail layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in the ViewDataBinding base with R.layout.activity_coupon_detail, and the library
 * then returns the concrete subclass built for that layout. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent(). The constructor only stores the views it
 * is handed, so a subclass must resolve each view before calling it.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Abstract, so instances come from the factories below, which hand back the concrete subclass
 * created for this layout.
 */
public abstract class ActivityCouponDetailBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnMake;

  @NonNull
  public final TextView btnUseNow;

  @NonNull
  public final FrameLayout flUseRuleValue;

  @NonNull
  public final LinearLayout llBtnLayout;

  @NonNull
  public final LinearLayout llCouponNumber;

  @NonNull
  public final LinearLayout llQuantity;

  /**
   * Root ConstraintLayout of the layout; the concrete subclass fills it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCouponNumberValue;

  @NonNull
  public final TextView tvCouponTypeValue;

  @NonNull
  public final TextView tvQuantityValue;

  @NonNull
  public final TextView tvUseRuleValue;

  @NonNull
  public final TextView tvValidPeriodValue;

  @NonNull
  public final View viewBtnLine;

  /**
   * View parameters follow the fields' alphabetical order, not their order in the layout, so a
   * subclass must pass views in exactly this order or same-typed views would land in the wrong
   * fields.
   */
  protected ActivityCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnMake, TextView btnUseNow, FrameLayout flUseRuleValue, LinearLayout llBtnLayout,
      LinearLayout llCouponNumber, LinearLayout llQuantity, ConstraintLayout main,
      NestedScrollView svContent, TextView tvCopy, TextView tvCouponNumberValue,
      TextView tvCouponTypeValue, TextView tvQuantityValue, TextView tvUseRuleValue,
      TextView tvValidPeriodValue, View viewBtnLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMake = btnMake;
    this.btnUseNow = btnUseNow;
    this.flUseRuleValue = flUseRuleValue;
    this.llBtnLayout = llBtnLayout;
    this.llCouponNumber = llCouponNumber;
    this.llQuantity = llQuantity;
    this.main = main;
    this.svContent = svContent;
    this.tvCopy = tvCopy;
    this.tvCouponNumberValue = tvCouponNumberValue;
    this.tvCouponTypeValue = tvCouponTypeValue;
    this.tvQuantityValue = tvQuantityValue;
    this.tvUseRuleValue = tvUseRuleValue;
    this.tvValidPeriodValue = tvValidPeriodValue;
    this.viewBtnLine = viewBtnLine;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root; otherwise root
   * only supplies layout parameters.
   */
  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding the library
    // creates for it, cast to this type.
    return ViewDataBinding.<ActivityCouponDetailBinding>inflateInternal(inflater, R.layout.activity_coupon_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no container layout
   * parameters; the caller must add it, for example through setContentView(getRoot()).
   */
  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityCouponDetailBinding>inflateInternal(inflater, R.layout.activity_coupon_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_coupon_detail instead of inflating a new tree.
   */
  public static ActivityCouponDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCouponDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by layout id and returns a ViewDataBinding; the cast narrows it to
    // this type.
    return (ActivityCouponDetailBinding)bind(component, view, R.layout.activity_coupon_detail);
  }
}
