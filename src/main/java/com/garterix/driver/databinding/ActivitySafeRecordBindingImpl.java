/*
 * A concrete subclass of ActivitySafeRecordBinding that finds the layout's views and tracks
 * whether a rebind is pending. The static block maps each view id to a slot in an array, and the
 * public constructor has mapBindings fill that array from the root view. The private constructor
 * then hands the slots to the superclass. The binding takes no variables, so executeBindings only
 * clears the dirty flags that invalidateAll sets.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class ActivitySafeRecordBindingImpl extends ActivitySafeRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
        // Slot 0 is reserved for the root view, so the eleven ids take slots 1 to 11, and
        // mapBindings is asked for 12 slots to fit them all.
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.back, 1);
        viewsWithIds.put(R.id.tv, 2);
        viewsWithIds.put(R.id.layout, 3);
        viewsWithIds.put(R.id.iv, 4);
        viewsWithIds.put(R.id.tv1, 5);
        viewsWithIds.put(R.id.iv1, 6);
        viewsWithIds.put(R.id.tv2, 7);
        viewsWithIds.put(R.id.iv2, 8);
        viewsWithIds.put(R.id.layout1, 9);
        viewsWithIds.put(R.id.ivBtn, 10);
        viewsWithIds.put(R.id.tvRecord, 11);
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
    }

    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivitySafeRecordBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySafeRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its field expects. For example, R.id.ivBtn maps to slot
        // 10, so bindings[10] becomes ivBtn; changing the id map without changing these indexes
        // would put views in the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain view tag before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has already set mDirtyFlags to all ones, replaces that
        // with the single bit 0x1, and schedules a rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id, stores nothing and always reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
