/*
 * Binds the activity_map_point layout. It exposes the address text, back button, city text,
 * drop-down image, search row, Tencent MapView and top bar as final fields, plus a bindable
 * AddressViewModel. Each inflate overload resolves R.layout.activity_map_point through
 * ViewDataBinding.inflateInternal. bind wraps an already inflated root.
 * ActivityMapPointBindingImpl supplies setViewModel, which there also schedules a refresh of the
 * city text from the model.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.garterix.driver.R;
import com.garterix.driver.me.vm.AddressViewModel;

/**
 * Abstract; callers obtain instances through inflate or bind, and the view-model setter lives in
 * the implementation.
 */
public abstract class ActivityMapPointBinding extends ViewDataBinding {

  @NonNull
  public final TextView addressEdt;
  @NonNull
  public final ImageView backBtn;
  @NonNull
  public final TextView cityTxt;
  @NonNull
  public final ImageView downImg;
  @NonNull
  public final LinearLayout llSearch;
  /**
   * Only the reference is held here; this class forwards no lifecycle calls to the map view.
   */
  @NonNull
  public final MapView mapView;
  @NonNull
  public final ConstraintLayout topBar;
  /**
   * executeBindings in the implementation reads this to fetch the city LiveData; a null model
   * leaves the city text set to null.
   */
  @Bindable
  protected AddressViewModel mViewModel;


  /**
   * The implementation passes views by bindings index in this exact order. Several neighbours
   * share a type: addressEdt and cityTxt are both TextView, and backBtn and downImg are both
   * ImageView. Swapping such a pair would bind the wrong view with no cast error.
   */
  protected ActivityMapPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressEdt, ImageView backBtn, TextView cityTxt, ImageView downImg,
      LinearLayout llSearch, MapView mapView, ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressEdt = addressEdt;
    this.backBtn = backBtn;
    this.cityTxt = cityTxt;
    this.downImg = downImg;
    this.llSearch = llSearch;
    this.mapView = mapView;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityMapPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated view to root; false only borrows its layout
    // parameters.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_map_point, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller attaches the returned root.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_map_point, null, false, component);
  }

  public static ActivityMapPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_map_point layout for the cast to succeed.
    return (ActivityMapPointBinding) bind(component, view, R.layout.activity_map_point);
  }

  public abstract void setViewModel(@Nullable AddressViewModel viewModel);

  @Nullable
  public AddressViewModel getViewModel() {
    return mViewModel;
  }
}
