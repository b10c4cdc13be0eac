/*
 * Gives typed access to the views of the dialog_common_address layout: one container and three
 * text views, held in final fields. Each static entry point ends in one of two calls.
 * ViewDataBinding.inflateInternal inflates that layout and returns its binding, and
 * ViewDataBinding.bind wraps a view already inflated from it. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated overload
 * that takes one, so both kinds of caller reach the same call.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class DialogCommonAddressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeleteAddress;

  @NonNull
  public final TextView tvUpdateAddress;

  /**
   * Only a subclass can construct this. It passes in the views it has found in the layout, and
   * they are stored unchanged for the life of the binding.
   */
  protected DialogCommonAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llTop, TextView tvCancel, TextView tvDeleteAddress, TextView tvUpdateAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTop = llTop;
    this.tvCancel = tvCancel;
    this.tvDeleteAddress = tvDeleteAddress;
    this.tvUpdateAddress = tvUpdateAddress;
  }

  @NonNull
  public static DialogCommonAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_common_address, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogCommonAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonAddressBinding>inflateInternal(inflater, R.layout.dialog_common_address, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommonAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, as the delegate
    // below shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_common_address, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogCommonAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCommonAddressBinding>inflateInternal(inflater, R.layout.dialog_common_address, null, false, component);
  }

  public static DialogCommonAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogCommonAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCommonAddressBinding)bind(component, view, R.layout.dialog_common_address);
  }
}
