/*
 * Declares the binding type for one dynamic record row. It exposes five TextViews as public final
 * fields and holds a PaxOrderDTONew item that the subclass binds into them. The static inflate and
 * bind overloads all resolve to R.layout.item_dynamic_record. They use
 * DataBindingUtil.getDefaultComponent() when no component is given, so a row can be created with
 * or without a parent.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.assistant.model.PaxOrderDTONew;
import com.garterix.driver.R;

public abstract class ItemDynamicRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemGrabberData;

  @NonNull
  public final TextView tvItemGrabberDetail;

  @NonNull
  public final TextView tvItemGrabberMessage;

  @NonNull
  public final TextView tvItemGrabberTime;

  @NonNull
  public final TextView tvOrderPrice;

  /**
   * The row's data. It stays null until setItem is called, and getItem returns it as is.
   */
  @Bindable
  protected PaxOrderDTONew mItem;

  protected ItemDynamicRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItemGrabberData, TextView tvItemGrabberDetail, TextView tvItemGrabberMessage,
      TextView tvItemGrabberTime, TextView tvOrderPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemGrabberData = tvItemGrabberData;
    this.tvItemGrabberDetail = tvItemGrabberDetail;
    this.tvItemGrabberMessage = tvItemGrabberMessage;
    this.tvItemGrabberTime = tvItemGrabberTime;
    this.tvOrderPrice = tvOrderPrice;
  }

  /**
   * The subclass implementation stores the item, marks it dirty and schedules a rebind, so the
   * text views refresh from its fields.
   */
  public abstract void setItem(@Nullable PaxOrderDTONew item);

  @Nullable
  public PaxOrderDTONew getItem() {
    return mItem;
  }

  @NonNull
  public static ItemDynamicRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the row is not added to it.
    return ViewDataBinding.<ItemDynamicRecordBinding>inflateInternal(inflater, R.layout.item_dynamic_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the row goes.
    return ViewDataBinding.<ItemDynamicRecordBinding>inflateInternal(inflater, R.layout.item_dynamic_record, null, false, component);
  }

  public static ItemDynamicRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast holds only when the view came from
    // item_dynamic_record.
    return (ItemDynamicRecordBinding)bind(component, view, R.layout.item_dynamic_record);
  }
}
