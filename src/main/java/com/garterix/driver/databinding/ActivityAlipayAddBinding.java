/*
 * Holds typed references to the fourteen views of the activity_alipay_add layout: four EditTexts,
 * three plain Views, one LinearLayout, one ImageView, four TextViews and one MySpannableTextView.
 * It has no bindable variable, so nothing passes through it beyond the view references set once in
 * the constructor. Instances come from inflate, which inflates the layout, or from bind, which
 * wraps a view already inflated from it. The overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the deprecated overloads.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.utils.view.MySpannableTextView;
import com.garterix.driver.R;

public abstract class ActivityAlipayAddBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout banNameLayout;

  @NonNull
  public final View banNameLine;

  @NonNull
  public final EditText bankName;

  @NonNull
  public final EditText bankNum;

  @NonNull
  public final EditText idName;

  @NonNull
  public final EditText idNumber;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final View line;

  @NonNull
  public final View lineId;

  @NonNull
  public final TextView toWith;

  @NonNull
  public final MySpannableTextView tvAgree;

  @NonNull
  public final TextView tvErr;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvExplain1;

  /**
   * The fourteen view arguments follow field order, and several share a type, as with the four
   * EditTexts, three Views and four TextViews, so a swapped pair would compile unnoticed; each is
   * stored once in a final field.
   */
  protected ActivityAlipayAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout banNameLayout, View banNameLine, EditText bankName, EditText bankNum,
      EditText idName, EditText idNumber, ImageView ivAgree, View line, View lineId, TextView toWith,
      MySpannableTextView tvAgree, TextView tvErr, TextView tvExplain, TextView tvExplain1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banNameLayout = banNameLayout;
    this.banNameLine = banNameLine;
    this.bankName = bankName;
    this.bankNum = bankNum;
    this.idName = idName;
    this.idNumber = idNumber;
    this.ivAgree = ivAgree;
    this.line = line;
    this.lineId = lineId;
    this.toWith = toWith;
    this.tvAgree = tvAgree;
    this.tvErr = tvErr;
    this.tvExplain = tvExplain;
    this.tvExplain1 = tvExplain1;
  }

  @NonNull
  public static ActivityAlipayAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlipayAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_alipay_add with the given parent and attach flag
    // and returns the binding for its root.
    return ViewDataBinding.<ActivityAlipayAddBinding>inflateInternal(inflater, R.layout.activity_alipay_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlipayAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlipayAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached and gets no container layout
    // parameters until the caller adds it.
    return ViewDataBinding.<ActivityAlipayAddBinding>inflateInternal(inflater, R.layout.activity_alipay_add, null, false, component);
  }

  public static ActivityAlipayAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlipayAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_alipay_add.
    return (ActivityAlipayAddBinding)bind(component, view, R.layout.activity_alipay_add);
  }
}
