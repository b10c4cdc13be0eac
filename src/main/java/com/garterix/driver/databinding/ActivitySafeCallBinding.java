/*
 * Keeps typed handles to six views of the activity_safe_call layout and provides static ways to
 * get a binding object for it. The inflate overloads build a new view tree from that layout, while
 * bind wraps a tree that already exists. The overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the deprecated ones, which pass
 * R.layout.activity_safe_call to ViewDataBinding.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivitySafeCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final LinearLayout layout110;

  @NonNull
  public final LinearLayout layoutSafe;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  protected ActivitySafeCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RelativeLayout layout2, LinearLayout layout110, LinearLayout layoutSafe,
      TextView tv1, TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    // The parameter is named layout2 but is stored in the field layout_2, so code that reads this
    // view must use the underscored name.
    this.layout_2 = layout2;
    this.layout110 = layout110;
    this.layoutSafe = layoutSafe;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @NonNull
  public static ActivitySafeCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySafeCallBinding>inflateInternal(inflater, R.layout.activity_safe_call, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySafeCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a container itself.
    return ViewDataBinding.<ActivitySafeCallBinding>inflateInternal(inflater, R.layout.activity_safe_call, null, false, component);
  }

  public static ActivitySafeCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySafeCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_safe_call; a binding of any
    // other type would throw ClassCastException.
    return (ActivitySafeCallBinding)bind(component, view, R.layout.activity_safe_call);
  }
}
