/*
 * Concrete binding for the order-cancel dialog. Its constructor asks mapBindings for a
 * fourteen-slot array: the root LinearLayout at slot 0 and the thirteen id-tagged views at slots 1
 * to 13. It then passes these views to the parent in the parent's own parameter order. No
 * variables or observable fields are bound, so executeBindings only clears mDirtyFlags.
 * invalidateAll sets the flags and schedules a rebind, and hasPendingBindings reads them, all
 * under a lock on this instance.
 */
package com.garterix.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.R;

public class DialogOrderCancelBindingImpl extends DialogOrderCancelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the 14 passed to mapBindings. Adding a view needs a new
        // slot, a larger count and a new constructor argument.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.timeCancelBy, 3);
        sViewsWithIds.put(R.id.tv_order_type, 4);
        sViewsWithIds.put(R.id.tv_order_exclusive, 5);
        sViewsWithIds.put(R.id.tv_order_pay_state, 6);
        sViewsWithIds.put(R.id.tv_order_highway_fee, 7);
        sViewsWithIds.put(R.id.tv_order_time, 8);
        sViewsWithIds.put(R.id.tvCityGo, 9);
        sViewsWithIds.put(R.id.tvAddressGo, 10);
        sViewsWithIds.put(R.id.tvCityTo, 11);
        sViewsWithIds.put(R.id.tvAddressTo, 12);
        sViewsWithIds.put(R.id.tvBtn, 13);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public DialogOrderCancelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogOrderCancelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot to match the parent's name-ordered parameter list. For
        // example, timeCancelBy, the second parameter, is read from bindings[3], and tvOrderType,
        // the last parameter, from bindings[4]. A local field count of 0 means nothing is
        // observed.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag first; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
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
