/*
 * Supplies the concrete binding for activity_rule: it finds the 68 views that have ids in one pass
 * over the view tree, hands them to the abstract parent, and implements the change-tracking hooks
 * of ViewDataBinding. A static table turns each view id into a slot of an Object array that
 * mapBindings fills, and slot 0 holds the root NestedScrollView. The constructor then reads the
 * slots in the parent's parameter order. A single long of dirty flags, guarded by synchronized
 * blocks on this, records that a rebind is pending. invalidateAll sets it, and executeBindings
 * only clears it and writes nothing to the views.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class ActivityRuleBindingImpl extends ActivityRuleBinding {

    /**
     * Null, so mapBindings treats no child as an included layout with its own binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. The slots run from 1 to 68, and 0 is
     * kept for the root, which needs no id entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.rbCount1, 2);
        sViewsWithIds.put(R.id.rbCount2, 3);
        sViewsWithIds.put(R.id.rbCount3, 4);
        sViewsWithIds.put(R.id.radioGroup1, 5);
        sViewsWithIds.put(R.id.rB1This1, 6);
        sViewsWithIds.put(R.id.rB1This2, 7);
        sViewsWithIds.put(R.id.ll1This4, 8);
        sViewsWithIds.put(R.id.ll1This2, 9);
        sViewsWithIds.put(R.id.etRuleCrtyNew1Red, 10);
        sViewsWithIds.put(R.id.etRuleCrtyNew1, 11);
        sViewsWithIds.put(R.id.tvRuleCrty1, 12);
        sViewsWithIds.put(R.id.etRuleCrty1Red, 13);
        sViewsWithIds.put(R.id.etRuleCrty1, 14);
        sViewsWithIds.put(R.id.tvRuleMap1, 15);
        sViewsWithIds.put(R.id.ll1This1, 16);
        sViewsWithIds.put(R.id.ed1This1, 17);
        sViewsWithIds.put(R.id.radioGroup2, 18);
        sViewsWithIds.put(R.id.rB2This1, 19);
        sViewsWithIds.put(R.id.rB2This2, 20);
        sViewsWithIds.put(R.id.ll2This4, 21);
        sViewsWithIds.put(R.id.etRuleCrtyNew2Top, 22);
        sViewsWithIds.put(R.id.etRuleCrtyNew2, 23);
        sViewsWithIds.put(R.id.tvRuleCrty2, 24);
        sViewsWithIds.put(R.id.etRuleCrty2Red, 25);
        sViewsWithIds.put(R.id.etRuleCrty2, 26);
        sViewsWithIds.put(R.id.tvRuleMap2, 27);
        sViewsWithIds.put(R.id.ll2This2, 28);
        sViewsWithIds.put(R.id.ll2This1, 29);
        sViewsWithIds.put(R.id.ed2This1, 30);
        sViewsWithIds.put(R.id.radioGroup3, 31);
        sViewsWithIds.put(R.id.rB3This1, 32);
        sViewsWithIds.put(R.id.rB3This2, 33);
        sViewsWithIds.put(R.id.ll3This1, 34);
        sViewsWithIds.put(R.id.etRuleTime1, 35);
        sViewsWithIds.put(R.id.tvRuleTime1, 36);
        sViewsWithIds.put(R.id.radioGroup4, 37);
        sViewsWithIds.put(R.id.rB4This1, 38);
        sViewsWithIds.put(R.id.rB4This2, 39);
        sViewsWithIds.put(R.id.ll4This1, 40);
        sViewsWithIds.put(R.id.etRuleTime2, 41);
        sViewsWithIds.put(R.id.tvRuleTime2, 42);
        sViewsWithIds.put(R.id.radioGroup5, 43);
        sViewsWithIds.put(R.id.rB5This1, 44);
        sViewsWithIds.put(R.id.rB5This2, 45);
        sViewsWithIds.put(R.id.ll5This1, 46);
        sViewsWithIds.put(R.id.et5This1, 47);
        sViewsWithIds.put(R.id.et5This2, 48);
        sViewsWithIds.put(R.id.radioGroup6, 49);
        sViewsWithIds.put(R.id.rB6This1, 50);
        sViewsWithIds.put(R.id.rB6This2, 51);
        sViewsWithIds.put(R.id.ll6This1, 52);
        sViewsWithIds.put(R.id.et6This1, 53);
        sViewsWithIds.put(R.id.et6This2, 54);
        sViewsWithIds.put(R.id.cbPassengerNumber1, 55);
        sViewsWithIds.put(R.id.cbPassengerNumber2, 56);
        sViewsWithIds.put(R.id.cbPassengerNumber3, 57);
        sViewsWithIds.put(R.id.dxPassengerNumber1, 58);
        sViewsWithIds.put(R.id.dxPassengerNumber2, 59);
        sViewsWithIds.put(R.id.dxPassengerNumber3, 60);
        sViewsWithIds.put(R.id.rB9This1, 61);
        sViewsWithIds.put(R.id.rB9This2, 62);
        sViewsWithIds.put(R.id.rB9This3, 63);
        sViewsWithIds.put(R.id.CBoxRule1, 64);
        sViewsWithIds.put(R.id.CBoxRule2, 65);
        sViewsWithIds.put(R.id.CBoxRule3, 66);
        sViewsWithIds.put(R.id.CBoxRule4, 67);
        sViewsWithIds.put(R.id.btRuleOver, 68);
    }
    /**
     * The root view, read from slot 0; it has no public field in the parent.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ActivityRuleBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 69 is the array size: the root in slot 0 plus the 68 slots listed in sViewsWithIds.
        // mapBindings walks root once and stores each view it finds under its mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    private ActivityRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the count of observable fields, matching onFieldChange, which
        // never reports a change. The casts follow the parent's parameter order, not slot order.
        // For example, the first parameter, CBoxRule1, comes from bindings[64] because
        // sViewsWithIds maps R.id.CBoxRule1 to 64, while radioGroup, mapped to 1, is read much
        // later. A view whose element type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[64]
            , (android.widget.CheckBox) bindings[65]
            , (android.widget.CheckBox) bindings[66]
            , (android.widget.CheckBox) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.widget.CheckBox) bindings[55]
            , (android.widget.CheckBox) bindings[56]
            , (android.widget.CheckBox) bindings[57]
            , (android.widget.CheckBox) bindings[58]
            , (android.widget.CheckBox) bindings[59]
            , (android.widget.CheckBox) bindings[60]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[47]
            , (android.widget.EditText) bindings[48]
            , (android.widget.EditText) bindings[53]
            , (android.widget.EditText) bindings[54]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (com.garterix.driver.assistant.view.DrawableTextView) bindings[35]
            , (com.garterix.driver.assistant.view.DrawableTextView) bindings[41]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[29]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.RadioButton) bindings[33]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.RadioButton) bindings[44]
            , (android.widget.RadioButton) bindings[45]
            , (android.widget.RadioButton) bindings[50]
            , (android.widget.RadioButton) bindings[51]
            , (android.widget.CheckBox) bindings[61]
            , (android.widget.CheckBox) bindings[62]
            , (android.widget.CheckBox) bindings[63]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioGroup) bindings[18]
            , (android.widget.RadioGroup) bindings[31]
            , (android.widget.RadioGroup) bindings[37]
            , (android.widget.RadioGroup) bindings[43]
            , (android.widget.RadioGroup) bindings[49]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[42]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root, and setRootTag then
        // attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first rebind, so hasPendingBindings returns true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending. This is a plain assignment, so it
                // sets one bit and drops any others.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so the flag write is finished before the rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writers, so a value cleared by executeBindings on
            // another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 3; any other id returns false and leaves the binding unchanged.
        // A null variable passes the cast and clears the model, while an object of another type
        // throws ClassCastException.
        boolean variableSet = true;
        // 3 is the generated id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.garterix.driver.assistant.AssistantViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garterix.driver.assistant.AssistantViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so this call
        // does not refresh the views.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; no view property is set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
