/*
 * Declares typed fields for the views of the activity_address_select layout, plus a bindable
 * AddressViewModel variable. The constructor receives every view already located by a subclass and
 * stores it. ActivityAddressSelectBindingImpl in this code fills those views from its mapped
 * bindings array and implements setViewModel, which leads to a rebind of the city text, two
 * address texts and one row's visibility from the view model's LiveData. The static inflate and
 * bind methods are the entry points, with the overloads that omit the component delegating to the
 * deprecated ones using DataBindingUtil's default component.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.driver.R;
import com.garterix.driver.me.vm.AddressViewModel;

public abstract class ActivityAddressSelectBinding extends ViewDataBinding {
  @NonNull
  public final EditText addressEdt;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView cityTxt;

  @NonNull
  public final ConstraintLayout companyLayout;

  @NonNull
  public final ImageView downImg;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout emptySearchLayout;

  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ImageView mapBtn;

  @NonNull
  public final View mapLayout;

  @NonNull
  public final TextView mapTxt;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final ImageView noDataImg1;

  @NonNull
  public final TextView noDataTxt;

  @NonNull
  public final TextView noDataTxt1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView t1;

  @NonNull
  public final ImageView toEditAddress;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Written only by the subclass's setViewModel; it is null until a view model is set, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected AddressViewModel mViewModel;

  /**
   * Takes 23 views in the order the subclass supplies them; several arguments share a type, such
   * as the two RelativeLayouts or the four-plus ImageViews, so a swapped pair would compile yet
   * wire the wrong view to a field.
   */
  protected ActivityAddressSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText addressEdt, ImageView backBtn, TextView cityTxt,
      ConstraintLayout companyLayout, ImageView downImg, RelativeLayout emptyLayout,
      RelativeLayout emptySearchLayout, ConstraintLayout homeLayout, ImageView img, ImageView img1,
      LinearLayout llSearch, ImageView mapBtn, View mapLayout, TextView mapTxt, ImageView noDataImg,
      ImageView noDataImg1, TextView noDataTxt, TextView noDataTxt1, RecyclerView recyclerView,
      TextView t, TextView t1, ImageView toEditAddress, ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressEdt = addressEdt;
    this.backBtn = backBtn;
    this.cityTxt = cityTxt;
    this.companyLayout = companyLayout;
    this.downImg = downImg;
    this.emptyLayout = emptyLayout;
    this.emptySearchLayout = emptySearchLayout;
    this.homeLayout = homeLayout;
    this.img = img;
    this.img1 = img1;
    this.llSearch = llSearch;
    this.mapBtn = mapBtn;
    this.mapLayout = mapLayout;
    this.mapTxt = mapTxt;
    this.noDataImg = noDataImg;
    this.noDataImg1 = noDataImg1;
    this.noDataTxt = noDataTxt;
    this.noDataTxt1 = noDataTxt1;
    this.recyclerView = recyclerView;
    this.t = t;
    this.t1 = t1;
    this.toEditAddress = toEditAddress;
    this.topBar = topBar;
  }

  /**
   * In ActivityAddressSelectBindingImpl this stores the model, marks it dirty and requests a
   * rebind; passing null clears the bound texts on the next pass.
   */
  public abstract void setViewModel(@Nullable AddressViewModel viewModel);

  @Nullable
  public AddressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_address_select and returns its binding; attachToRoot has its usual
    // LayoutInflater meaning and takes effect only with a non-null root.
    return ViewDataBinding.<ActivityAddressSelectBinding>inflateInternal(inflater, R.layout.activity_address_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddressSelectBinding>inflateInternal(inflater, R.layout.activity_address_select, null, false, component);
  }

  public static ActivityAddressSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast holds only for a view from
    // activity_address_select.
    return (ActivityAddressSelectBinding)bind(component, view, R.layout.activity_address_select);
  }
}
