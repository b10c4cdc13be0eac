/*
 * Implements the popup_nofitation binding, which has no variables or observable fields, so binding
 * only clears the dirty flag. The constructor maps the view tree into a four-slot array, passes
 * the cast views to the parent, then requests a first rebind. A set flag bit means a rebind is
 * pending.
 */
package com.garterix.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.R;

public class PopupNofitationBindingImpl extends PopupNofitationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to a slot in the array built by mapBindings: 1 is the image, 2 the title and 3
    // the description. Slot 0 holds the root, which the constructor casts to ConstraintLayout.
    sViewsWithIds.put(R.id.iv, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_desc, 3);
  }

  public PopupNofitationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PopupNofitationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // This clears the root's layout tag once its views have been mapped, and setRootTag then
    // records this binding on the view.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the only flag this binding uses, so any non-zero value means a rebind is
        // pending.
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
    // Any variable id is accepted without storing anything, and the call always reports true.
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
        // With nothing to write to the views, running the bindings only clears the flag, after
        // which hasPendingBindings returns false.
        mDirtyFlags = 0;
    }
  }

  /**
   * Every bit starts set, and the constructor's invalidateAll narrows this to 1 before any bind
   * runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
