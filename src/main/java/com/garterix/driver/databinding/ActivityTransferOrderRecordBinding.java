/*
 * Declares the id-bearing views of activity_transfer_order_record as final fields, plus static
 * factories that return a filled binding. The inflate overloads create a new tree from the layout,
 * with or without a parent, and bind wraps a tree that was already inflated from it. Every
 * overload without a component supplies DataBindingUtil.getDefaultComponent() and forwards to the
 * deprecated form. The subclass constructor assigns the four fields once, and no variables are
 * declared.
 */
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garterix.driver.R;

public abstract class ActivityTransferOrderRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final SmartRefreshLayout srlRecordList;

  @NonNull
  public final TextView tvNoData;

  /**
   * Only subclasses call this, passing views already looked up in the layout; the fields are
   * assigned here and never again.
   */
  protected ActivityTransferOrderRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvRecordList, SmartRefreshLayout srlRecordList, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvRecordList = rvRecordList;
    this.srlRecordList = srlRecordList;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static ActivityTransferOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only provides layout
    // parameters for the new tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransferOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTransferOrderRecordBinding>inflateInternal(inflater, R.layout.activity_transfer_order_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransferOrderRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransferOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, whose top view's XML layout
    // parameters are not resolved against a parent.
    return ViewDataBinding.<ActivityTransferOrderRecordBinding>inflateInternal(inflater, R.layout.activity_transfer_order_record, null, false, component);
  }

  public static ActivityTransferOrderRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTransferOrderRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding uses the layout id to choose the binding class. The cast assumes the view
    // came from activity_transfer_order_record.
    return (ActivityTransferOrderRecordBinding)bind(component, view, R.layout.activity_transfer_order_record);
  }
}
