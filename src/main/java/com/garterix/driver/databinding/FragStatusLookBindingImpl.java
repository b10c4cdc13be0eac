/*
 * Connects the status screen's layout to a view holder. Its twelve child views are found by ID and
 * handed to the parent type, and an AssistantViewModel can be attached. The static table maps each
 * view ID to a slot in the array that mapBindings fills, and the constructor reads those slots in
 * a fixed order. Dirty flags record that a rebind is owed. executeBindings only clears them,
 * because no view here takes a value from the view model.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class FragStatusLookBindingImpl extends FragStatusLookBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot this view takes in the bindings array. Slot 0 is kept for the
        // root, so the array size passed to mapBindings is 13, one more than the highest slot.
        sViewsWithIds.put(R.id.card_statistics, 1);
        sViewsWithIds.put(R.id.ll_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_help, 4);
        sViewsWithIds.put(R.id.ll_statistics, 5);
        sViewsWithIds.put(R.id.tv_rule_count, 6);
        sViewsWithIds.put(R.id.tv_filter_count, 7);
        sViewsWithIds.put(R.id.tv_today_count, 8);
        sViewsWithIds.put(R.id.ll_dynamic_header, 9);
        sViewsWithIds.put(R.id.ll_clear, 10);
        sViewsWithIds.put(R.id.rv_dynamic_list, 11);
        sViewsWithIds.put(R.id.ll_empty_state, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragStatusLookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 13-element array using the ID-to-slot table.
        // The private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragStatusLookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot put in sViewsWithIds. For example, iv_help went in
        // as 4, so bindings[4] is cast to ImageView. A mismatched slot would throw
        // ClassCastException or hand the wrong view to the parent.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is the root ConstraintLayout, which has no entry in the ID table, so it is kept
        // here rather than passed up.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, so only bit 0x2 is left pending until
                // executeBindings resets it to 0.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 3 is the only one accepted. Any other ID returns false, and a value of the
        // wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setViewModel((com.garterix.driver.assistant.AssistantViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garterix.driver.assistant.AssistantViewModel ViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, so attaching
        // a new model causes no view update.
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
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
