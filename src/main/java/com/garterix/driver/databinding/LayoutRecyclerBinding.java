/*
 * Gives typed access to the three views of layout_recycler: a SmartRefreshLayout root around a
 * RecyclerView and a NoDataTips. It also holds one ItineraryOrderViewModel variable. inflate
 * builds the tree from R.layout.layout_recycler and bind wraps an existing one; the library
 * returns the subclass, which fills the fields and implements setViewModel. getViewModel returns
 * whatever the last setViewModel call stored.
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
import com.garterix.driver.itinerary.vm.ItineraryOrderViewModel;

public abstract class LayoutRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final RecyclerView rvItinerary;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  @Bindable
  protected ItineraryOrderViewModel mViewModel;

  /**
   * The subclass passes slots 2, 1 and 0 of its bindings array here. This parameter order, not the
   * slot order, decides which view lands in which field.
   */
  protected LayoutRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoDataTips ndLayout, RecyclerView rvItinerary, SmartRefreshLayout srlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ndLayout = ndLayout;
    this.rvItinerary = rvItinerary;
    this.srlLayout = srlLayout;
  }

  /**
   * Abstract, so the subclass owns the storing; null is allowed.
   */
  public abstract void setViewModel(@Nullable ItineraryOrderViewModel viewModel);

  @Nullable
  public ItineraryOrderViewModel getViewModel() {
    // Null until setViewModel is first called.
    return mViewModel;
  }

  @NonNull
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root or root only lends layout parameters.
    return ViewDataBinding.<LayoutRecyclerBinding>inflateInternal(inflater, R.layout.layout_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false return a detached tree.
    return ViewDataBinding.<LayoutRecyclerBinding>inflateInternal(inflater, R.layout.layout_recycler, null, false, component);
  }

  public static LayoutRecyclerBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from layout_recycler.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding looked up for this layout id to this class.
    return (LayoutRecyclerBinding)bind(component, view, R.layout.layout_recycler);
  }
}
