/*
 * Binds the activity_map_draw layout: the back button, the image and the parent ConstraintLayout
 * are exposed as final fields, and an AddressViewModel is held as a bindable variable. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_map_draw. bind
 * wraps a view already inflated from that layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass maps the views and implements
 * setViewModel.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;
import com.garterix.driver.me.vm.AddressViewModel;

/**
 * Abstract so that the view-model setter, and whether it triggers a rebind, is decided by the
 * implementation class.
 */
public abstract class ActivityMapDrawBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backBtn;
  @NonNull
  public final ImageView image;
  @NonNull
  public final ConstraintLayout layoutParent;
  /**
   * Whatever setViewModel last stored; getViewModel returns it as is, so it is null until a model
   * is set.
   */
  @Bindable
  protected AddressViewModel mViewModel;


  protected ActivityMapDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ImageView image, ConstraintLayout layoutParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.image = image;
    this.layoutParent = layoutParent;
  }

  @NonNull
  public static ActivityMapDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_map_draw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.activity_map_draw, null, false, component);
  }

  public static ActivityMapDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapDrawBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_map_draw layout for the cast to this type
    // to hold.
    return (ActivityMapDrawBinding) bind(component, view, R.layout.activity_map_draw);
  }

  public abstract void setViewModel(@Nullable AddressViewModel viewModel);

  @Nullable
  public AddressViewModel getViewModel() {
    return mViewModel;
  }
}
