/*
 * Holds typed references to the image and text views of the activity_driver_certify layout and
 * offers static factories that inflate that layout or bind an existing view. Every factory ends in
 * the ViewDataBinding base with R.layout.activity_driver_certify, and the concrete subclass
 * resolves the views before the constructor stores them. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The layout's root view has no field here; the concrete
 * subclass keeps it privately.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivityDriverCertifyBinding extends ViewDataBinding {

  /**
   * The only ImageView among the fields; the rest are TextViews.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView driverUpdate;

  @NonNull
  public final TextView drivingUpdate;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView idUpdate;

  @NonNull
  public final TextView nameNum;

  @NonNull
  public final TextView registerDate;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView toSelectCity;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvRefuse;

  /**
   * Parameters follow the fields' alphabetical order; because fourteen of them are TextViews, a
   * subclass passing them out of order would compile but fill the wrong fields.
   */
  protected ActivityDriverCertifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView driverUpdate, TextView drivingUpdate, TextView endDate,
      TextView idUpdate, TextView nameNum, TextView registerDate, TextView submit,
      TextView toSelectCity, TextView tv, TextView tv1, TextView tv2, TextView tv3,
      TextView tvCity, TextView tvRefuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.driverUpdate = driverUpdate;
    this.drivingUpdate = drivingUpdate;
    this.endDate = endDate;
    this.idUpdate = idUpdate;
    this.nameNum = nameNum;
    this.registerDate = registerDate;
    this.submit = submit;
    this.toSelectCity = toSelectCity;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCity = tvCity;
    this.tvRefuse = tvRefuse;
  }

  /**
   * With a non-null root and attachToRoot true, the inflated tree is added to root; otherwise root
   * only supplies layout parameters.
   */
  @NonNull
  public static ActivityDriverCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the matching binding, cast to this
    // type.
    return ViewDataBinding.<ActivityDriverCertifyBinding>inflateInternal(inflater, R.layout.activity_driver_certify, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it.
   */
  @NonNull
  public static ActivityDriverCertifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityDriverCertifyBinding>inflateInternal(inflater, R.layout.activity_driver_certify, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_driver_certify rather than inflating a new tree.
   */
  public static ActivityDriverCertifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDriverCertifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base class's ViewDataBinding result to this type.
    return (ActivityDriverCertifyBinding)bind(component, view, R.layout.activity_driver_certify);
  }
}
