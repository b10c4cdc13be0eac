/*
 * A concrete ActivitySearchDriverBinding that resolves four views plus a LinearLayout root and
 * keeps a dirty-flag word for rebinding. The static id map assigns slots, mapBindings fills those
 * slots from the root, and the private constructor passes them up in the superclass's parameter
 * order. setVariable routes id 3 to setViewModel, which only stores the model; executeBindings
 * reads nothing and just clears the flags.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class ActivitySearchDriverBindingImpl extends ActivitySearchDriverBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
        // Slot 0 holds the root LinearLayout, so the four ids use slots 1 to 4 and mapBindings is
        // asked for 5 slots.
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.iv_back, 1);
        viewsWithIds.put(R.id.et_search_driver, 2);
        viewsWithIds.put(R.id.rv_driver_list, 3);
        viewsWithIds.put(R.id.tv_no_data, 4);
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySearchDriverBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySearchDriverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order differs from the slot order: the EditText comes first here but sits
        // in slot 2, after the back ImageView in slot 1.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is non-zero, so hasPendingBindings reports true until
                // executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the generated id of the viewModel variable
        if (3 == variableId) {
            // The cast throws ClassCastException if a non-null object of another type arrives
            // under id 3.
            setViewModel((com.garterix.driver.itinerary.vm.SearchDriverViewModel) variable);
        }
        else {
            // Any other id is not this binding's variable, so returning false tells the caller it
            // was not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garterix.driver.itinerary.vm.SearchDriverViewModel ViewModel) {
        // Only the reference changes; no dirty bit is set and no rebind is requested.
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

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
