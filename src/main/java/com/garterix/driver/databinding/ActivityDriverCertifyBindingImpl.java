/*
 * Concrete binding for activity_driver_certify: it looks up the layout's views once, passes
 * fifteen of them to the parent constructor and keeps the root LinearLayout itself. A dirty flag
 * drives the library's rebind cycle, but with no variables or observable fields, executeBindings
 * only clears it. The flag starts with every bit set and is narrowed to 1 by invalidateAll, so
 * hasPendingBindings stays true until the first pass runs.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class ActivityDriverCertifyBindingImpl extends ActivityDriverCertifyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to a slot in the bindings array that must match the index read in the
    // constructor; for example, back at 1 becomes the ImageView field.
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.tv, 2);
    sViewsWithIds.put(R.id.tvCity, 3);
    sViewsWithIds.put(R.id.to_select_city, 4);
    sViewsWithIds.put(R.id.tv1, 5);
    sViewsWithIds.put(R.id.name_num, 6);
    sViewsWithIds.put(R.id.idUpdate, 7);
    sViewsWithIds.put(R.id.tv2, 8);
    sViewsWithIds.put(R.id.endDate, 9);
    sViewsWithIds.put(R.id.driverUpdate, 10);
    sViewsWithIds.put(R.id.tv3, 11);
    sViewsWithIds.put(R.id.registerDate, 12);
    sViewsWithIds.put(R.id.drivingUpdate, 13);
    sViewsWithIds.put(R.id.tv_refuse, 14);
    sViewsWithIds.put(R.id.submit, 15);
  }
  /**
   * Root view from slot 0, held here because the parent class declares no field for it.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityDriverCertifyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 16 slots: slot 0 for the root plus the 15 ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityDriverCertifyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means the base class tracks no observable fields, so onFieldChange has nothing to
    // react to.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[14]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag after the lookup; setRootTag then records this binding on the
    // root under the library's own key.
    this.mboundView0.setTag(null);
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
    // Returns false because no observable field is registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions to evaluate, so a pass only marks the binding clean and hasPendingBindings
      // turns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
