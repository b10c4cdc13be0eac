package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Concrete binding for activity_withdraw. The amount field's hint (slot 1, tag binding_1) and
 * the tip (slot 2, tag binding_2) are bound from viewModel.drvWalletInfoLiveData; views
 * found by id start at 3.
 */
public class ActivityWithdrawBindingImpl extends ActivityWithdrawBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.l_main, 3);
        sViewsWithIds.put(R.id.l_withdraw, 4);
        sViewsWithIds.put(R.id.tv_bank, 5);
        sViewsWithIds.put(R.id.tv_alipay, 6);
        sViewsWithIds.put(R.id.bank_layout_empty, 7);
        sViewsWithIds.put(R.id.bank_layout, 8);
        sViewsWithIds.put(R.id.iv_type, 9);
        sViewsWithIds.put(R.id.bank_type, 10);
        sViewsWithIds.put(R.id.bank_num, 11);
        sViewsWithIds.put(R.id.bank_owner, 12);
        sViewsWithIds.put(R.id.with_all, 13);
        sViewsWithIds.put(R.id.to_with, 14);
        sViewsWithIds.put(R.id.tv_explain_1, 15);
        sViewsWithIds.put(R.id.to_with_detail, 16);
        sViewsWithIds.put(R.id.l_success, 17);
        sViewsWithIds.put(R.id.tv_ok, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.withDraw.setTag(null);
        this.withTip.setTag(null);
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
        java.lang.String withDrawHint = null;
        java.lang.String withTipText = null;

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


                // withdrawnAmount != null ? ("可提现 " + withdrawnAmount + " 元") : null, and the same for the tip
                if (viewModelDrvWalletInfoLiveDataWithdrawnAmount != null) {
                    withDrawHint = (("可提现 ") + (viewModelDrvWalletInfoLiveDataWithdrawnAmount)) + (" 元");
                    withTipText = (("当前可提现 ") + (viewModelDrvWalletInfoLiveDataWithdrawnAmount)) + (" 元");
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Until the wallet info arrives both are null; the activity's error observer fills the
            // zero texts itself.
            this.withDraw.setHint(withDrawHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.withTip, withTipText);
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
