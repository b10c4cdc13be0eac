/*
 * Exposes the views of the activity_peer_order layout as final fields and holds the bindable
 * PeerOrderViewModel, leaving setViewModel to a subclass. Every static inflate and bind factory
 * ends in a ViewDataBinding call with R.layout.activity_peer_order, so the object returned always
 * comes from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garterix.baselibrary.witget.NoDataTips;
import com.garterix.driver.R;
import com.garterix.driver.itinerary.vm.PeerOrderViewModel;

public abstract class ActivityPeerOrderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cltSort;

  @NonNull
  public final LinearLayout llCancelItinerary;

  @NonNull
  public final LinearLayout llEditItinerary;

  @NonNull
  public final LinearLayout llPeerOrderInfo;

  @NonNull
  public final LinearLayout llReissue;

  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final RecyclerView rvPeerOrder;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final TextView tvPeerCarPooling;

  @NonNull
  public final TextView tvPeerExclusive;

  @NonNull
  public final TextView tvPeerOrderEndAddress;

  @NonNull
  public final TextView tvPeerOrderSeatNum;

  @NonNull
  public final TextView tvPeerOrderStartAddress;

  @NonNull
  public final TextView tvPeerOrderTime;

  /**
   * Written only through the subclass's setViewModel; it stays null until that is called, so
   * getViewModel can return null.
   */
  @Bindable
  protected PeerOrderViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; each view
   * reference is assigned exactly once here, so the fields cannot be repointed later.
   */
  protected ActivityPeerOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cltSort, LinearLayout llCancelItinerary, LinearLayout llEditItinerary,
      LinearLayout llPeerOrderInfo, LinearLayout llReissue, NoDataTips ndLayout,
      RecyclerView rvPeerOrder, SmartRefreshLayout srlLayout, TextView tvPeerCarPooling,
      TextView tvPeerExclusive, TextView tvPeerOrderEndAddress, TextView tvPeerOrderSeatNum,
      TextView tvPeerOrderStartAddress, TextView tvPeerOrderTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cltSort = cltSort;
    this.llCancelItinerary = llCancelItinerary;
    this.llEditItinerary = llEditItinerary;
    this.llPeerOrderInfo = llPeerOrderInfo;
    this.llReissue = llReissue;
    this.ndLayout = ndLayout;
    this.rvPeerOrder = rvPeerOrder;
    this.srlLayout = srlLayout;
    this.tvPeerCarPooling = tvPeerCarPooling;
    this.tvPeerExclusive = tvPeerExclusive;
    this.tvPeerOrderEndAddress = tvPeerOrderEndAddress;
    this.tvPeerOrderSeatNum = tvPeerOrderSeatNum;
    this.tvPeerOrderStartAddress = tvPeerOrderStartAddress;
    this.tvPeerOrderTime = tvPeerOrderTime;
  }

  /**
   * Abstract so the implementing class can both store the model and mark its bindings dirty in one
   * call.
   */
  public abstract void setViewModel(@Nullable PeerOrderViewModel viewModel);

  @Nullable
  public PeerOrderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPeerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPeerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters and the caller must add the view itself.
    return ViewDataBinding.<ActivityPeerOrderBinding>inflateInternal(inflater, R.layout.activity_peer_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPeerOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPeerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated without a parent and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityPeerOrderBinding>inflateInternal(inflater, R.layout.activity_peer_order, null, false, component);
  }

  public static ActivityPeerOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPeerOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the activity_peer_order layout id, so view is expected to be the
    // root of that layout; the result is then cast to this type.
    return (ActivityPeerOrderBinding)bind(component, view, R.layout.activity_peer_order);
  }
}
