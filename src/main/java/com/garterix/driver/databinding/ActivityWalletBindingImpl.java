/*
 * Keeps two wallet amounts on screen in step with a view model. setViewModel stores the model and
 * schedules a pass. executeBindings reads the model's wallet LiveData, registers it as observed
 * field 0, and writes the two BigDecimal amounts as text. When that LiveData later changes,
 * onFieldChange sets a dirty bit and returns true, so another pass follows. mDirtyFlags, guarded
 * by the instance lock, is the shared state that decides whether a pass has work to do.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class ActivityWalletBindingImpl extends ActivityWalletBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // carry_money (1) and total_money (2) are bound by tag, so only the other views are listed.
        sViewsWithIds.put(R.id.img_what, 3);
        sViewsWithIds.put(R.id.with_draw, 4);
        sViewsWithIds.put(R.id.tabs, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 holds the root, slots 1 and 2 hold the two amount views found by
        // tag, and slots 3 to 6 hold the ids listed in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local id 0, which executeBindings uses for the wallet
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // The amount views were located through layout tags, so those tags are cleared once the
        // views are held.
        this.carryMoney.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.totalMoney.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag tied to no variable. It lies inside the 0x7 mask, so the first
                // pass writes both amounts even before a view model is set, and in that case
                // writes null.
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
            // The cast throws ClassCastException if the object given for this id is not a
            // WalletViewModel, while null clears the model.
            setViewModel((com.garterix.driver.me.vm.WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x2 so the next pass rereads the LiveData from the new model. It then notifies
     * listeners of property 3 and schedules that pass rather than running it at once.
     */
    public void setViewModel(@Nullable com.garterix.driver.me.vm.WalletViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData that executeBindings registers; any other local id
                // is ignored and returns false.
                return onChangeViewModelDrvWalletInfoLiveData((androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvWalletInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDrvWalletInfoLiveData(androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvWalletInfo> ViewModelDrvWalletInfoLiveData, int fieldId) {
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        // Flag 0x1 records that the wallet value changed even though the model did
                        // not. Returning true makes the base class schedule a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other fieldId leaves the flags unchanged and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, and the views are written outside it. A
        // change arriving mid-pass therefore sets a fresh flag and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every step of this pass uses the same instance.
        com.garterix.driver.me.vm.WalletViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvWalletInfo> viewModelDrvWalletInfoLiveData = null;
        com.garterix.driver.me.bean.DrvWalletInfo viewModelDrvWalletInfoLiveDataGetValue = null;
        java.math.BigDecimal viewModelDrvWalletInfoLiveDataWithdrawnAmount = null;
        java.lang.String viewModelDrvWalletInfoLiveDataWithdrawnAmountToString = null;
        java.math.BigDecimal viewModelDrvWalletInfoLiveDataTotalMoney = null;
        java.lang.String viewModelDrvWalletInfoLiveDataTotalMoneyToString = null;

        // Any of the three flags leads to a full reread of the chain: 0x1 for a new wallet value,
        // 0x2 for a new model, or 0x4 from invalidateAll.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.drvWalletInfoLiveData
                viewModelDrvWalletInfoLiveData = viewModel != null ? viewModel.getDrvWalletInfoLiveData() : null;
                // Moves observation slot 0 to the current LiveData, or drops it when there is
                // none, so only that source calls onFieldChange afterwards.
                updateLiveDataRegistration(0, viewModelDrvWalletInfoLiveData);

                // read viewModel.drvWalletInfoLiveData.value
                viewModelDrvWalletInfoLiveDataGetValue = viewModelDrvWalletInfoLiveData != null ? viewModelDrvWalletInfoLiveData.getValue() : null;

                // If there is no wallet value yet, both amounts stay null and each text view is
                // given null.
                if (viewModelDrvWalletInfoLiveDataGetValue != null) {
                    // read viewModel.drvWalletInfoLiveData.value.withdrawnAmount
                    viewModelDrvWalletInfoLiveDataWithdrawnAmount = viewModelDrvWalletInfoLiveDataGetValue.getWithdrawnAmount();
                    // read viewModel.drvWalletInfoLiveData.value.totalMoney
                    viewModelDrvWalletInfoLiveDataTotalMoney = viewModelDrvWalletInfoLiveDataGetValue.getTotalMoney();
                }
                // read viewModel.drvWalletInfoLiveData.value.withdrawnAmount.toString()
                viewModelDrvWalletInfoLiveDataWithdrawnAmountToString = viewModelDrvWalletInfoLiveDataWithdrawnAmount != null ? viewModelDrvWalletInfoLiveDataWithdrawnAmount.toString() : null;
                // read viewModel.drvWalletInfoLiveData.value.totalMoney.toString()
                viewModelDrvWalletInfoLiveDataTotalMoneyToString = viewModelDrvWalletInfoLiveDataTotalMoney != null ? viewModelDrvWalletInfoLiveDataTotalMoney.toString() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both strings come from BigDecimal.toString, which keeps the scale; for example a
            // withdrawn amount of 12.50 is shown as 12.50, not 12.5.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carryMoney, viewModelDrvWalletInfoLiveDataWithdrawnAmountToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalMoney, viewModelDrvWalletInfoLiveDataTotalMoneyToString);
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
