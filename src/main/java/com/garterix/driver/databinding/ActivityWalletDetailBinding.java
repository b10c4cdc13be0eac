package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.baselibrary.witget.NoDataTips;
import com.garterix.driver.R;
import com.garterix.driver.me.vm.WalletViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_wallet_detail: the refresh layout wrapping the withdrawal list
 * and the empty view. The only bindable variable is mViewModel, of type WalletViewModel.
 */
public abstract class ActivityWalletDetailBinding extends ViewDataBinding {
  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected WalletViewModel mViewModel;

  /**
   * Views are passed in alphabetical order of field name; the subclass must keep this order.
   */
  protected ActivityWalletDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoDataTips ndLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ndLayout = ndLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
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
  public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWalletDetailBinding>inflateInternal(inflater, R.layout.activity_wallet_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root comes back unattached.
    return ViewDataBinding.<ActivityWalletDetailBinding>inflateInternal(inflater, R.layout.activity_wallet_detail, null, false, component);
  }

  public static ActivityWalletDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityWalletDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by layout id, so the view must be the root of activity_wallet_detail.
    return (ActivityWalletDetailBinding)bind(component, view, R.layout.activity_wallet_detail);
  }
}
