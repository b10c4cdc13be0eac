package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Concrete binding for activity_wallet_detail. Slot 1 (tag binding_1) shows the
 * withdrawable amount from viewModel.drvWalletInfoLiveData; views found by id start at 2.
 */
public class ActivityWalletDetailBindingImpl extends ActivityWalletDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.nd_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityWalletDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWalletDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garterix.baselibrary.witget.NoDataTips) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags |= 0x2L;
        }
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
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garterix.driver.me.vm.WalletViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvWalletInfo> viewModelDrvWalletInfoLiveData = null;
        com.garterix.driver.me.bean.DrvWalletInfo viewModelDrvWalletInfoLiveDataGetValue = null;
        java.math.BigDecimal viewModelDrvWalletInfoLiveDataWithdrawnAmount = null;
        java.lang.String viewModelDrvWalletInfoLiveDataWithdrawnAmountToString = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.drvWalletInfoLiveData
                viewModelDrvWalletInfoLiveData = viewModel != null ? viewModel.getDrvWalletInfoLiveData() : null;
                // Moves the observer in slot 0 onto the current LiveData; a null model clears it.
                updateLiveDataRegistration(0, viewModelDrvWalletInfoLiveData);

                // read viewModel.drvWalletInfoLiveData.value
                viewModelDrvWalletInfoLiveDataGetValue = viewModelDrvWalletInfoLiveData != null ? viewModelDrvWalletInfoLiveData.getValue() : null;

                if (viewModelDrvWalletInfoLiveDataGetValue != null) {
                    // read viewModel.drvWalletInfoLiveData.value.withdrawnAmount
                    viewModelDrvWalletInfoLiveDataWithdrawnAmount = viewModelDrvWalletInfoLiveDataGetValue.getWithdrawnAmount();
                }


                if (viewModelDrvWalletInfoLiveDataWithdrawnAmount != null) {
                    // read viewModel.drvWalletInfoLiveData.value.withdrawnAmount.toString()
                    viewModelDrvWalletInfoLiveDataWithdrawnAmountToString = viewModelDrvWalletInfoLiveDataWithdrawnAmount.toString();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDrvWalletInfoLiveDataWithdrawnAmountToString);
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
