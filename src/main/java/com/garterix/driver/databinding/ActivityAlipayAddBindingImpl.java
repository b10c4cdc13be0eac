/*
 * Connects the views of its layout to the fields of ActivityAlipayAddBinding without binding any
 * data to them. The static id table tells mapBindings which array slot each view with an id lands
 * in, and the private constructor casts those slots into the superclass fields. invalidateAll then
 * marks the binding dirty. No variables or observable fields exist, so executeBindings only clears
 * the dirty state, and hasPendingBindings turns false after the first pass.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class ActivityAlipayAddBindingImpl extends ActivityAlipayAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
        // 14 ids here take slots 1 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bank_num, 1);
        sViewsWithIds.put(R.id.ban_name_line, 2);
        sViewsWithIds.put(R.id.ban_name_layout, 3);
        sViewsWithIds.put(R.id.bank_name, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.id_name, 6);
        sViewsWithIds.put(R.id.id_number, 7);
        sViewsWithIds.put(R.id.line_id, 8);
        sViewsWithIds.put(R.id.tv_err, 9);
        sViewsWithIds.put(R.id.ivAgree, 10);
        sViewsWithIds.put(R.id.tv_agree, 11);
        sViewsWithIds.put(R.id.to_with, 12);
        sViewsWithIds.put(R.id.tv_explain, 13);
        sViewsWithIds.put(R.id.tv_explain_1, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivityAlipayAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is the slot total: the root in slot 0 plus the 14 mapped ids. A smaller
        // count would leave no room for slot 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAlipayAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 3 goes first
        // and slot 1 fourth. A local field count of 0 is passed because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (com.garterix.baselibrary.utils.view.MySpannableTextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag on the root view before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the all-ones start value from the field
                // initializer becomes just 0x1.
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
        // Returns true for any id without storing the value, since this binding declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here, only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
