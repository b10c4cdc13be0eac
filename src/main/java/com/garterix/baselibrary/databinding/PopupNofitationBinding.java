/*
 * Gives typed access to the views of the popup_nofitation layout: an image, a ConstraintLayout
 * root and two text views. The static inflate and bind factories hand the layout id to
 * ViewDataBinding, which builds the concrete binding and fills these final fields. Each overload
 * without a component argument passes DataBindingUtil's default component to the matching
 * deprecated overload.
 */
package com.garterix.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.R;

public abstract class PopupNofitationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive already found and cast by the concrete subclass, and are stored once here, so
   * the fields never change after construction.
   */
  protected PopupNofitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, ConstraintLayout root, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.root = root;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupNofitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false gives a detached view, which the caller must add to a
    // parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupNofitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupNofitationBinding>inflateInternal(inflater, R.layout.popup_nofitation, root, attachToRoot, component);
  }

  @NonNull
  public static PopupNofitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupNofitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This always inflates with no parent and without attaching, so layout params from a parent
    // are not applied.
    return ViewDataBinding.<PopupNofitationBinding>inflateInternal(inflater, R.layout.popup_nofitation, null, false, component);
  }

  public static PopupNofitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupNofitationBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps a view inflated elsewhere from popup_nofitation, and the cast depends on that
    // view coming from that layout.
    return (PopupNofitationBinding)bind(component, view, R.layout.popup_nofitation);
  }
}
