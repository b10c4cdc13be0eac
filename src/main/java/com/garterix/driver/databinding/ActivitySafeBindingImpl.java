/*
 * Supplies the concrete binding for a layout whose root is a NestedScrollView, locating its views
 * in one pass and passing them to ActivitySafeBinding. mapBindings fills an 11-slot array, with
 * the root in slot 0 and the ten views listed in sViewsWithIds in slots 1 to 10. The constructor
 * reads the slots in the parent's parameter order. A dirty-flag long guarded by synchronized
 * blocks marks a pending rebind, and executeBindings only clears it.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class ActivitySafeBindingImpl extends ActivitySafeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.tvRight, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.layoutPhone, 4);
        sViewsWithIds.put(R.id.layoutSafe, 5);
        sViewsWithIds.put(R.id.layoutLocation, 6);
        sViewsWithIds.put(R.id.tv_location, 7);
        sViewsWithIds.put(R.id.layoutRecord, 8);
        sViewsWithIds.put(R.id.tv_record, 9);
        sViewsWithIds.put(R.id.layoutCall, 10);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivitySafeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySafeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order. For example, back
        // is slot 1 and the first argument, while layoutCall at slot 10 is the third argument. 0
        // observable fields are tracked, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind for hasPendingBindings, and
                // executeBindings resets it to 0.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
