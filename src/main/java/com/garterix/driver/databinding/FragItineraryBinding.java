/*
 * Binds the frag_itinerary layout, exposing a ViewPager2, a CommonTabLayout and a TextView as
 * final fields, along with one bindable ItineraryViewModel. The abstract setViewModel leaves
 * storage of the model to a concrete subclass, and getViewModel returns mViewModel as stored. The
 * inflate overloads reach ViewDataBinding.inflateInternal with R.layout.frag_itinerary, and the
 * bind overloads reach ViewDataBinding.bind with the same id. Each form without a component passes
 * DataBindingUtil.getDefaultComponent().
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
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.garterix.driver.R;
import com.garterix.driver.itinerary.vm.ItineraryViewModel;

public abstract class FragItineraryBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 nsvLayout;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ItineraryViewModel mViewModel;

  /**
   * Fields are assigned in the order passed, so the subclass supplies the pager, tab layout and
   * text view in that order.
   */
  protected FragItineraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 nsvLayout, CommonTabLayout tabLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nsvLayout = nsvLayout;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable ItineraryViewModel viewModel);

  @Nullable
  public ItineraryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_itinerary, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragItineraryBinding>inflateInternal(inflater, R.layout.frag_itinerary, root, attachToRoot, component);
  }

  @NonNull
  public static FragItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_itinerary, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragItineraryBinding>inflateInternal(inflater, R.layout.frag_itinerary, null, false, component);
  }

  public static FragItineraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragItineraryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout.
    return (FragItineraryBinding)bind(component, view, R.layout.frag_itinerary);
  }
}
