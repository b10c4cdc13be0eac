package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;
import com.garterix.driver.me.vm.WalletViewModel;

/**
 * Holds the views of activity_withdraw: the account choice, the chosen account row, the
 * amount field with its tip, the submit button and the success panel. The only bindable
 * variable is mViewModel, of type WalletViewModel.
 */
public abstract class ActivityWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bankLayout;

  @NonNull
  public final LinearLayout bankLayoutEmpty;

  @NonNull
  public final TextView bankNum;

  @NonNull
  public final TextView bankOwner;

  @NonNull
  public final TextView bankType;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout lMain;

  @NonNull
  public final LinearLayout lSuccess;

  @NonNull
  public final LinearLayout lWithdraw;

  @NonNull
  public final TextView toWith;

  @NonNull
  public final TextView toWithDetail;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvExplain1;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView withAll;

  @NonNull
  public final EditText withDraw;

  @NonNull
  public final TextView withTip;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected WalletViewModel mViewModel;

  /**
   * Views are passed in alphabetical order of field name; the subclass must keep this order.
   */
  protected ActivityWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bankLayout, LinearLayout bankLayoutEmpty, TextView bankNum, TextView bankOwner,
      TextView bankType, ImageView ivType, LinearLayout lMain, LinearLayout lSuccess,
      LinearLayout lWithdraw, TextView toWith, TextView toWithDetail, TextView tvAlipay,
      TextView tvBank, TextView tvExplain1, TextView tvOk, TextView withAll, EditText withDraw,
      TextView withTip) {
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
   * The subclass stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable WalletViewModel viewModel);

  @Nullable
  public WalletViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWithdrawBinding>inflateInternal(inflater, R.layout.activity_withdraw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root comes back unattached.
    return ViewDataBinding.<ActivityWithdrawBinding>inflateInternal(inflater, R.layout.activity_withdraw, null, false, component);
  }

  public static ActivityWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by layout id, so the view must be the root of activity_withdraw.
    return (ActivityWithdrawBinding)bind(component, view, R.layout.activity_withdraw);
  }
}
