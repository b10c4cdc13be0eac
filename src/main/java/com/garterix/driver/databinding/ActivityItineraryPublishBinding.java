/*
 * Gives typed access to activity_itinerary_publish and holds one layout variable, an
 * UpdateItineraryViewModel. The inflate and bind entry points create the concrete subclass through
 * ViewDataBinding with that layout id. The subclass fills the final view fields through the
 * protected constructor and implements setViewModel, which stores the model in mViewModel and
 * schedules a rebind. After that rebind, the bound text views follow the model's observable
 * fields. getViewModel returns whatever setViewModel last stored, or null before any call.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;
import com.garterix.driver.itinerary.vm.UpdateItineraryViewModel;

public abstract class ActivityItineraryPublishBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEndLocation;

  @NonNull
  public final LinearLayout llSeatNum;

  @NonNull
  public final LinearLayout llSetOutTime;

  @NonNull
  public final LinearLayout llStartLocation;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvConfirmModification;

  @NonNull
  public final TextView tvOrderEndPosition;

  @NonNull
  public final TextView tvOrderEndPosition1;

  @NonNull
  public final TextView tvOrderStartPosition;

  @NonNull
  public final TextView tvOrderStartPosition1;

  /**
   * Only the subclass's setViewModel writes this field, and null is allowed, in which case every
   * bound text receives a null value.
   */
  @Bindable
  protected UpdateItineraryViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass watches.
   */
  protected ActivityItineraryPublishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llEndLocation, LinearLayout llSeatNum,
      LinearLayout llSetOutTime, LinearLayout llStartLocation, LinearLayout llTop,
      TextView tvConfirmModification, TextView tvOrderEndPosition, TextView tvOrderEndPosition1,
      TextView tvOrderStartPosition, TextView tvOrderStartPosition1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEndLocation = llEndLocation;
    this.llSeatNum = llSeatNum;
    this.llSetOutTime = llSetOutTime;
    this.llStartLocation = llStartLocation;
    this.llTop = llTop;
    this.tvConfirmModification = tvConfirmModification;
    this.tvOrderEndPosition = tvOrderEndPosition;
    this.tvOrderEndPosition1 = tvOrderEndPosition1;
    this.tvOrderStartPosition = tvOrderStartPosition;
    this.tvOrderStartPosition1 = tvOrderStartPosition1;
  }

  @NonNull
  public static ActivityItineraryPublishBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingUtil component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityItineraryPublishBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // Builds the tree from activity_itinerary_publish, and the view model stays null until
    // setViewModel is called, so the bound texts start empty.
    return ViewDataBinding.<ActivityItineraryPublishBinding>inflateInternal(inflater, R.layout.activity_itinerary_publish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityItineraryPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityItineraryPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityItineraryPublishBinding>inflateInternal(inflater, R.layout.activity_itinerary_publish, null, false, component);
  }

  public static ActivityItineraryPublishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityItineraryPublishBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from activity_itinerary_publish, because bind chooses the
    // binding class by that layout id.
    return (ActivityItineraryPublishBinding)bind(component, view, R.layout.activity_itinerary_publish);
  }

  /**
   * Abstract so the subclass can both store the model and mark every bound text dirty before
   * requesting a rebind, which a plain field write would not do.
   */
  public abstract void setViewModel(@Nullable UpdateItineraryViewModel ViewModel);

  @Nullable
  public UpdateItineraryViewModel getViewModel() {
    // Returns the stored reference without reading any of its fields.
    return mViewModel;
  }
}
