/*
 * Keeps the withdraw screen's hint and tip in step with the wallet data. setViewModel stores the
 * model and marks it dirty. executeBindings then reads drvWalletInfoLiveData, observes that
 * LiveData in slot 0, and turns withdrawnAmount into the EditText hint and the tip text. When the
 * LiveData reports a new value, onFieldChange sets flag 0x1 and the base class schedules another
 * pass. mDirtyFlags is only read or changed inside synchronized(this).
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class ActivityWithdrawBindingImpl extends ActivityWithdrawBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // with_draw (1) and with_tip (2) are bound by tag, so only the other views are listed.
        sViewsWithIds.put(R.id.l_main, 3);
        sViewsWithIds.put(R.id.with_all, 4);
        sViewsWithIds.put(R.id.l_withdraw, 5);
        sViewsWithIds.put(R.id.tv_bank, 6);
        sViewsWithIds.put(R.id.tv_alipay, 7);
        sViewsWithIds.put(R.id.bank_layout_empty, 8);
        sViewsWithIds.put(R.id.bank_layout, 9);
        sViewsWithIds.put(R.id.iv_type, 10);
        sViewsWithIds.put(R.id.bank_num, 11);
        sViewsWithIds.put(R.id.bank_type, 12);
        sViewsWithIds.put(R.id.bank_owner, 13);
        sViewsWithIds.put(R.id.to_with, 14);
        sViewsWithIds.put(R.id.to_with_detail, 15);
        sViewsWithIds.put(R.id.tv_explain_1, 16);
        sViewsWithIds.put(R.id.l_success, 17);
        sViewsWithIds.put(R.id.tv_ok, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 19 slots: the root at 0, the tagged EditText and tip at 1 and 2, and the
        // id-listed views at 3 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved for the wallet LiveData. Each cast picks its view out of
        // the array by the index given in sViewsWithIds, so the index map and this argument list
        // must change together.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Once these fields hold the two bound views, the layout tags used to find them are no
        // longer needed, so they are cleared.
        this.withDraw.setTag(null);
        this.withTip.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit, and the 0x7 mask in executeBindings includes it, so
                // the first pass computes both texts.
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
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.garterix.driver.me.vm.WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garterix.driver.me.vm.WalletViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the model itself as changed, so the next pass re-reads and re-registers
            // its LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Tells this binding's property observers that id 3 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDrvWalletInfoLiveData((androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvWalletInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDrvWalletInfoLiveData(androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvWalletInfo> ViewModelDrvWalletInfoLiveData, int fieldId) {
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true asks the base class to schedule a rebind; any other field id
                // returns false and changes nothing.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a flag set while the views are
            // being written starts a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garterix.driver.me.vm.WalletViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvWalletInfo> viewModelDrvWalletInfoLiveData = null;
        com.garterix.driver.me.bean.DrvWalletInfo viewModelDrvWalletInfoLiveDataGetValue = null;
        java.math.BigDecimal viewModelDrvWalletInfoLiveDataWithdrawnAmount = null;
        java.lang.String viewModelDrvWalletInfoLiveDataWithdrawnAmountHint = null;
        java.lang.String viewModelDrvWalletInfoLiveDataWithdrawnAmountTip = null;

        // Any of the three bits makes both texts be recomputed. Each step accepts null, so a
        // missing model, LiveData, value or amount leaves both texts null.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.drvWalletInfoLiveData
                viewModelDrvWalletInfoLiveData = viewModel != null ? viewModel.getDrvWalletInfoLiveData() : null;
                // Re-registering slot 0 drops the observer on any previous LiveData and follows
                // the current one; a null model just clears the slot. LiveData updates reach this
                // binding only after a lifecycle owner has been set on it.
                updateLiveDataRegistration(0, viewModelDrvWalletInfoLiveData);

                // read viewModel.drvWalletInfoLiveData.value
                viewModelDrvWalletInfoLiveDataGetValue = viewModelDrvWalletInfoLiveData != null ? viewModelDrvWalletInfoLiveData.getValue() : null;

                // Example: with withdrawnAmount of new BigDecimal("120.50"), string concatenation
                // uses its toString, so the hint and the tip each contain 120.50 between their own
                // fixed leading and trailing text.
                if (viewModelDrvWalletInfoLiveDataGetValue != null) {
                    // read viewModel.drvWalletInfoLiveData.value.withdrawnAmount
                    viewModelDrvWalletInfoLiveDataWithdrawnAmount = viewModelDrvWalletInfoLiveDataGetValue.getWithdrawnAmount();
                }
                // Until the wallet has loaded, neither the hint nor the tip shows an amount.
                // read viewModel.drvWalletInfoLiveData.value.withdrawnAmount != null ? `可提现 ` + withdrawnAmount + ` 元` : null
                viewModelDrvWalletInfoLiveDataWithdrawnAmountHint = viewModelDrvWalletInfoLiveDataWithdrawnAmount != null ? ("可提现 " + viewModelDrvWalletInfoLiveDataWithdrawnAmount + " 元") : null;
                // read viewModel.drvWalletInfoLiveData.value.withdrawnAmount != null ? `当前可提现 ` + withdrawnAmount + ` 元` : null
                viewModelDrvWalletInfoLiveDataWithdrawnAmountTip = viewModelDrvWalletInfoLiveDataWithdrawnAmount != null ? ("当前可提现 " + viewModelDrvWalletInfoLiveDataWithdrawnAmount + " 元") : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setHint(null) removes the hint, while the tip goes through TextViewBindingAdapter,
            // which skips the write when the text has not changed.
            this.withDraw.setHint(viewModelDrvWalletInfoLiveDataWithdrawnAmountHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.withTip, viewModelDrvWalletInfoLiveDataWithdrawnAmountTip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.drvWalletInfoLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
