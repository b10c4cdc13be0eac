/*
 * Gives typed access to the four named views of the layout_credit_score_header layout: a
 * CustomProgressBar and three TextViews. The inflate methods build the tree from
 * R.layout.layout_credit_score_header, and bind wraps an existing tree. Either way the library
 * returns a subclass that fills the final fields through the constructor. The class declares no
 * variables, so callers set the views' content directly.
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

import com.garterix.baselibrary.witget.CustomProgressBar;
import com.garterix.driver.R;

public abstract class LayoutCreditScoreHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CustomProgressBar stepView;

  @NonNull
  public final TextView tvCreditScore;

  @NonNull
  public final TextView tvCreditScoreName;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Arguments come from the subclass positionally. The three TextViews share a type, so their
   * order is the only thing keeping each field on the right view.
   */
  protected LayoutCreditScoreHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomProgressBar stepView, TextView tvCreditScore,
      TextView tvCreditScoreName, TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepView = stepView;
    this.tvCreditScore = tvCreditScore;
    this.tvCreditScoreName = tvCreditScoreName;
    this.tvUpdateTime = tvUpdateTime;
  }

  @NonNull
  public static LayoutCreditScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which stays null unless the
    // application sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutCreditScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or root only lends its layout
    // parameters.
    return ViewDataBinding.<LayoutCreditScoreHeaderBinding>inflateInternal(inflater, R.layout.layout_credit_score_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCreditScoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutCreditScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is returned detached.
    return ViewDataBinding.<LayoutCreditScoreHeaderBinding>inflateInternal(inflater, R.layout.layout_credit_score_header, null, false, component);
  }

  public static LayoutCreditScoreHeaderBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from layout_credit_score_header.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutCreditScoreHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding looked up for this layout id to this class.
    return (LayoutCreditScoreHeaderBinding)bind(component, view, R.layout.layout_credit_score_header);
  }
}
