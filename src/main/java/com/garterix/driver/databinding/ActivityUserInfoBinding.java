/*
 * Declares the five id-bearing views of activity_user_info as final fields, plus the static ways
 * to obtain a filled binding. The inflate overloads build a new tree from the layout, while bind
 * wraps a tree already inflated from it. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, and that twin calls
 * ViewDataBinding with the layout id. A subclass constructor assigns every field exactly once.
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
 * Holds the id-bearing views of activity_user_info, which has no variables.
 */
public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView idNumber;

  @NonNull
  public final android.widget.LinearLayout layoutPhone;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final com.makeramen.roundedimageview.RoundedImageView userImg;

  @NonNull
  public final android.widget.TextView userName;

  /**
   * Subclasses pass the looked-up views in this exact parameter order. Because the fields are
   * final, a binding can never be pointed at other views later.
   */
  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView idNumber, android.widget.LinearLayout layoutPhone, android.widget.TextView tvPhone, com.makeramen.roundedimageview.RoundedImageView userImg, android.widget.TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idNumber = idNumber;
    this.layoutPhone = layoutPhone;
    this.tvPhone = tvPhone;
    this.userImg = userImg;
    this.userName = userName;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters for the new tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller gets a detached tree and must
    // add it to a parent itself.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
  }

  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast assumes the view was inflated from
    // activity_user_info.
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }
}
