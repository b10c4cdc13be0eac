/*
 * Holds a typed reference to the single RecyclerView of activity_credit_score and offers static
 * factories that inflate that layout or bind an existing view. Every path ends in the
 * ViewDataBinding base with R.layout.activity_credit_score. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.driver.R;

public abstract class ActivityCreditScoreBinding extends ViewDataBinding {

  /**
   * Nothing here sets an adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView rvLayout;

  /**
   * Stores the one view passed in; the base constructor receives the component, root and field
   * count.
   */
  protected ActivityCreditScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLayout = rvLayout;
  }

  /**
   * With a non-null root and attachToRoot true, the tree is added to root; otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static ActivityCreditScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreditScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the binding the library creates for activity_credit_score.
    return ViewDataBinding.<ActivityCreditScoreBinding>inflateInternal(inflater, R.layout.activity_credit_score, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root.
   */
  @NonNull
  public static ActivityCreditScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreditScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreditScoreBinding>inflateInternal(inflater, R.layout.activity_credit_score, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_credit_score instead of inflating a new one.
   */
  public static ActivityCreditScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreditScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's result to this type.
    return (ActivityCreditScoreBinding)bind(component, view, R.layout.activity_credit_score);
  }
}
