/*
 * Wraps the activity_account_cancel layout with typed fields for two TextViews and one ImageView,
 * each set once in the constructor and never changed. The layout is obtained through inflate,
 * which inflates it fresh, or through bind, which attaches to a view already inflated from it. The
 * overloads that omit the component use DataBindingUtil's default component and forward to the
 * deprecated overloads.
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

public abstract class ActivityAccountCancelBinding extends ViewDataBinding {
  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tv;

  /**
   * Each view argument is stored unchanged; the two TextViews share a type, so passing them in
   * swapped order would compile but tie each field to the wrong view.
   */
  protected ActivityAccountCancelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btn, ImageView img, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.img = img;
    this.tv = tv;
  }

  @NonNull
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountCancelBinding>inflateInternal(inflater, R.layout.activity_account_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is returned unattached.
    return ViewDataBinding.<ActivityAccountCancelBinding>inflateInternal(inflater, R.layout.activity_account_cancel, null, false, component);
  }

  public static ActivityAccountCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_account_cancel.
    return (ActivityAccountCancelBinding)bind(component, view, R.layout.activity_account_cancel);
  }
}
