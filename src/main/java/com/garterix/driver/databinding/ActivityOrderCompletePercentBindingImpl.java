/*
 * Fills a fourteen-slot array from the inflated activity_order_complete_percent tree, with one
 * slot per id in the static table and the LinearLayout root at index 0. Slots 1 to 13 go to the
 * parent constructor in the parent's field order. Afterwards it clears the root's plain tag,
 * stores the binding on the root and queues one rebind. There are no variables or observed fields,
 * so setVariable rejects every id and executeBindings only clears the dirty flag.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class ActivityOrderCompletePercentBindingImpl extends ActivityOrderCompletePercentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are numbered from 1 in the order listed, leaving 0 for the root; the parent
        // receives them in a different, alphabetical order.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.tv_yes, 3);
        sViewsWithIds.put(R.id.percent_yes, 4);
        sViewsWithIds.put(R.id.percent, 5);
        sViewsWithIds.put(R.id.tv_today, 6);
        sViewsWithIds.put(R.id.percent_tod, 7);
        sViewsWithIds.put(R.id.percent1, 8);
        sViewsWithIds.put(R.id.tv_7, 9);
        sViewsWithIds.put(R.id.percent_7, 10);
        sViewsWithIds.put(R.id.percent2, 11);
        sViewsWithIds.put(R.id.lineChart, 12);
        sViewsWithIds.put(R.id.webView, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderCompletePercentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the thirteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityOrderCompletePercentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot for that parameter's field; for example the second argument,
        // lineChart, comes from bindings[12], which R.id.lineChart fills.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.github.mikephil.charting.charts.LineChart) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.webkit.WebView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initializer's all-ones value with 0x1L and queues the first rebind.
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
        // This layout has no variables, so any id is reported as not set.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; after it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
