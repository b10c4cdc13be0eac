/*
 * Maps the views of dialog_order_detail into the typed fields of DialogOrderDetailBinding. The
 * static table gives each view that has an id a slot, mapBindings fills a 59-slot array from the
 * inflated root, and the private constructor casts each slot into a superclass field. No variables
 * are bound, so the rebind cycle only moves a dirty flag: invalidateAll sets it,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.garterix.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.R;

/**
 * Concrete binding for dialog_order_detail. No variables or observables are bound, so views are only
 * looked up and never written.
 */
public class DialogOrderDetailBindingImpl extends DialogOrderDetailBinding {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout and the ids take slots 1 to 58, which is why
        // the array size passed to mapBindings is 59.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.cancelLayout, 2);
        sViewsWithIds.put(R.id.detailLayout, 3);
        sViewsWithIds.put(R.id.finishLayout, 4);
        sViewsWithIds.put(R.id.gsLayout, 5);
        sViewsWithIds.put(R.id.gsPrice, 6);
        sViewsWithIds.put(R.id.hideLayout, 7);
        sViewsWithIds.put(R.id.info, 8);
        sViewsWithIds.put(R.id.ivCall, 9);
        sViewsWithIds.put(R.id.ivLayout, 10);
        sViewsWithIds.put(R.id.ivMsg, 11);
        sViewsWithIds.put(R.id.ivMsgUnread, 12);
        // R.id.layout fills the layout_2 field.
        sViewsWithIds.put(R.id.layout, 13);
        sViewsWithIds.put(R.id.layoutTitle, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.line1, 16);
        sViewsWithIds.put(R.id.ll, 17);
        sViewsWithIds.put(R.id.llMoneyLoading, 18);
        sViewsWithIds.put(R.id.ll_order_price, 19);
        sViewsWithIds.put(R.id.ll_transfer_order, 20);
        sViewsWithIds.put(R.id.orderLayout, 21);
        sViewsWithIds.put(R.id.percent, 22);
        sViewsWithIds.put(R.id.priceLayout, 23);
        sViewsWithIds.put(R.id.priceLayoutTop, 24);
        sViewsWithIds.put(R.id.remarkList, 25);
        sViewsWithIds.put(R.id.safeLayout, 26);
        sViewsWithIds.put(R.id.title, 27);
        sViewsWithIds.put(R.id.tvAddressGo, 28);
        sViewsWithIds.put(R.id.tvAddressGoDis, 29);
        sViewsWithIds.put(R.id.tvAddressTo, 30);
        sViewsWithIds.put(R.id.tvBtn, 31);
        sViewsWithIds.put(R.id.tvCancel, 32);
        sViewsWithIds.put(R.id.tvCityGo, 33);
        sViewsWithIds.put(R.id.tvCityTo, 34);
        sViewsWithIds.put(R.id.tvFinishAddressGo, 35);
        sViewsWithIds.put(R.id.tvFinishAddressTo, 36);
        sViewsWithIds.put(R.id.tvFinishCityGo, 37);
        sViewsWithIds.put(R.id.tvFinishCityTo, 38);
        sViewsWithIds.put(R.id.tv_finish_order_time, 39);
        sViewsWithIds.put(R.id.tvFinishPrice, 40);
        sViewsWithIds.put(R.id.tvFinishYuan, 41);
        sViewsWithIds.put(R.id.tvName, 42);
        sViewsWithIds.put(R.id.tv_order_exclusive, 43);
        sViewsWithIds.put(R.id.tv_order_highway_fee, 44);
        sViewsWithIds.put(R.id.tv_order_pay_state, 45);
        sViewsWithIds.put(R.id.tv_order_time, 46);
        sViewsWithIds.put(R.id.tv_order_type, 47);
        sViewsWithIds.put(R.id.tvPrice, 48);
        sViewsWithIds.put(R.id.tvPriceTo, 49);
        sViewsWithIds.put(R.id.tvPriceTop, 50);
        sViewsWithIds.put(R.id.tvRisk, 51);
        sViewsWithIds.put(R.id.tvSafe, 52);
        sViewsWithIds.put(R.id.tvThanksPrice, 53);
        sViewsWithIds.put(R.id.tvThanksPriceTop, 54);
        sViewsWithIds.put(R.id.tv_transfer_order, 55);
        sViewsWithIds.put(R.id.view_cancel_order, 56);
        sViewsWithIds.put(R.id.view_gap_transfer_order, 57);
        sViewsWithIds.put(R.id.yuan, 58);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 is the root slot plus the 58 ids above. mapBindings walks the view tree from root and
        // puts each view whose id is in sViewsWithIds into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private DialogOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, none here. The casts run in slot order 1
        // to 58, and each cast type must match the view class in the layout, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[24]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.view.View) bindings[56]
            , (android.view.View) bindings[57]
            , (android.widget.TextView) bindings[58]
            );
        // The root has no entry in the id table, so it is read from slot 0. Clearing its tag drops
        // the layout tag that marked it during inflation.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for the same view
        // returns this instance instead of building another.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once before the
        // view is next drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists. Setting it replaces the all-ones starting value, and any
                // non-zero value means work is pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind posts the work instead of binding at once, so several calls made before
        // the next frame lead to one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag means executePendingBindings still has work; here that lasts only
            // until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is accepted and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding step. No view holds a bound expression, so
            // hasPendingBindings turns false and nothing is redrawn.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
    flag mapping end*/
}
