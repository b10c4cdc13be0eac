/*
 * Typed holder for the activity_evaluate layout, exposing a custom rating bar and three text
 * views. The inflate and bind entry points pass the activity_evaluate layout id to
 * ViewDataBinding. That call creates the concrete subclass, which fills the final fields once
 * through the protected constructor. No layout variables are declared, so callers set text and
 * ratings on these fields directly.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.witget.CustomRatingBar;
import com.garterix.driver.R;

public abstract class ActivityEvaluateBinding extends ViewDataBinding {
  /**
   * Typed as the base library's custom rating widget, so the matching layout element must be that
   * class or the subclass's cast fails during construction.
   */
  @NonNull
  public final CustomRatingBar rbEvaluate;

  @NonNull
  public final TextView tvCancelNum;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvServiceNum;

  /**
   * The view parameters come in a fixed order, and the subclass passes its bindings array entries
   * in exactly this order.
   */
  protected ActivityEvaluateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRatingBar rbEvaluate, TextView tvCancelNum, TextView tvEvaluate, TextView tvServiceNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbEvaluate = rbEvaluate;
    this.tvCancelNum = tvCancelNum;
    this.tvEvaluate = tvEvaluate;
    this.tvServiceNum = tvServiceNum;
  }

  @NonNull
  public static ActivityEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Forwards the default DataBindingUtil component, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // attachToRoot decides whether the inflated root is added to root or only gets its layout
    // parameters from it.
    return ViewDataBinding.<ActivityEvaluateBinding>inflateInternal(inflater, R.layout.activity_evaluate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places the returned root view.
    return ViewDataBinding.<ActivityEvaluateBinding>inflateInternal(inflater, R.layout.activity_evaluate, null, false, component);
  }

  public static ActivityEvaluateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityEvaluateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_evaluate, since bind picks the binding class by that layout
    // id.
    return (ActivityEvaluateBinding)bind(component, view, R.layout.activity_evaluate);
  }
}
