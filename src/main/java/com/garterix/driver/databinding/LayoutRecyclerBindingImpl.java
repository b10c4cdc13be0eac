/*
 * Binds layout_recycler's views through a 3-slot array and tracks pending rebinds with a flag
 * word. Slot 0 is the root SmartRefreshLayout, slot 1 is R.id.rv_itinerary and slot 2 is
 * R.id.nd_layout; the constructor passes them to the parent in reverse order. The view model is
 * only stored, since executeBindings just clears the flags.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class LayoutRecyclerBindingImpl extends LayoutRecyclerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rv_itinerary, 1);
    sViewsWithIds.put(R.id.nd_layout, 2);
  }

  public LayoutRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the two table ids plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutRecyclerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.garterix.baselibrary.witget.NoDataTips) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
        );
    // Removes the root's layout tag once mapping is done; setRootTag then records this binding on
    // the root view.
    this.srlLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 replaces the all-ones initial value. setViewModel never sets a bit, so a new model
        // does not make bindings pending.
        mDirtyFlags = 0x2L;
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
    // Only id 3 is accepted, and its value is cast to ItineraryOrderViewModel, which throws
    // ClassCastException for another type. Other ids return false.
    if (3 == variableId) {
      setViewModel((com.garterix.driver.itinerary.vm.ItineraryOrderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.garterix.driver.itinerary.vm.ItineraryOrderViewModel ViewModel) {
    // Stores the model without touching the flags or requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so field changes never trigger work.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass; no view reads the model here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
