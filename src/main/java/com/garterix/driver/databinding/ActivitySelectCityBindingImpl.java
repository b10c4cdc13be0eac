/*
 * Concrete binding for activity_select_city that resolves seven views by id once and binds no data
 * afterwards. mapBindings fills an eight-slot array using sViewsWithIds. The private constructor
 * passes slots 1 to 7 to the parent and keeps slot 0 as the root LinearLayout. Among those views
 * are two TextViews, two ListViews, an EditText, a FrameLayout and a LetterListView. Afterwards
 * only mDirtyFlags changes, under this object's lock: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Concrete binding for activity_select_city. No variables or observables are bound, so views are only
 * looked up and never written.
 */
public class ActivitySelectCityBindingImpl extends ActivitySelectCityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are listed in alphabetical order of name, so slot order matches the parent's
        // parameter order.
        sViewsWithIds.put(R.id.no_search_result_tv, 1);
        sViewsWithIds.put(R.id.overlay, 2);
        sViewsWithIds.put(R.id.search_city_lv, 3);
        sViewsWithIds.put(R.id.search_locate_content_et, 4);
        sViewsWithIds.put(R.id.tool_bar_fl, 5);
        sViewsWithIds.put(R.id.total_city_letters_lv, 6);
        sViewsWithIds.put(R.id.total_city_lv, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySelectCityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the seven ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySelectCityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // total_city_letters_lv arrives as a LetterListView from baselibrary, and the two
        // ListViews take slots 3 and 7.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (com.garterix.baselibrary.utils.view.LetterListView) bindings[6]
            , (android.widget.ListView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once the lookup is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with one dirty bit, so a rebind is pending right after construction.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view receives data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
    flag mapping end*/
}
