/*
 * Gives typed access to the two text views of the dialog_custom_service_hotline layout. Each field
 * is set once by the constructor and never reassigned. The inflate overloads build a new view tree
 * from the layout resource through ViewDataBinding.inflateInternal, and the bind overloads wrap a
 * tree that has already been inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their component-taking twins, so only those twins name
 * the layout id.
 */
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

public abstract class DialogCustomServiceHotlineBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvServiceHotlineCall;

  @NonNull
  public final TextView tvServiceHotlineCancel;

  /**
   * Only subclasses call this. They must pass the two views already found in the inflated tree,
   * because the final fields cannot be set later.
   */
  protected DialogCustomServiceHotlineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvServiceHotlineCall, TextView tvServiceHotlineCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvServiceHotlineCall = tvServiceHotlineCall;
    this.tvServiceHotlineCancel = tvServiceHotlineCancel;
  }

  @NonNull
  public static DialogCustomServiceHotlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomServiceHotlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<DialogCustomServiceHotlineBinding>inflateInternal(inflater, R.layout.dialog_custom_service_hotline, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomServiceHotlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomServiceHotlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the tree is built without parent layout parameters and stays
    // detached, so the caller must add getRoot() to a container.
    return ViewDataBinding.<DialogCustomServiceHotlineBinding>inflateInternal(inflater, R.layout.dialog_custom_service_hotline, null, false, component);
  }

  public static DialogCustomServiceHotlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomServiceHotlineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type; the layout id
    // tells it which binding to build.
    return (DialogCustomServiceHotlineBinding)bind(component, view, R.layout.dialog_custom_service_hotline);
  }
}
