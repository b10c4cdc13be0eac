/*
 * Carries out binding for frag_me: it finds the layout's views, gives them to the base class, and
 * keeps three text views in step with the view model's two LiveData values. The shared state is
 * the bit mask mDirtyFlags, which is always read and written under synchronized(this).
 * invalidateAll, setViewModel and the two LiveData change handlers each set bits and ask for a
 * rebind. executeBindings then takes and clears the mask and rewrites only the texts whose inputs
 * are flagged. During that pass it calls updateLiveDataRegistration, which subscribes the binding
 * to the current LiveData objects so their later changes return through onFieldChange.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class FragMeBindingImpl extends FragMeBinding  {

    /**
     * Null because frag_me contains no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots 0 to 3 are absent: they are the root
     * and the assess, score and userName views, the four whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view4, 4);
        sViewsWithIds.put(R.id.user_img, 5);
        sViewsWithIds.put(R.id.tv_alipay, 6);
        sViewsWithIds.put(R.id.user_desc, 7);
        sViewsWithIds.put(R.id.iv_user_level, 8);
        sViewsWithIds.put(R.id.l_hp, 9);
        sViewsWithIds.put(R.id.tv_hp, 10);
        sViewsWithIds.put(R.id.progress_hp, 11);
        sViewsWithIds.put(R.id.layout_1, 12);
        sViewsWithIds.put(R.id.carry_k, 13);
        sViewsWithIds.put(R.id.layout_3, 14);
        sViewsWithIds.put(R.id.ll_wallet, 15);
        sViewsWithIds.put(R.id.carry_money, 16);
        sViewsWithIds.put(R.id.ll_integral, 17);
        sViewsWithIds.put(R.id.tv_integral, 18);
        sViewsWithIds.put(R.id.ll_coupon, 19);
        sViewsWithIds.put(R.id.tv_coupon, 20);
        sViewsWithIds.put(R.id.layout_banner, 21);
        sViewsWithIds.put(R.id.banner, 22);
        sViewsWithIds.put(R.id.cl_interests, 23);
        sViewsWithIds.put(R.id.layout_score, 24);
        sViewsWithIds.put(R.id.layout_complete_order, 25);
        sViewsWithIds.put(R.id.tv_complete_order_percent, 26);
        sViewsWithIds.put(R.id.layout_assess, 27);
        sViewsWithIds.put(R.id.ll_order_record, 28);
        sViewsWithIds.put(R.id.ll_transfer_order_hall, 29);
        sViewsWithIds.put(R.id.view_gap_transfer_order_hall, 30);
        sViewsWithIds.put(R.id.ll_transfer_order_record, 31);
        sViewsWithIds.put(R.id.view_gap_transfer_order_record, 32);
        sViewsWithIds.put(R.id.ll_safe, 33);
        sViewsWithIds.put(R.id.ll_address, 34);
        sViewsWithIds.put(R.id.ll_setting, 35);
        sViewsWithIds.put(R.id.push_token, 36);
    }
    /**
     * The root NestedScrollView from slot 0; it has no public field because nothing outside this
     * class uses it.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks the tree under root and fills a 37-slot array: indices 0 to 36, one per
     * entry in sViewsWithIds plus the four tagged views.
     */
    public FragMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot index here must agree with sViewsWithIds, for example banner is R.id.banner mapped
     * to 22. The 2 reserves observed-field slots 0 and 1, which executeBindings fills with the
     * evaluation and user-info LiveData.
     */
    private FragMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (com.youth.banner.Banner) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.EditText) bindings[36]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[32]
            );
        // Clears the tags that mapBindings used to find slots 0 to 3, leaving those view tags free
        // once the views are held in fields.
        this.assess.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.score.setTag(null);
        this.userName.setTag(null);
        // Stores this binding on the root view so that a later bind or lookup on the same view
        // returns this instance.
        setRootTag(root);
        // Schedules the first binding pass so the texts reflect the model as soon as the view is
        // drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            setViewModel((com.garterix.driver.me.vm.MyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garterix.driver.me.vm.MyViewModel ViewModel) {
        // The field is assigned before the flag is set, so the pass that follows reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 intersects both 0xd and 0xe, so a new model makes both LiveData be fetched
            // again and re-registered.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's viewModel property, id 3, that it changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDrvEvaluationLiveData((androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvEvaluation>) object, fieldId);
            case 1 :
                return onChangeViewModelDrvUserInfoLiveData((androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvUserInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, sets flag 0x1; any other id returns false and
     * causes no rebind.
     */
    private boolean onChangeViewModelDrvEvaluationLiveData(androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvEvaluation> ViewModelDrvEvaluationLiveData, int fieldId) {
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
    /**
     * Same rule as the evaluation handler, but it sets flag 0x2, which only the user-info branch
     * (mask 0xe) tests.
     */
    private boolean onChangeViewModelDrvUserInfoLiveData(androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvUserInfo> ViewModelDrvUserInfoLiveData, int fieldId) {
        switch (fieldId) {
            // 0: the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
        com.garterix.driver.me.vm.MyViewModel viewModel = mViewModel;
        java.lang.String viewModelDrvEvaluationLiveDataEvaluateDotToString = null;
        java.math.BigDecimal viewModelDrvEvaluationLiveDataEvaluateDot = null;
        com.garterix.driver.me.bean.DrvEvaluation viewModelDrvEvaluationLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvEvaluation> viewModelDrvEvaluationLiveData = null;
        java.lang.String viewModelDrvUserInfoLiveDataDrvUserNameGetScore = null;
        java.lang.String viewModelDrvUserInfoLiveDataDrvUserNameToString = null;
        androidx.lifecycle.MutableLiveData<com.garterix.driver.me.bean.DrvUserInfo> viewModelDrvUserInfoLiveData = null;
        com.garterix.driver.me.bean.DrvUserInfo viewModelDrvUserInfoLiveDataGetValue = null;

        // 0xf covers all four flags, so with no bits set, nothing is read and no text is touched.
        if ((dirtyFlags & 0xfL) != 0) {

                    // 0xd is flags 0, 2 and 3: the evaluation changed, the model was replaced, or
                    // everything was invalidated. For example, after only the user-info handler
                    // runs the mask is 0x2, and 0x2 & 0xd is 0, so assess keeps its text.
                    if ((dirtyFlags & 0xdL) != 0) {

                            // read viewModel.drvEvaluationLiveData
                            viewModelDrvEvaluationLiveData = viewModel != null ? viewModel.getDrvEvaluationLiveData() : null;
                            // Points observed slot 0 at whichever LiveData the current model
                            // returns, so a replaced model's LiveData drives the texts from then
                            // on. Each read below is null-checked, so a missing model, LiveData or
                            // value yields a null string rather than an exception.
                            updateLiveDataRegistration(0, viewModelDrvEvaluationLiveData);

                            // read viewModel.drvEvaluationLiveData.value
                            viewModelDrvEvaluationLiveDataGetValue = viewModelDrvEvaluationLiveData != null ? viewModelDrvEvaluationLiveData.getValue() : null;

                            // read viewModel.drvEvaluationLiveData.value.evaluateDot()
                            viewModelDrvEvaluationLiveDataEvaluateDot = (viewModelDrvEvaluationLiveDataGetValue != null) ? viewModelDrvEvaluationLiveDataGetValue.evaluateDot() : null;

                            // read viewModel.drvEvaluationLiveData.value.evaluateDot().toString()
                            viewModelDrvEvaluationLiveDataEvaluateDotToString = (viewModelDrvEvaluationLiveDataEvaluateDot != null) ? viewModelDrvEvaluationLiveDataEvaluateDot.toString() : null;
                    }
                    // 0xe is flags 1, 2 and 3, the user-info counterpart of the 0xd branch above.
                    if ((dirtyFlags & 0xeL) != 0) {

                            // read viewModel.drvUserInfoLiveData
                            viewModelDrvUserInfoLiveData = viewModel != null ? viewModel.getDrvUserInfoLiveData() : null;
                            // Registers slot 1 the same way, pairing with case 1 in onFieldChange.
                            updateLiveDataRegistration(1, viewModelDrvUserInfoLiveData);

                            // read viewModel.drvUserInfoLiveData.value
                            viewModelDrvUserInfoLiveDataGetValue = viewModelDrvUserInfoLiveData != null ? viewModelDrvUserInfoLiveData.getValue() : null;

                            // read viewModel.drvUserInfoLiveData.value.creditScore
                            viewModelDrvUserInfoLiveDataDrvUserNameGetScore = (viewModelDrvUserInfoLiveDataGetValue != null) ? viewModelDrvUserInfoLiveDataGetValue.getCreditScore() : null;

                            // read viewModel.drvUserInfoLiveData.value.drvUserName
                            viewModelDrvUserInfoLiveDataDrvUserNameToString = (viewModelDrvUserInfoLiveDataGetValue != null) ? viewModelDrvUserInfoLiveDataGetValue.getDrvUserName() : null;
                    }
        }
        // Uses the same masks as the reads, so setText only ever receives values computed in this
        // pass; variables of an unflagged group stay null and are not used.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assess, viewModelDrvEvaluationLiveDataEvaluateDotToString);
        }
        // The score text comes from getCreditScore and userName from getDrvUserName, both taken
        // from one snapshot of the user-info value.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.score, viewModelDrvUserInfoLiveDataDrvUserNameGetScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, viewModelDrvUserInfoLiveDataDrvUserNameToString);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x8 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.drvEvaluationLiveData
        flag 1 (0x2L): viewModel.drvUserInfoLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
