/*
 * Pushes six text values from a ChatViewModel into the chat screen's TextViews and keeps them
 * current. setViewModel stores the model and marks bit 0x40. Each ObservableField read during
 * executeBindings is registered in one of six listener slots, and a later set() on it comes back
 * through onFieldChange to mark that field's own bit. requestRebind then schedules
 * executeBindings, which snapshots the flags, re-reads only the fields whose masks match and
 * writes only those views. All flag reads and writes happen inside synchronized(this), so bits set
 * during a pass survive for the next one.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no expression take slots 7 to 16. Slots 0 to 6 hold the root and the
        // views with expressions, which mapBindings locates through their tags.
        sViewsWithIds.put(R.id.ll_chat_top, 7);
        sViewsWithIds.put(R.id.ll_info_1, 8);
        sViewsWithIds.put(R.id.ll_info_2, 9);
        sViewsWithIds.put(R.id.iv_right, 10);
        sViewsWithIds.put(R.id.rv_chat, 11);
        sViewsWithIds.put(R.id.ll_chat, 12);
        sViewsWithIds.put(R.id.cl_chat_message, 13);
        sViewsWithIds.put(R.id.iv_chat_default, 14);
        sViewsWithIds.put(R.id.chatContentEt, 15);
        sViewsWithIds.put(R.id.rv_chat_message, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ActivityChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size, covering slots 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 reserves one listener slot per observed field, matching cases 0 to 5 in
        // onFieldChange and the six updateRegistration calls in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.EditText) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once mapping is done, so these views carry no leftover binding marker.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvOrderEnd.setTag(null);
        this.tvOrderStart.setTag(null);
        this.tvOrderState.setTag(null);
        this.tvOrderTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so it forces all six reads and
                // all six text writes. It also replaces the all-ones start value.
                mDirtyFlags = 0x80L;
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
        // 3 is the generated id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.garterix.driver.itinerary.vm.ChatViewModel) variable);
        }
        else {
            // Any other id gets false, and the object passed in is left alone.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garterix.driver.itinerary.vm.ChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in all six masks, so a new model, or null, makes every field be fetched
            // again and every listener slot be re-pointed.
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that property 3 changed; the rebind request then
        // schedules the pass that applies it.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so case n pairs with the
        // field registered in slot n during executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrderTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelOrderEnd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOrderStartCity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOrderStart((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelOrderEndCity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelOrderStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrderTime(androidx.databinding.ObservableField<java.lang.String> ViewModelOrderTime, int fieldId) {
        // ObservableField.set reports a change with field id 0, meaning the whole object changed.
        // Any other id is ignored, and returning false means no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 matches only the 0xc1 mask, so the next pass re-reads orderTime
                    // alone and rewrites only tvOrderTime.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderEnd(androidx.databinding.ObservableField<java.lang.String> ViewModelOrderEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 feeds only the 0xc2 blocks: orderEnd is read again and tvOrderEnd is
                    // rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderStartCity(androidx.databinding.ObservableField<java.lang.String> ViewModelOrderStartCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 feeds only the 0xc4 blocks, which refresh mboundView3 from
                    // orderStartCity.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderStart(androidx.databinding.ObservableField<java.lang.String> ViewModelOrderStart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 feeds only the 0xc8 blocks, which refresh tvOrderStart.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderEndCity(androidx.databinding.ObservableField<java.lang.String> ViewModelOrderEndCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 feeds only the 0xd0 blocks, which refresh mboundView5.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOrderStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelOrderStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 feeds only the 0xe0 blocks, which refresh tvOrderState.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under one lock. A change arriving after this point sets
            // a fresh bit and requests another pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOrderTimeGet = null;
        // The model is read once into a local, so all six blocks use the same instance for this
        // pass.
        com.garterix.driver.itinerary.vm.ChatViewModel viewModel = mViewModel;
        java.lang.String viewModelOrderEndGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrderStatus = null;
        java.lang.String viewModelOrderEndCityGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrderTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrderEndCity = null;
        java.lang.String viewModelOrderStartCityGet = null;
        java.lang.String viewModelOrderStartGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrderEnd = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrderStartCity = null;
        java.lang.String viewModelOrderStatusGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrderStart = null;

        // Every bit that can be set lies within 0xff, so this gate passes whenever any flag is
        // set.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 combines 0x80 (full invalidate), 0x40 (new model) and 0x1 (orderTime changed).
            // For example, with flags 0x2 from an orderEnd change, 0x2 & 0xc1 is 0, so this block
            // is skipped and tvOrderTime keeps its text.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderTime
                        viewModelOrderTime = viewModel.getOrderTime();
                    }
                    // Points slot 0 at the current orderTime field and drops the listener on any
                    // previous one. With a null model this passes null, and the slot stops
                    // listening.
                    updateRegistration(0, viewModelOrderTime);


                    // A null model or null field leaves the string null, and the text view is then
                    // set to null.
                    if (viewModelOrderTime != null) {
                        // read viewModel.orderTime.get()
                        viewModelOrderTimeGet = viewModelOrderTime.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderEnd
                        viewModelOrderEnd = viewModel.getOrderEnd();
                    }
                    // Slot 1 must hold orderEnd, so that its set() lands in case 1 of
                    // onFieldChange and marks 0x2.
                    updateRegistration(1, viewModelOrderEnd);


                    if (viewModelOrderEnd != null) {
                        // read viewModel.orderEnd.get()
                        viewModelOrderEndGet = viewModelOrderEnd.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderStartCity
                        viewModelOrderStartCity = viewModel.getOrderStartCity();
                    }
                    // Slot 2 pairs with case 2 and bit 0x4.
                    updateRegistration(2, viewModelOrderStartCity);


                    if (viewModelOrderStartCity != null) {
                        // read viewModel.orderStartCity.get()
                        viewModelOrderStartCityGet = viewModelOrderStartCity.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderStart
                        viewModelOrderStart = viewModel.getOrderStart();
                    }
                    // Slot 3 pairs with case 3 and bit 0x8.
                    updateRegistration(3, viewModelOrderStart);


                    if (viewModelOrderStart != null) {
                        // read viewModel.orderStart.get()
                        viewModelOrderStartGet = viewModelOrderStart.get();
                    }
            }
            // 0xd0 is 0x80 | 0x40 | 0x10.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderEndCity
                        viewModelOrderEndCity = viewModel.getOrderEndCity();
                    }
                    // Slot 4 pairs with case 4 and bit 0x10.
                    updateRegistration(4, viewModelOrderEndCity);


                    if (viewModelOrderEndCity != null) {
                        // read viewModel.orderEndCity.get()
                        viewModelOrderEndCityGet = viewModelOrderEndCity.get();
                    }
            }
            // 0xe0 is 0x80 | 0x40 | 0x20.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.orderStatus
                        viewModelOrderStatus = viewModel.getOrderStatus();
                    }
                    // Slot 5 pairs with case 5 and bit 0x20.
                    updateRegistration(5, viewModelOrderStatus);


                    if (viewModelOrderStatus != null) {
                        // read viewModel.orderStatus.get()
                        viewModelOrderStatusGet = viewModelOrderStatus.get();
                    }
            }
        }
        // Each write reuses the mask of the block that read its value, so a view is written only
        // in a pass that just read its string. When a read was skipped, its local is still null,
        // but the matching write is skipped too.
        if ((dirtyFlags & 0xc4L) != 0) {

            // mboundView3 shows orderStartCity and mboundView5 shows orderEndCity.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelOrderStartCityGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelOrderEndCityGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderEnd, viewModelOrderEndGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStart, viewModelOrderStartGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderState, viewModelOrderStatusGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Each write touches a different view, so the order of these writes does not matter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderTime, viewModelOrderTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.orderTime
        flag 1 (0x2L): viewModel.orderEnd
        flag 2 (0x4L): viewModel.orderStartCity
        flag 3 (0x8L): viewModel.orderStart
        flag 4 (0x10L): viewModel.orderEndCity
        flag 5 (0x20L): viewModel.orderStatus
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
