/*
 * Base type for the withdraw screen binding. Its constructor stores each looked-up view in a
 * public final field. The static inflate and bind methods create a binding for
 * R.layout.activity_withdraw, or attach one to an existing view, and return the concrete subclass
 * typed as this class. Callers read the view fields directly, set the model through the abstract
 * setViewModel and read it back with getViewModel. The one- and two-argument inflate calls forward
 * to their deprecated component variants, passing DataBindingUtil's default component.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Holds the id-bearing views of activity_withdraw and its viewModel variable, whose wallet
 * LiveData fills the amount hint and tip. ActivityWithdrawBindingImpl fills the fields.
 */
public abstract class ActivityWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout bankLayout;

  @NonNull
  public final android.widget.LinearLayout bankLayoutEmpty;

  @NonNull
  public final android.widget.TextView bankNum;

  @NonNull
  public final android.widget.TextView bankOwner;

  @NonNull
  public final android.widget.TextView bankType;

  @NonNull
  public final android.widget.ImageView ivType;

  @NonNull
  public final android.widget.LinearLayout lMain;

  @NonNull
  public final android.widget.LinearLayout lSuccess;

  @NonNull
  public final android.widget.LinearLayout lWithdraw;

  @NonNull
  public final android.widget.TextView toWith;

  @NonNull
  public final android.widget.TextView toWithDetail;

  @NonNull
  public final android.widget.TextView tvAlipay;

  @NonNull
  public final android.widget.TextView tvBank;

  @NonNull
  public final android.widget.TextView tvExplain1;

  @NonNull
  public final android.widget.TextView tvOk;

  @NonNull
  public final android.widget.TextView withAll;

  /**
   * This is the only EditText in the layout, and the subclass writes the amount hint into it.
   */
  @NonNull
  public final android.widget.EditText withDraw;

  /**
   * Receives the amount tip text that the subclass computes.
   */
  @NonNull
  public final android.widget.TextView withTip;

  @Bindable
  protected com.garterix.driver.me.vm.WalletViewModel mViewModel;

  /**
   * _localFieldCount sets how many observable slots the base class reserves, and the subclass
   * passes 1. The view arguments must arrive in this exact order, because each one is stored in
   * the field of the same name.
   */
  protected ActivityWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout bankLayout, android.widget.LinearLayout bankLayoutEmpty, android.widget.TextView bankNum, android.widget.TextView bankOwner, android.widget.TextView bankType, android.widget.ImageView ivType, android.widget.LinearLayout lMain, android.widget.LinearLayout lSuccess, android.widget.LinearLayout lWithdraw, android.widget.TextView toWith, android.widget.TextView toWithDetail, android.widget.TextView tvAlipay, android.widget.TextView tvBank, android.widget.TextView tvExplain1, android.widget.TextView tvOk, android.widget.TextView withAll, android.widget.EditText withDraw, android.widget.TextView withTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankLayout = bankLayout;
    this.bankLayoutEmpty = bankLayoutEmpty;
    this.bankNum = bankNum;
    this.bankOwner = bankOwner;
    this.bankType = bankType;
    this.ivType = ivType;
    this.lMain = lMain;
    this.lSuccess = lSuccess;
    this.lWithdraw = lWithdraw;
    this.toWith = toWith;
    this.toWithDetail = toWithDetail;
    this.tvAlipay = tvAlipay;
    this.tvBank = tvBank;
    this.tvExplain1 = tvExplain1;
    this.tvOk = tvOk;
    this.withAll = withAll;
    this.withDraw = withDraw;
    this.withTip = withTip;
  }

  /**
   * The implementation stores the model and schedules a rebind; null is accepted and leaves the
   * hint and tip empty.
   */
  public abstract void setViewModel(@Nullable com.garterix.driver.me.vm.WalletViewModel viewModel);

  @Nullable
  public com.garterix.driver.me.vm.WalletViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and no parent layout params are applied.
    return ViewDataBinding.<ActivityWithdrawBinding>inflateInternal(inflater, R.layout.activity_withdraw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view has no layout params until the caller adds it to
    // a container.
    return ViewDataBinding.<ActivityWithdrawBinding>inflateInternal(inflater, R.layout.activity_withdraw, null, false, component);
  }

  public static ActivityWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view that is already inflated instead of inflating a new one; the cast assumes
    // the view came from activity_withdraw.
    return (ActivityWithdrawBinding)bind(component, view, R.layout.activity_withdraw);
  }
}
