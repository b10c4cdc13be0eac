/*
 * Wraps the activity_integral_web layout. The holder exposes a web view, a progress bar, a no-data
 * tips widget, two image views and the enclosing ConstraintLayout as final fields, all assigned
 * once in the protected constructor. The static inflate and bind methods all reach ViewDataBinding
 * with the activity_integral_web layout id, which creates the concrete subclass and supplies those
 * views. No layout variables are declared, so callers drive the web view and its surrounding
 * widgets directly.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.witget.NoDataTips;
import com.garterix.driver.R;

public abstract class ActivityIntegralWebBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  /**
   * Typed as the base library's NoDataTips widget, so the matching layout element must be that
   * class for the subclass's argument to fit.
   */
  @NonNull
  public final NoDataTips ndLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final WebView webView;

  /**
   * The parameters arrive in a fixed order that the subclass must match when it passes the views
   * it found in the tree.
   */
  protected ActivityIntegralWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView ivBack, ImageView ivBg, NoDataTips ndLayout,
      ProgressBar progressbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ndLayout = ndLayout;
    this.progressbar = progressbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityIntegralWebBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingUtil component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityIntegralWebBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the returned
    // root view.
    return ViewDataBinding.<ActivityIntegralWebBinding>inflateInternal(inflater, R.layout.activity_integral_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntegralWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityIntegralWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned tree is free-standing until the caller places
    // it.
    return ViewDataBinding.<ActivityIntegralWebBinding>inflateInternal(inflater, R.layout.activity_integral_web, null, false, component);
  }

  public static ActivityIntegralWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityIntegralWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a tree inflated from activity_integral_web, since bind selects the binding
    // class by that layout id.
    return (ActivityIntegralWebBinding)bind(component, view, R.layout.activity_integral_web);
  }
}
