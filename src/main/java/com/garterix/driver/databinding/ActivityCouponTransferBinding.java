/*
 * Holds typed references to the views of the activity_coupon_transfer layout, including two
 * editable inputs, and offers static factories that inflate that layout or attach to an existing
 * view. Every factory ends in the ViewDataBinding base with R.layout.activity_coupon_transfer.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent(). The concrete
 * subclass the library creates for this layout supplies the views to the protected constructor,
 * which only stores them.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivityCouponTransferBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnConfirmTransfer;

  /**
   * Editable input; the binding only holds the reference, so callers read and validate its text
   * themselves.
   */
  @NonNull
  public final EditText etDriverPhone;

  @NonNull
  public final EditText etTransferCount;

  @NonNull
  public final FrameLayout flUseRuleValue;

  @NonNull
  public final LinearLayout llConfirmTransfer;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvCouponTypeValue;

  @NonNull
  public final TextView tvUseRuleValue;

  @NonNull
  public final TextView tvValidPeriodValue;

  @NonNull
  public final View viewBtnLine;

  /**
   * Parameters follow the fields' alphabetical order; a subclass that passed them in another order
   * would silently swap views of the same type, such as the two EditTexts.
   */
  protected ActivityCouponTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirmTransfer, EditText etDriverPhone, EditText etTransferCount,
      FrameLayout flUseRuleValue, LinearLayout llConfirmTransfer, NestedScrollView svContent,
      TextView tvCouponTypeValue, TextView tvUseRuleValue, TextView tvValidPeriodValue,
      View viewBtnLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmTransfer = btnConfirmTransfer;
    this.etDriverPhone = etDriverPhone;
    this.etTransferCount = etTransferCount;
    this.flUseRuleValue = flUseRuleValue;
    this.llConfirmTransfer = llConfirmTransfer;
    this.svContent = svContent;
    this.tvCouponTypeValue = tvCouponTypeValue;
    this.tvUseRuleValue = tvUseRuleValue;
    this.tvValidPeriodValue = tvValidPeriodValue;
    this.viewBtnLine = viewBtnLine;
  }

  /**
   * attachToRoot adds the tree to root only when root is non-null; root also supplies the layout
   * parameters.
   */
  @NonNull
  public static ActivityCouponTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the matching binding, cast to this
    // type.
    return ViewDataBinding.<ActivityCouponTransferBinding>inflateInternal(inflater, R.layout.activity_coupon_transfer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it.
   */
  @NonNull
  public static ActivityCouponTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityCouponTransferBinding>inflateInternal(inflater, R.layout.activity_coupon_transfer, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_coupon_transfer rather than inflating a new one.
   */
  public static ActivityCouponTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCouponTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's ViewDataBinding result to this type.
    return (ActivityCouponTransferBinding)bind(component, view, R.layout.activity_coupon_transfer);
  }
}
