/*
 * Builds the transfer order hall binding by mapping the view tree once. The public constructor has
 * mapBindings fill a seven-slot array, and the private constructor casts each slot and passes the
 * views up in the superclass's parameter order. It then clears the root LinearLayout's tag, stores
 * the binding on root and calls invalidateAll. Afterwards the only changing state is mDirtyFlags,
 * which is read and cleared under the instance lock.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class ActivityTransferOrderHallBindingImpl extends ActivityTransferOrderHallBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its array slot. Slot 0 is left for the root, so the six ids take slots 1
   * to 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_query_text, 2);
    sViewsWithIds.put(R.id.tv_departure_date, 3);
    sViewsWithIds.put(R.id.srl_layout, 4);
    sViewsWithIds.put(R.id.rv_layout, 5);
    sViewsWithIds.put(R.id.tv_no_data, 6);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityTransferOrderHallBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityTransferOrderHallBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order follows the superclass parameters, not the slot numbers; for example
    // rv_layout, in slot 5, is passed second.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.EditText) bindings[2]
        );
    // The root is kept here because slot 0 is not one of the views handed to the superclass.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view depends on data, so a pass only resets the flag, which makes hasPendingBindings
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
