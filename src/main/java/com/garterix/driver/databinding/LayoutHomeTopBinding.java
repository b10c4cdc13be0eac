/*
 * Declares the typed binding for the top section of the home screen. It holds final references to
 * seven id views and two bindable variables: a HomeViewModel stored as location, and an
 * android.text.Html value. Writing either variable is abstract, while the getters return what was
 * last stored. FragHomeBindingImpl passes its own view model to setLocation on each binding pass
 * that follows a new view model or a full invalidation. Every inflate and bind overload resolves
 * to layout_home_top.
 */
package com.garterix.driver.databinding;

import android.text.Html;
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

import com.garterix.driver.R;
import com.garterix.driver.home.vm.HomeViewModel;

public abstract class LayoutHomeTopBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cltHomeTop;

  @NonNull
  public final TextView homeStartingPosition;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final LinearLayout llStartLocation;

  @NonNull
  public final RecyclerView rvHomePublishOrder;

  @NonNull
  public final RecyclerView rvHomeSearchHistory;

  @NonNull
  public final TextView tvHomeSearch;

  /**
   * Holds the home view model under the name location and is returned by getLocation.
   */
  @Bindable
  protected HomeViewModel mLocation;

  /**
   * Written only through setHtml and returned unchanged by getHtml; nothing in this class reads
   * it.
   */
  @Bindable
  protected Html mHtml;

  /**
   * The subclass passes the views already cast, in this parameter order; a mismatch between
   * parameter order and slot order would put views into the wrong fields.
   */
  protected LayoutHomeTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cltHomeTop, TextView homeStartingPosition, ConstraintLayout layout1,
      LinearLayout llStartLocation, RecyclerView rvHomePublishOrder, RecyclerView rvHomeSearchHistory,
      TextView tvHomeSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cltHomeTop = cltHomeTop;
    this.homeStartingPosition = homeStartingPosition;
    this.layout1 = layout1;
    this.llStartLocation = llStartLocation;
    this.rvHomePublishOrder = rvHomePublishOrder;
    this.rvHomeSearchHistory = rvHomeSearchHistory;
    this.tvHomeSearch = tvHomeSearch;
  }

  /**
   * The parent screen binding calls this during its own executeBindings, so the value reaches this
   * binding only on that pass, not at setViewModel time.
   */
  public abstract void setLocation(@Nullable HomeViewModel location);

  @Nullable
  public HomeViewModel getLocation() {
    return mLocation;
  }

  public abstract void setHtml(@Nullable Html html);

  @Nullable
  public Html getHtml() {
    return mHtml;
  }

  @NonNull
  public static LayoutHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Works like the screen binding but with layout_home_top; when this layout is included, the
    // parent's mapBindings creates this binding instead.
    return ViewDataBinding.<LayoutHomeTopBinding>inflateInternal(inflater, R.layout.layout_home_top, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeTopBinding>inflateInternal(inflater, R.layout.layout_home_top, null, false, component);
  }

  @NonNull
  public static LayoutHomeTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a tree inflated from layout_home_top.
    return (LayoutHomeTopBinding)bind(component, view, R.layout.layout_home_top);
  }
}
