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

import com.garterix.baselibrary.witget.PinView;
import com.garterix.driver.R;

/**
 * Holds the views of activity_password_set: the prompt, the PIN field, the code and explanation
 * texts, the update/forget links and the success panel laid over the form.
 */
public abstract class ActivityPasswordSetBinding extends ViewDataBinding {
  @NonNull
  public final PinView edPassword;

  @NonNull
  public final LinearLayout lPasswordUpdate;

  @NonNull
  public final LinearLayout lSuccess;

  @NonNull
  public final TextView tvCodeGet;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvExplain1;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Views are passed in alphabetical order of field name; the subclass must keep this order.
   */
  protected ActivityPasswordSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PinView edPassword, LinearLayout lPasswordUpdate, LinearLayout lSuccess, TextView tvCodeGet,
      TextView tvDesc, TextView tvExplain, TextView tvExplain1, TextView tvForget, TextView tvOk,
      TextView tvTips, TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edPassword = edPassword;
    this.lPasswordUpdate = lPasswordUpdate;
    this.lSuccess = lSuccess;
    this.tvCodeGet = tvCodeGet;
    this.tvDesc = tvDesc;
    this.tvExplain = tvExplain;
    this.tvExplain1 = tvExplain1;
    this.tvForget = tvForget;
    this.tvOk = tvOk;
    this.tvTips = tvTips;
    this.tvUpdate = tvUpdate;
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPasswordSetBinding>inflateInternal(inflater, R.layout.activity_password_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root comes back unattached.
    return ViewDataBinding.<ActivityPasswordSetBinding>inflateInternal(inflater, R.layout.activity_password_set, null, false, component);
  }

  public static ActivityPasswordSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityPasswordSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by layout id, so the view must be the root of activity_password_set.
    return (ActivityPasswordSetBinding)bind(component, view, R.layout.activity_password_set);
  }
}
