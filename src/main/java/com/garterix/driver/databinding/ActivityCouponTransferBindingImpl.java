/*
 * Builds the binding for the coupon-transfer layout. One mapBindings pass puts the root
 * LinearLayout in slot 0 and ten views in slots 1 to 10. Among them are two EditTexts, a
 * FrameLayout, a NestedScrollView and a plain View, which the private constructor casts and passes
 * to the base class. The dirty flag then runs one bind cycle that leaves every view as it was
 * inflated.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Concrete binding for activity_coupon_transfer. No variables or observables are bound, so views are only
 * looked up and never written.
 */
public class ActivityCouponTransferBindingImpl extends ActivityCouponTransferBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the ids in this block, from 1 for btn_confirm_transfer to 10 for
        // view_btn_line; each cast in the constructor reads the slot with the same number.
        sViewsWithIds.put(R.id.btn_confirm_transfer, 1);
        sViewsWithIds.put(R.id.et_driver_phone, 2);
        sViewsWithIds.put(R.id.et_transfer_count, 3);
        sViewsWithIds.put(R.id.fl_use_rule_value, 4);
        sViewsWithIds.put(R.id.ll_confirm_transfer, 5);
        sViewsWithIds.put(R.id.sv_content, 6);
        sViewsWithIds.put(R.id.tv_coupon_type_value, 7);
        sViewsWithIds.put(R.id.tv_use_rule_value, 8);
        sViewsWithIds.put(R.id.tv_valid_period_value, 9);
        sViewsWithIds.put(R.id.view_btn_line, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCouponTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus the ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCouponTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: there are no observables to watch.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags with the binding's own lock, as hasPendingBindings and
        // executeBindings also do.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending: bit 0 after invalidateAll, or all bits before
            // it first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing it.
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
    /* flag mapping
        flag 0 (0x1L): device
    flag mapping end*/
}
