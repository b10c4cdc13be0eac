/*
 * Binds the activity_change_phone layout to typed fields. The inflate and bind overloads all end
 * in ViewDataBinding, which either inflates the layout or reuses an existing root, and returns the
 * binding built for it. That binding's constructor fills the ten view fields. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the ones that take it, so both
 * paths reach the same call with the same layout id. The fields are final, set once during
 * construction and never reassigned.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivityChangePhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout layoutCode;

  @NonNull
  public final TextView sureInfo;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvGet1;

  @NonNull
  public final TextView tvPhone;

  /**
   * Hands the component, root and count of observed slots to ViewDataBinding, which sizes its
   * listener table from that count. The remaining arguments arrive in the same order as the fields
   * they fill.
   */
  protected ActivityChangePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, EditText etCode, EditText etPhone, TextView infoTitle, ImageView iv,
      RelativeLayout layoutCode, TextView sureInfo, TextView tvGet, TextView tvGet1,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.infoTitle = infoTitle;
    this.iv = iv;
    this.layoutCode = layoutCode;
    this.sureInfo = sureInfo;
    this.tvGet = tvGet;
    this.tvGet1 = tvGet1;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePhoneBinding>inflateInternal(inflater, R.layout.activity_change_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and gets no parent layout parameters
    // until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object
   */
  @Deprecated
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePhoneBinding>inflateInternal(inflater, R.layout.activity_change_phone, null, false, component);
  }

  /**
   * Used for a view already inflated from activity_change_phone, rather than inflating a new one.
   */
  public static ActivityChangePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object
   */
  @Deprecated
  public static ActivityChangePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChangePhoneBinding)bind(component, view, R.layout.activity_change_phone);
  }
}
