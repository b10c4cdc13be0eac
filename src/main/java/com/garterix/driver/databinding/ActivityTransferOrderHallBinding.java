package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.baselibrary.witget.NoDataTips;
import com.garterix.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_transfer_order_hall: a title row with back button, the refresh
 * layout wrapping the order list (rows use item_transfer_order_hall), and the empty view.
 */
public abstract class ActivityTransferOrderHallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final RecyclerView rvLayout;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views are passed in alphabetical order of field name; the subclass must keep this order.
   */
  protected ActivityTransferOrderHallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, NoDataTips ndLayout, RecyclerView rvLayout,
      SmartRefreshLayout srlLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ndLayout = ndLayout;
    this.rvLayout = rvLayout;
    this.srlLayout = srlLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityTransferOrderHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityTransferOrderHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTransferOrderHallBinding>inflateInternal(inflater, R.layout.activity_transfer_order_hall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransferOrderHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityTransferOrderHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root comes back unattached.
    return ViewDataBinding.<ActivityTransferOrderHallBinding>inflateInternal(inflater, R.layout.activity_transfer_order_hall, null, false, component);
  }

  public static ActivityTransferOrderHallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityTransferOrderHallBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by layout id, so the view must be the root of activity_transfer_order_hall.
    return (ActivityTransferOrderHallBinding)bind(component, view, R.layout.activity_transfer_order_hall);
  }
}
