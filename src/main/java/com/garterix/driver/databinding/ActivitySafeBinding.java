/*
 * Exposes ten views of activity_safe as final fields: one ImageView, five LinearLayouts and four
 * TextViews. Callers get an instance through inflate, which builds the layout from scratch, or
 * through bind, which wraps a root inflated elsewhere. Each variant without a component argument
 * delegates with DataBindingUtil's default component. The protected constructor is the only place
 * the fields are filled, so the concrete subclass decides which view goes where by argument
 * position.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Typed holder for the views of R.layout.activity_safe. Each final field is set once in the
 * constructor and never reassigned.
 */
public abstract class ActivitySafeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout layout;

  /**
   * Unlike the other layout fields, this one is a TextView, so code that treats it as a container
   * will not compile.
   */
  @NonNull
  public final TextView layoutCall;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutRecord;

  @NonNull
  public final LinearLayout layoutSafe;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRight;

  /**
   * Argument order is alphabetical by field name. Several parameters share a type, so a subclass
   * that swaps two of them still compiles but stores the wrong view.
   */
  protected ActivitySafeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout layout, TextView layoutCall, LinearLayout layoutLocation,
      LinearLayout layoutPhone, LinearLayout layoutRecord, LinearLayout layoutSafe,
      TextView tvLocation, TextView tvRecord, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.layout = layout;
    this.layoutCall = layoutCall;
    this.layoutLocation = layoutLocation;
    this.layoutPhone = layoutPhone;
    this.layoutRecord = layoutRecord;
    this.layoutSafe = layoutSafe;
    this.tvLocation = tvLocation;
    this.tvRecord = tvRecord;
    this.tvRight = tvRight;
  }

  @NonNull
  public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_safe and returns the binding for the new root.
    return ViewDataBinding.<ActivitySafeBinding>inflateInternal(inflater, R.layout.activity_safe, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the root are not applied until it is placed in a
    // container.
    return ViewDataBinding.<ActivitySafeBinding>inflateInternal(inflater, R.layout.activity_safe, null, false, component);
  }

  public static ActivitySafeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySafeBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root of activity_safe yields this type, because the lookup is keyed by that layout
    // id.
    return (ActivitySafeBinding)bind(component, view, R.layout.activity_safe);
  }
}
