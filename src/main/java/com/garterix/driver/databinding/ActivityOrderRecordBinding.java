/*
 * Gives typed access to the three id-bearing views of activity_order_record: a NoDataTips, a
 * RecyclerView and a SmartRefreshLayout, each held in a final field. The static inflate overloads
 * build the layout and its binding through ViewDataBinding.inflateInternal, while bind wraps a
 * root that was inflated elsewhere. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated ones. The constructor is protected, so
 * a concrete subclass supplies the views by argument position.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.baselibrary.witget.NoDataTips;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garterix.driver.R;

public abstract class ActivityOrderRecordBinding extends ViewDataBinding {
  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final RecyclerView rvOrderRecord;

  @NonNull
  public final SmartRefreshLayout srlOrderRecord;

  /**
   * Views arrive in alphabetical order of field name, and each argument goes straight into its
   * field, so a subclass must keep that order.
   */
  protected ActivityOrderRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoDataTips ndLayout, RecyclerView rvOrderRecord, SmartRefreshLayout srlOrderRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ndLayout = ndLayout;
    this.rvOrderRecord = rvOrderRecord;
    this.srlOrderRecord = srlOrderRecord;
  }

  @NonNull
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Given a parent, the root takes that parent's layout parameters; attachToRoot then decides
    // whether the root is also added to it as a child.
    return ViewDataBinding.<ActivityOrderRecordBinding>inflateInternal(inflater, R.layout.activity_order_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderRecordBinding>inflateInternal(inflater, R.layout.activity_order_record, null, false, component);
  }

  public static ActivityOrderRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of activity_order_record, because the lookup is keyed by that layout
    // id.
    return (ActivityOrderRecordBinding)bind(component, view, R.layout.activity_order_record);
  }
}
