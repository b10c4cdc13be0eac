package com.garterix.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.R;

/**
 * Typed handle on layout_common_dialog: title, content, and the cancel and OK buttons, which
 * share one horizontal LinearLayout (callers cast the OK button's params to its params).
 */
public abstract class LayoutCommonDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCommonCancel;

  @NonNull
  public final TextView tvCommonContent;

  @NonNull
  public final TextView tvCommonOk;

  @NonNull
  public final TextView tvCommonTips;

  /**
   * Views are passed in alphabetical order of field name; the subclass must keep this order.
   */
  protected LayoutCommonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCommonCancel, TextView tvCommonContent, TextView tvCommonOk,
      TextView tvCommonTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCommonCancel = tvCommonCancel;
    this.tvCommonContent = tvCommonContent;
    this.tvCommonOk = tvCommonOk;
    this.tvCommonTips = tvCommonTips;
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonDialogBinding>inflateInternal(inflater, R.layout.layout_common_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root comes back unattached.
    return ViewDataBinding.<LayoutCommonDialogBinding>inflateInternal(inflater, R.layout.layout_common_dialog, null, false, component);
  }

  public static LayoutCommonDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutCommonDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by layout id, so the view must be the root of layout_common_dialog.
    return (LayoutCommonDialogBinding)bind(component, view, R.layout.layout_common_dialog);
  }
}
