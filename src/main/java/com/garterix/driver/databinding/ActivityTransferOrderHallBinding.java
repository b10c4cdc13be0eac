/*
 * Declares the id-bearing views of activity_transfer_order_hall as final fields, plus static
 * factories that yield a filled binding. The inflate overloads build a new view tree from the
 * layout, and bind wraps a tree that was already inflated from it. Each overload without a
 * component supplies DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin,
 * which calls into ViewDataBinding. The generated subclass's constructor sets the six fields once,
 * and no variables are declared.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garterix.driver.R;

public abstract class ActivityTransferOrderHallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvLayout;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final TextView tvDepartureDate;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final EditText tvQueryText;

  /**
   * Only subclasses call this, and they pass views already found in the layout in exactly this
   * parameter order. For this layout the subclass passes 0 for _localFieldCount, because nothing
   * is observed.
   */
  protected ActivityTransferOrderHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvLayout, SmartRefreshLayout srlLayout, TextView tvDepartureDate, TextView tvNoData, EditText tvQueryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvLayout = rvLayout;
    this.srlLayout = srlLayout;
    this.tvDepartureDate = tvDepartureDate;
    this.tvNoData = tvNoData;
    this.tvQueryText = tvQueryText;
  }

  @NonNull
  public static ActivityTransferOrderHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters for the new tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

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

  @NonNull
  @Deprecated
  public static ActivityTransferOrderHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the tree comes back detached and its top
    // view's XML layout parameters are not resolved against a parent.
    return ViewDataBinding.<ActivityTransferOrderHallBinding>inflateInternal(inflater, R.layout.activity_transfer_order_hall, null, false, component);
  }

  public static ActivityTransferOrderHallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTransferOrderHallBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for the view. The cast assumes the
    // view was inflated from activity_transfer_order_hall.
    return (ActivityTransferOrderHallBinding)bind(component, view, R.layout.activity_transfer_order_hall);
  }
}
