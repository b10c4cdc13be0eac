/*
 * Concrete binding for the home screen. A static table lists the 17 view slots of the layout, the
 * base class fills them by walking the inflated tree, and the constructor casts them into the
 * typed fields. Changes are tracked as bits in mDirtyFlags under a lock on this binding: 0x1 is a
 * change reported by the included top binding, 0x2 a new view model and 0x4 a full invalidation.
 * Setters only set bits and request a rebind. executeBindings later takes and clears the bits and
 * passes the view model on to the included layout through setLocation.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragHomeBindingImpl extends FragHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the CoordinatorLayout, holds an include of layout_home_top whose binding goes
        // into slot 2; 17 is the total slot count and must match the size passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"layout_home_top"},
            new int[] {2},
            new int[] {com.garterix.driver.R.layout.layout_home_top});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id are stored in slots 3 to 16, and the constructor reads them back by
        // the same indices, so the two lists must change together.
        sViewsWithIds.put(com.garterix.driver.R.id.iv_home_bg, 3);
        sViewsWithIds.put(com.garterix.driver.R.id.tv_home_title, 4);
        sViewsWithIds.put(com.garterix.driver.R.id.srl_layout, 5);
        sViewsWithIds.put(com.garterix.driver.R.id.app_bar, 6);
        sViewsWithIds.put(com.garterix.driver.R.id.banner, 7);
        sViewsWithIds.put(com.garterix.driver.R.id.clt_app_bar, 8);
        sViewsWithIds.put(com.garterix.driver.R.id.tv_exclusive, 9);
        sViewsWithIds.put(com.garterix.driver.R.id.tv_car_pooling, 10);
        sViewsWithIds.put(com.garterix.driver.R.id.nsv_layout, 11);
        sViewsWithIds.put(com.garterix.driver.R.id.rv_home_order, 12);
        sViewsWithIds.put(com.garterix.driver.R.id.nd_layout, 13);
        sViewsWithIds.put(com.garterix.driver.R.id.ll_bottom_layout, 14);
        sViewsWithIds.put(com.garterix.driver.R.id.iv_pinned, 15);
        sViewsWithIds.put(com.garterix.driver.R.id.iv_refresh, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView1;

    public FragHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 17 entries from the view tree: index 0 is the root, 1 the
        // coordinator, 2 the included binding and 3 to 16 the id views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the included top binding, which
        // setContainedBinding registers next.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.youth.banner.Banner) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (com.garterix.driver.databinding.LayoutHomeTopBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garterix.baselibrary.witget.NoDataTips) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // After this registration, property changes in layoutTop call onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.layoutTop);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the layout placed on these two views for the slot lookup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so later lookups on the same view find it.
        setRootTag(root);
        // Runs once all fields are set and replaces the all-ones starting value of mDirtyFlags
        // with 0x4, so the first pass pushes the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x4 alone makes the next pass call setLocation again,
                // and the included binding is invalidated on its own.
                mDirtyFlags = 0x4L;
        }
        layoutTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included top binding also counts, because executeBindings flushes it
        // through executeBindingsOn.
        if (layoutTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled; any other id returns false, telling the caller this
        // layout has no such variable.
        if (4 == variableId) {
            // The cast throws ClassCastException if a non-null value of another type is passed.
            setViewModel((com.garterix.driver.home.vm.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garterix.driver.home.vm.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting the bit under the lock keeps it from racing executeBindings, which reads and
            // zeroes the flags under the same lock.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 4 changed, then schedules a pass instead
        // of touching views now.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same owner, so its own observations follow the same
        // lifecycle.
        layoutTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included top binding; this binding observes no other field, so any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTop((com.garterix.driver.databinding.LayoutHomeTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTop(LayoutHomeTopBinding LayoutTop, int fieldId) {
        switch (fieldId) {
            // Only property id 0 from the included binding sets 0x1. executeBindings tests 0x6, so
            // this bit alone leads to no setLocation call, though hasPendingBindings reports true
            // until the next pass clears it.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change made during this pass sets fresh bits
        // for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garterix.driver.home.vm.HomeViewModel viewModel = mViewModel;
        // 0x6 covers a new view model (0x2) or a full invalidation (0x4). For example, after
        // invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4, so setLocation runs even while the
        // view model is null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layoutTop.setLocation(viewModel);
        }
        // Runs on every pass so the included binding applies its own pending changes, including
        // the location just set.
        executeBindingsOn(layoutTop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTop
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
