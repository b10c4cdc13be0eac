/*
 * Binds the frag_coupon_use_record_list layout: a SmartRefreshLayout, a RecyclerView and a
 * NoDataTips view kept in final fields, plus one bindable CouponViewModel. The view model is
 * written only by the abstract setViewModel, which a concrete subclass implements, and read by
 * getViewModel. Inflation funnels into ViewDataBinding.inflateInternal and wrapping an existing
 * view into ViewDataBinding.bind, both with R.layout.frag_coupon_use_record_list. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class FragCouponUseRecordListBinding extends ViewDataBinding {
  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCoupon;

  /**
   * Protected so the subclass setter can assign it directly. It has no initializer, so it is null
   * until a model is stored.
   */
  @Bindable
  protected CouponViewModel mViewModel;

  /**
   * The three views arrive already cast by the subclass and are kept for the binding's lifetime.
   */
  protected FragCouponUseRecordListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoDataTips ndLayout, SmartRefreshLayout refreshLayout,
      RecyclerView rvCoupon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ndLayout = ndLayout;
    this.refreshLayout = refreshLayout;
    this.rvCoupon = rvCoupon;
  }

  public abstract void setViewModel(@Nullable CouponViewModel viewModel);

  @Nullable
  public CouponViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragCouponUseRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_coupon_use_record_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragCouponUseRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragCouponUseRecordListBinding>inflateInternal(inflater, R.layout.frag_coupon_use_record_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragCouponUseRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_coupon_use_record_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragCouponUseRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached to
    // any container.
    return ViewDataBinding.<FragCouponUseRecordListBinding>inflateInternal(inflater, R.layout.frag_coupon_use_record_list, null, false, component);
  }

  public static FragCouponUseRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragCouponUseRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragCouponUseRecordListBinding)bind(component, view, R.layout.frag_coupon_use_record_list);
  }
}
