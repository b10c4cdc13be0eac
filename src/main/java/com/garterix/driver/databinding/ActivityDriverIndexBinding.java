/*
 * Gives typed access to the views of the activity_driver_index layout. The static inflate
 * overloads build a new view tree from that layout, and the bind overloads wrap a tree that
 * already exists. Both paths end in the ViewDataBinding machinery, which creates the concrete
 * subclass and hands the located views to the protected constructor. Every view field is final and
 * assigned only there, so callers can read them once inflate or bind has returned. The class
 * declares no layout variables, so callers set the views' content themselves.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivityDriverIndexBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvAuthentication;

  /**
   * Only a subclass calls this, after it has already found these views in the inflated tree.
   * _localFieldCount goes straight to ViewDataBinding as the number of observable slots the
   * subclass tracks.
   */
  protected ActivityDriverIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, ImageView iv1, ImageView iv2, LinearLayout layout2, TextView tv, TextView tv1,
      TextView tv2, TextView tv3, TextView tvAuthentication) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.layout_2 = layout2;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAuthentication = tvAuthentication;
  }

  @NonNull
  public static ActivityDriverIndexBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so this behaves like the four-argument
    // form given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityDriverIndexBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<ActivityDriverIndexBinding>inflateInternal(inflater, R.layout.activity_driver_index, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDriverIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityDriverIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no container layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityDriverIndexBinding>inflateInternal(inflater, R.layout.activity_driver_index, null, false, component);
  }

  public static ActivityDriverIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityDriverIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_driver_index, because bind chooses the
    // binding class by that layout id.
    return (ActivityDriverIndexBinding)bind(component, view, R.layout.activity_driver_index);
  }
}
