/*
 * Binds the activity_search_driver layout, exposing an EditText, an ImageView, a RecyclerView and
 * a TextView, and carries a SearchDriverViewModel variable. setViewModel is abstract, so a
 * concrete subclass decides how the model is stored, and getViewModel returns whatever was last
 * stored. The static inflate and bind methods reach ViewDataBinding with
 * R.layout.activity_search_driver, filling in DataBindingUtil's default component when none is
 * given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.driver.R;
import com.garterix.driver.itinerary.vm.SearchDriverViewModel;

public abstract class ActivitySearchDriverBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearchDriver;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDriverList;

  @NonNull
  public final TextView tvNoData;

  /**
   * Stays null until a subclass's setViewModel assigns it, so getViewModel can return null.
   */
  @Bindable
  protected SearchDriverViewModel mViewModel;

  protected ActivitySearchDriverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearchDriver, ImageView ivBack, RecyclerView rvDriverList, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchDriver = etSearchDriver;
    this.ivBack = ivBack;
    this.rvDriverList = rvDriverList;
    this.tvNoData = tvNoData;
  }

  /**
   * Declared abstract so the concrete binding can also route a variable id to this setter;
   * ActivitySearchDriverBindingImpl does this for id 3.
   */
  public abstract void setViewModel(@Nullable SearchDriverViewModel viewModel);

  @Nullable
  public SearchDriverViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySearchDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree joins root; with false, root only gives layout
    // parameters to the top view.
    return ViewDataBinding.<ActivitySearchDriverBinding>inflateInternal(inflater, R.layout.activity_search_driver, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchDriverBinding>inflateInternal(inflater, R.layout.activity_search_driver, null, false, component);
  }

  public static ActivitySearchDriverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchDriverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_search_driver; any other binding type
    // throws ClassCastException.
    return (ActivitySearchDriverBinding)bind(component, view, R.layout.activity_search_driver);
  }
}
