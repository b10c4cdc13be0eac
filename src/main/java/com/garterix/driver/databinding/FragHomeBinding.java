/*
 * Declares the typed view binding for the home screen layout. It holds one final reference for
 * each id view in that layout, the nested binding of the included top section, and the current
 * HomeViewModel. The static inflate overloads build a new view tree, and the bind overloads wrap a
 * tree that already exists. Every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.frag_home. Setting the view model is abstract, so a concrete
 * subclass decides how the value reaches the views.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garterix.baselibrary.witget.NoDataTips;
import com.garterix.driver.R;
import com.garterix.driver.home.vm.HomeViewModel;
import com.youth.banner.Banner;

public abstract class FragHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout cltAppBar;

  @NonNull
  public final ImageView ivHomeBg;

  @NonNull
  public final ImageView ivPinned;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * This is a binding object, not a View: the included top layout has its own binding, and this
   * screen forwards its view model into it.
   */
  @NonNull
  public final LayoutHomeTopBinding layoutTop;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final NestedScrollView nsvLayout;

  @NonNull
  public final RecyclerView rvHomeOrder;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final TextView tvCarPooling;

  @NonNull
  public final TextView tvExclusive;

  @NonNull
  public final TextView tvHomeTitle;

  /**
   * Holds the last value given to setViewModel and is read back by getViewModel; being bindable,
   * its changes are announced by property id.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The subclass passes in views it has already found and cast, in this parameter order;
   * _localFieldCount tells the base class how many observed fields it must track.
   */
  protected FragHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Banner banner, ConstraintLayout cltAppBar, ImageView ivHomeBg,
      ImageView ivPinned, ImageView ivRefresh, LayoutHomeTopBinding layoutTop,
      LinearLayout llBottomLayout, NoDataTips ndLayout, NestedScrollView nsvLayout,
      RecyclerView rvHomeOrder, SmartRefreshLayout srlLayout, TextView tvCarPooling,
      TextView tvExclusive, TextView tvHomeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.banner = banner;
    this.cltAppBar = cltAppBar;
    this.ivHomeBg = ivHomeBg;
    this.ivPinned = ivPinned;
    this.ivRefresh = ivRefresh;
    this.layoutTop = layoutTop;
    this.llBottomLayout = llBottomLayout;
    this.ndLayout = ndLayout;
    this.nsvLayout = nsvLayout;
    this.rvHomeOrder = rvHomeOrder;
    this.srlLayout = srlLayout;
    this.tvCarPooling = tvCarPooling;
    this.tvExclusive = tvExclusive;
    this.tvHomeTitle = tvHomeTitle;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind instead of updating
   * views at once.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls through to the deprecated two-argument overload with the app-wide default binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<FragHomeBinding>inflateInternal(inflater, R.layout.frag_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the inflated tree gets no layout parameters until the caller adds it to
    // a parent.
    return ViewDataBinding.<FragHomeBinding>inflateInternal(inflater, R.layout.frag_home, null, false, component);
  }

  @NonNull
  public static FragHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a tree inflated from frag_home; the cast assumes the base lookup
    // returns this binding type.
    return (FragHomeBinding)bind(component, view, R.layout.frag_home);
  }
}
