/*
 * Concrete binding for activity_coupon_detail: it looks up the layout's views once, passes them to
 * the parent constructor, and keeps a dirty flag that drives the library's rebind cycle. No
 * variables or observable fields are bound, so executeBindings has nothing to evaluate and only
 * clears the flag. The flag starts with every bit set and invalidateAll narrows it to 1, so
 * hasPendingBindings reports true from construction until the first pass runs.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class ActivityCouponDetailBindingImpl extends ActivityCouponDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each resource id maps to a slot in the bindings array, and these numbers must match the
    // indexes read in the constructor; for example, sv_content at 1 becomes svContent.
    sViewsWithIds.put(R.id.sv_content, 1);
    sViewsWithIds.put(R.id.tv_coupon_type_value, 2);
    sViewsWithIds.put(R.id.tv_valid_period_value, 3);
    sViewsWithIds.put(R.id.fl_use_rule_value, 4);
    sViewsWithIds.put(R.id.tv_use_rule_value, 5);
    sViewsWithIds.put(R.id.ll_quantity, 6);
    sViewsWithIds.put(R.id.tv_quantity_value, 7);
    sViewsWithIds.put(R.id.ll_coupon_number, 8);
    sViewsWithIds.put(R.id.tv_coupon_number_value, 9);
    sViewsWithIds.put(R.id.tv_copy, 10);
    sViewsWithIds.put(R.id.ll_btn_layout, 11);
    sViewsWithIds.put(R.id.view_btn_line, 12);
    sViewsWithIds.put(R.id.btn_make, 13);
    sViewsWithIds.put(R.id.btn_use_now, 14);
  }

  public ActivityCouponDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 15 slots: slot 0 for the root plus the 14 ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityCouponDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 tells the base class to track no observable fields, which is why onFieldChange returns
    // false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[12]
        );
    // Clears the root's plain tag after the lookup, then setRootTag records this binding on the
    // root under the library's own key.
    this.main.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending; 1 is the only value this class sets.
        mDirtyFlags = 0x1L;
    }
    // requestRebind is called after the lock is released.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored; the method returns true for every id and value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, a pass just marks the binding clean, so
      // hasPendingBindings then returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
