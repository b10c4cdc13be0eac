/*
 * Locates the three views of frag_coupon_use_record_list and keeps a dirty-flag word for pending
 * rebinds. mapBindings fills a 3-slot array from the root view, guided by sViewsWithIds, and the
 * private constructor casts the slots to the parent's field types. invalidateAll sets mDirtyFlags
 * and requests a rebind, and hasPendingBindings reports pending work while the flags are nonzero.
 * executeBindings resets the flags to 0 without updating any view.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class FragCouponUseRecordListBindingImpl extends FragCouponUseRecordListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 0 belongs to the root, the SmartRefreshLayout; these entries put rv_coupon at 1
        // and nd_layout at 2.
        sViewsWithIds.put(R.id.rv_coupon, 1);
        sViewsWithIds.put(R.id.nd_layout, 2);
    }

    public FragCouponUseRecordListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragCouponUseRecordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garterix.baselibrary.witget.NoDataTips) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps the write of mDirtyFlags from interleaving with the reads and
        // resets in the other synchronized blocks.
        synchronized(this) {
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
        if (3 == variableId) {
            setViewModel((com.garterix.driver.me.vm.CouponViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; executeBindings never reads it, so views are not refreshed from
     * it.
     */
    public void setViewModel(@Nullable com.garterix.driver.me.vm.CouponViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
