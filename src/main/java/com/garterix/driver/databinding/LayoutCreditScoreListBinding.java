/*
 * Gives typed access to the three views of layout_credit_score_list: the root LinearLayout, a
 * NoDataTips and a RecyclerView. inflate builds the tree from R.layout.layout_credit_score_list,
 * and bind wraps an existing one. Each returns a subclass chosen by the library, which fills the
 * fields. No variables are exposed, so the caller sets the list content and the empty state on the
 * views.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.baselibrary.witget.NoDataTips;
import com.garterix.driver.R;

public abstract class LayoutCreditScoreListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final NoDataTips noDataLayout;

  @NonNull
  public final RecyclerView rvScoreList;

  /**
   * Fields are assigned in parameter order; llList is the root view itself, not a child.
   */
  protected LayoutCreditScoreListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llList, NoDataTips noDataLayout,
      RecyclerView rvScoreList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llList = llList;
    this.noDataLayout = noDataLayout;
    this.rvScoreList = rvScoreList;
  }

  @NonNull
  public static LayoutCreditScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutCreditScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the tree stays detached.
    return ViewDataBinding.<LayoutCreditScoreListBinding>inflateInternal(inflater, R.layout.layout_credit_score_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCreditScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutCreditScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means the root gets layout parameters only when later added to a container.
    return ViewDataBinding.<LayoutCreditScoreListBinding>inflateInternal(inflater, R.layout.layout_credit_score_list, null, false, component);
  }

  public static LayoutCreditScoreListBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from layout_credit_score_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutCreditScoreListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding looked up for this layout id to this class.
    return (LayoutCreditScoreListBinding)bind(component, view, R.layout.layout_credit_score_list);
  }
}
