/*
 * Fills ActivityBankAddBinding with its views and shows the user's name and id card number in two
 * text views. setUser stores the user, sets dirty bit 0x1 and requests a rebind. executeBindings
 * later takes and clears the flags under the lock, reads both strings from the user and writes
 * them with TextViewBindingAdapter.setText. invalidateAll uses bit 0x4 to force the same path
 * without a user change, and setVariable routes variable ids 2 and 3 to the two setters.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class ActivityBankAddBindingImpl extends ActivityBankAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only five ids are listed. The two text views in slots 1 and 2 are not in this table, and
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bank_num, 3);
        sViewsWithIds.put(R.id.ban_name_line, 4);
        sViewsWithIds.put(R.id.ban_name_layout, 5);
        sViewsWithIds.put(R.id.bank_name, 6);
        sViewsWithIds.put(R.id.to_with, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityBankAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 8 slots: the root at 0, the two text views at 1 and 2, and the five mapped ids at 3
        // to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityBankAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (com.garterix.driver.me.view.CardInputEditText) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // The root and the two text views are kept private because only this class writes to them;
        // setTag(null) clears each one's tag once it is mapped.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x5 mask tested in executeBindings, so a full invalidation
                // redraws both text views even if setUser was never called.
                mDirtyFlags = 0x4L;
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
        // Id 2 is the same number setUser passes to notifyPropertyChanged. Any id other than 2 or
        // 3 returns false, so the caller knows the value was not taken.
        if (2 == variableId) {
            setUser((com.garterix.driver.me.bean.DrvUserInfo) variable);
        }
        else if (3 == variableId) {
            setViewModel((com.garterix.driver.me.vm.WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.garterix.driver.me.bean.DrvUserInfo User) {
        this.mUser = User;
        synchronized(this) {
            // ORed under the lock so a bit already set by invalidateAll is kept; for example, 0x4
            // | 0x1 gives 0x5.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.garterix.driver.me.vm.WalletViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setUser call during the rebind sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garterix.driver.me.bean.DrvUserInfo User = mUser;
        java.lang.String androidDatabindingViewDataBindingSafeUnboxUserIdCardNumber = null;
        java.lang.String androidDatabindingViewDataBindingSafeUnboxUserDrvUserName = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null user both strings stay null and are written as null, which clears
                // any text the two views showed.
                if (User != null) {
                    // read User.idCardNumber
                    androidDatabindingViewDataBindingSafeUnboxUserIdCardNumber = User.getIdCardNumber();
                    // read User.drvUserName
                    androidDatabindingViewDataBindingSafeUnboxUserDrvUserName = User.getDrvUserName();
                }
        }
        // The same mask is tested again: with dirty bits 0x4 or 0x1 both branches run, and with 0
        // neither does.
        if ((dirtyFlags & 0x5L) != 0) {

            // The name goes to the view in slot 1 and the id card number to the view in slot 2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidDatabindingViewDataBindingSafeUnboxUserDrvUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidDatabindingViewDataBindingSafeUnboxUserIdCardNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
