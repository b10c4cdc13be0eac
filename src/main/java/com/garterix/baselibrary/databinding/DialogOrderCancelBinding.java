/*
 * Holds typed references to the avatar image and the twelve text views of the dialog_order_cancel
 * layout, so callers can fill them without looking views up. Every field is final and is set once
 * in the protected constructor from views a subclass has already located. inflate builds a new
 * tree from R.layout.dialog_order_cancel through ViewDataBinding.inflateInternal, and bind wraps
 * an existing tree. The shorter overloads only add DataBindingUtil.getDefaultComponent() before
 * delegating to the overloads that take a component.
 */
package com.garterix.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garterix.baselibrary.R;

public abstract class DialogOrderCancelBinding extends ViewDataBinding {
  /**
   * Declared as the makeramen RoundedImageView, so a subclass must supply that exact widget type,
   * not a plain ImageView.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView timeCancelBy;

  @NonNull
  public final TextView tvAddressGo;

  @NonNull
  public final TextView tvAddressTo;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvCityGo;

  @NonNull
  public final TextView tvCityTo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderExclusive;

  @NonNull
  public final TextView tvOrderHighwayFee;

  @NonNull
  public final TextView tvOrderPayState;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderType;

  /**
   * The views arrive ordered by field name, ignoring case, rather than in layout order, so a
   * subclass must match this parameter order exactly. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected DialogOrderCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatar, TextView timeCancelBy, TextView tvAddressGo, TextView tvAddressTo,
      TextView tvBtn, TextView tvCityGo, TextView tvCityTo, TextView tvName,
      TextView tvOrderExclusive, TextView tvOrderHighwayFee, TextView tvOrderPayState,
      TextView tvOrderTime, TextView tvOrderType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.timeCancelBy = timeCancelBy;
    this.tvAddressGo = tvAddressGo;
    this.tvAddressTo = tvAddressTo;
    this.tvBtn = tvBtn;
    this.tvCityGo = tvCityGo;
    this.tvCityTo = tvCityTo;
    this.tvName = tvName;
    this.tvOrderExclusive = tvOrderExclusive;
    this.tvOrderHighwayFee = tvOrderHighwayFee;
    this.tvOrderPayState = tvOrderPayState;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
  }

  @NonNull
  public static DialogOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any DataBindingComponent set globally through DataBindingUtil
    // applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<DialogOrderCancelBinding>inflateInternal(inflater, R.layout.dialog_order_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This root-less variant never attaches the tree, so the caller must add binding.getRoot() to
    // a parent itself.
    return ViewDataBinding.<DialogOrderCancelBinding>inflateInternal(inflater, R.layout.dialog_order_cancel, null, false, component);
  }

  public static DialogOrderCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrderCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The base method returns a ViewDataBinding, so the result is cast to this type.
    return (DialogOrderCancelBinding)bind(component, view, R.layout.dialog_order_cancel);
  }
}
