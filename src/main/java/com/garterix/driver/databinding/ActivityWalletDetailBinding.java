/*
 * Declares the three id-bearing views of activity_wallet_detail, the bindable viewModel field, and
 * the factories that return a binding. The constructor is called from a subclass, which supplies
 * the views. setViewModel writes the model and getViewModel returns the stored value. The inflate
 * overloads build a new tree from the layout, and bind wraps one already inflated from it. Each
 * overload without a component forwards DataBindingUtil.getDefaultComponent() to its deprecated
 * twin.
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
 * Holds the id-bearing views of activity_wallet_detail and its viewModel variable.
 * ActivityWalletDetailBindingImpl fills the fields and implements setViewModel.
 */
public abstract class ActivityWalletDetailBinding extends ViewDataBinding {
  @NonNull
  public final com.garterix.baselibrary.witget.NoDataTips ndLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Stays null until setViewModel is called, so anything reading it has to handle null.
   */
  @Bindable
  protected com.garterix.driver.me.vm.WalletViewModel mViewModel;

  /**
   * Subclasses pass the looked-up views in this parameter order. _localFieldCount tells
   * ViewDataBinding how many observed sources the subclass needs.
   */
  protected ActivityWalletDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garterix.baselibrary.witget.NoDataTips ndLayout, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ndLayout = ndLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The parameter is nullable, so passing null is allowed and leaves the binding without a model.
   */
  public abstract void setViewModel(@Nullable com.garterix.driver.me.vm.WalletViewModel viewModel);

  @Nullable
  public com.garterix.driver.me.vm.WalletViewModel getViewModel() {
    // Returns the last model given to setViewModel, or null if none has been given.
    return mViewModel;
  }

  @NonNull
  public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only provides layout
    // parameters for the new tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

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

  @NonNull
  @Deprecated
  public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree; its top view's XML layout
    // parameters are not resolved against a parent.
    return ViewDataBinding.<ActivityWalletDetailBinding>inflateInternal(inflater, R.layout.activity_wallet_detail, null, false, component);
  }

  public static ActivityWalletDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class, and the cast assumes the view was inflated from
    // activity_wallet_detail.
    return (ActivityWalletDetailBinding)bind(component, view, R.layout.activity_wallet_detail);
  }
}
