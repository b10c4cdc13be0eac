/*
 * Binds the frag_coupon_list layout, which holds a SmartRefreshLayout, a RecyclerView and a
 * NoDataTips view, and carries one bindable CouponViewModel. The views are stored once in final
 * fields. The view model sits in mViewModel, which only the abstract setViewModel supplied by a
 * concrete subclass writes and getViewModel reads back. The inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.frag_coupon_list, filling
 * in DataBindingUtil.getDefaultComponent() when no component is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garterix.baselibrary.witget.NoDataTips;
import com.garterix.driver.R;
import com.garterix.driver.me.vm.CouponViewModel;

public abstract class FragCouponListBinding extends ViewDataBinding {
  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCoupon;

  @Bindable
  protected CouponViewModel mViewModel;

  protected FragCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoDataTips ndLayout, SmartRefreshLayout refreshLayout, RecyclerView rvCoupon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ndLayout = ndLayout;
    this.refreshLayout = refreshLayout;
    this.rvCoupon = rvCoupon;
  }

  /**
   * Each concrete binding decides how the model is stored and whether views are refreshed from it.
   */
  public abstract void setViewModel(@Nullable CouponViewModel viewModel);

  @Nullable
  public CouponViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_coupon_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.frag_coupon_list and returns its binding, attached to root only if
    // attachToRoot is true.
    return ViewDataBinding.<FragCouponListBinding>inflateInternal(inflater, R.layout.frag_coupon_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_coupon_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragCouponListBinding>inflateInternal(inflater, R.layout.frag_coupon_list, null, false, component);
  }

  public static FragCouponListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragCouponListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragCouponListBinding)bind(component, view, R.layout.frag_coupon_list);
  }
}
