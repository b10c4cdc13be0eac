/*
 * Declares the typed view fields of activity_order_complete_percent and the static entry points
 * that create a binding, either by inflating the layout or by wrapping an existing root. Both
 * inflate paths end in inflateInternal with R.layout.activity_order_complete_percent, and both
 * bind overloads end in the base bind with that same layout id. The layout id decides which
 * concrete binding is built, and that subclass fills the fields through the protected constructor.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Holds the id-bearing views of activity_order_complete_percent, which has no variables.
 */
public abstract class ActivityOrderCompletePercentBinding extends ViewDataBinding {
  /**
   * Each field is final and set once in the constructor from the slot array, so the reference
   * stays fixed for the binding's lifetime.
   */
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final com.github.mikephil.charting.charts.LineChart lineChart;

  @NonNull
  public final android.widget.TextView percent;

  @NonNull
  public final android.widget.TextView percent1;

  @NonNull
  public final android.widget.TextView percent2;

  @NonNull
  public final android.widget.TextView percent7;

  @NonNull
  public final android.widget.TextView percentTod;

  @NonNull
  public final android.widget.TextView percentYes;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView tv7;

  @NonNull
  public final android.widget.TextView tvToday;

  @NonNull
  public final android.widget.TextView tvYes;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Views arrive in alphabetical order of field name, not layout order; for example percentYes is
   * the eighth argument and receives bindings[4], the slot mapped from R.id.percent_yes.
   */
  protected ActivityOrderCompletePercentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back, com.github.mikephil.charting.charts.LineChart lineChart, android.widget.TextView percent, android.widget.TextView percent1, android.widget.TextView percent2, android.widget.TextView percent7, android.widget.TextView percentTod, android.widget.TextView percentYes, androidx.core.widget.NestedScrollView scrollView, android.widget.TextView tv7, android.widget.TextView tvToday, android.widget.TextView tvYes, android.webkit.WebView webView) {
    // _localFieldCount is the number of observables the subclass tracks; the subclass shown passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.lineChart = lineChart;
    this.percent = percent;
    this.percent1 = percent1;
    this.percent2 = percent2;
    this.percent7 = percent7;
    this.percentTod = percentTod;
    this.percentYes = percentYes;
    this.scrollView = scrollView;
    this.tv7 = tv7;
    this.tvToday = tvToday;
    this.tvYes = tvYes;
    this.webView = webView;
  }

  /**
   * Supplies the default binding component so callers don't need one.
   */
  @NonNull
  public static ActivityOrderCompletePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderCompletePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<ActivityOrderCompletePercentBinding>inflateInternal(inflater, R.layout.activity_order_complete_percent, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderCompletePercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderCompletePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view comes back detached and without parent layout parameters.
    return ViewDataBinding.<ActivityOrderCompletePercentBinding>inflateInternal(inflater, R.layout.activity_order_complete_percent, null, false, component);
  }

  public static ActivityOrderCompletePercentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderCompletePercentBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes by layout id, so the cast holds only when view is the root of
    // activity_order_complete_percent.
    return (ActivityOrderCompletePercentBinding)bind(component, view, R.layout.activity_order_complete_percent);
  }
}
