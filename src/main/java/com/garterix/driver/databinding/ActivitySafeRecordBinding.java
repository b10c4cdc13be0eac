/*
 * Exposes eleven views of the activity_safe_record layout as final fields: five ImageViews, two
 * RelativeLayouts and four TextViews. Instances come either from the static inflate methods, which
 * build the tree from R.layout.activity_safe_record, or from bind, which wraps a tree already
 * built. Both use DataBindingUtil's default component unless one is passed.
 * ActivitySafeRecordBindingImpl is a concrete subclass that resolves the views and calls this
 * constructor.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivitySafeRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvRecord;

  protected ActivitySafeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView iv, ImageView iv1, ImageView iv2, ImageView ivBtn,
      RelativeLayout layout2, RelativeLayout layout1, TextView tv, TextView tv1, TextView tv2,
      TextView tvRecord) {
    // ActivitySafeRecordBindingImpl passes 0 as the local field count here, which matches its
    // onFieldChange that always returns false.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.iv = iv;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivBtn = ivBtn;
    // The parameter layout2 is stored as layout_2. ActivitySafeRecordBindingImpl fills it with the
    // view whose id is R.id.layout, which is slot 3 of its binding array.
    this.layout_2 = layout2;
    this.layout1 = layout1;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvRecord = tvRecord;
  }

  @NonNull
  public static ActivitySafeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root; with false, the tree stays detached even
    // when root is given.
    return ViewDataBinding.<ActivitySafeRecordBinding>inflateInternal(inflater, R.layout.activity_safe_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySafeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySafeRecordBinding>inflateInternal(inflater, R.layout.activity_safe_record, null, false, component);
  }

  public static ActivitySafeRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySafeRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_safe_record; a different binding type throws
    // ClassCastException.
    return (ActivitySafeRecordBinding)bind(component, view, R.layout.activity_safe_record);
  }
}
