package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Holds the views of activity_order_complete_percent: three rate columns (value, percent sign
 * and date), the line chart and the explanation page, all inside one scroll view.
 */
public abstract class ActivityOrderCompletePercentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView percent1;

  @NonNull
  public final TextView percent2;

  @NonNull
  public final TextView percent7;

  @NonNull
  public final TextView percentTod;

  @NonNull
  public final TextView percentYes;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final WebView webView;

  /**
   * Views are passed in alphabetical order of field name; the subclass must keep this order.
   */
  protected ActivityOrderCompletePercentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, LineChart lineChart, TextView percent,
      TextView percent1, TextView percent2, TextView percent7, TextView percentTod,
      TextView percentYes, NestedScrollView scrollView, TextView tv7, TextView tvToday,
      TextView tvYes, WebView webView) {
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

  @NonNull
  public static ActivityOrderCompletePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityOrderCompletePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderCompletePercentBinding>inflateInternal(inflater, R.layout.activity_order_complete_percent, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderCompletePercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityOrderCompletePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root comes back unattached.
    return ViewDataBinding.<ActivityOrderCompletePercentBinding>inflateInternal(inflater, R.layout.activity_order_complete_percent, null, false, component);
  }

  public static ActivityOrderCompletePercentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityOrderCompletePercentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by layout id, so the view must be the root of activity_order_complete_percent.
    return (ActivityOrderCompletePercentBinding)bind(component, view, R.layout.activity_order_complete_percent);
  }
}
