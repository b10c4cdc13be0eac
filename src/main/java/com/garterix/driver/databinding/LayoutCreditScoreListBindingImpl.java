/*
 * Maps the list layout's views into a 3-slot array and tracks pending rebinds with a flag word;
 * executing bindings only clears that word. Slot 0 is the root LinearLayout, slot 1 is
 * R.id.no_data_layout and slot 2 is R.id.rv_score_list.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class LayoutCreditScoreListBindingImpl extends LayoutCreditScoreListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.no_data_layout, 1);
    sViewsWithIds.put(R.id.rv_score_list, 2);
  }

  public LayoutCreditScoreListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the two table ids plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutCreditScoreListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (com.garterix.baselibrary.witget.NoDataTips) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    // Removes the root's layout tag once mapping is done; setRootTag then records this binding on
    // the root view.
    this.llList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single bit 0x1, replacing the all-ones start value, and schedules one rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts any id and ignores the value, because the binding has no variables.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags ends the pending state; no view is written.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
