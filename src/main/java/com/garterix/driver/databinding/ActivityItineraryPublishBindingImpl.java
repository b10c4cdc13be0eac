/*
 * Concrete binding for activity_itinerary_publish that keeps six text views in step with six
 * ObservableField<String> values of the view model. setViewModel and the per-field change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object's lock, re-reads just the affected fields, re-registers
 * listeners on them and writes their values into the text views. Bits 0 to 5 stand for the six
 * fields, bit 6 for the model itself and bit 7 for a full invalidation, so a new model or
 * invalidateAll refreshes every text at once.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garterix.driver.R;

public class ActivityItineraryPublishBindingImpl extends ActivityItineraryPublishBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound, so mapBindings receives null for them.
        sIncludes = null;
        // The table lists only views that have ids but no bound value. Slots 1 to 6 are the bound
        // text views, which mapBindings finds by their binding tags, not by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_top, 7);
        sViewsWithIds.put(R.id.ll_start_location, 8);
        sViewsWithIds.put(R.id.ll_end_location, 9);
        sViewsWithIds.put(R.id.ll_set_out_time, 10);
        sViewsWithIds.put(R.id.ll_seat_num, 11);
        sViewsWithIds.put(R.id.tv_confirm_modification, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ActivityItineraryPublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are the root at 0, the six bound text views at 1 to 6 and the six id-mapped
        // views at 7 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityItineraryPublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 6 matches observable slots 0 to 5, which updateRegistration fills
        // and onFieldChange dispatches on. Each argument index must equal the slot that the id
        // table or tag placed that view in.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root and slots 5 and 6 have no field in the parent, so they are kept here, and slots
        // 5 and 6 receive setOutTime and seatNum.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Clears the binding tags left on the bound views once mapBindings has located them.
        this.tvOrderEndPosition.setTag(null);
        this.tvOrderEndPosition1.setTag(null);
        this.tvOrderStartPosition.setTag(null);
        this.tvOrderStartPosition1.setTag(null);
        setRootTag(root);
        // Sets bit 0x80, which every section mask in executeBindings contains, so the first pass
        // fills all six texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever bits were pending, including the all-ones starting value, with
                // only bit 7; that bit alone is enough because each section mask includes 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a new model or invalidation, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 3 returns false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.garterix.driver.itinerary.vm.UpdateItineraryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garterix.driver.itinerary.vm.UpdateItineraryViewModel ViewModel) {
        // The model is stored before the flag is set, and executeBindings reads mViewModel only
        // when it actually runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 appears in all six section masks (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0). So a
            // new model, even null, re-reads every field and moves every listener to the new
            // model's fields.
            mDirtyFlags |= 0x40L;
        }
        // Notifies property-change listeners on this binding that variable id 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, and the casts rely on each
        // slot holding an ObservableField<String>. A true return asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSeatNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEndLocationCity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelStartLocationCity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSetOutTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelEndLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot triggers no rebind.
        return false;
    }
    private boolean onChangeViewModelStartLocation(androidx.databinding.ObservableField<java.lang.String> ViewModelStartLocation, int fieldId) {
        // fieldId 0 is the whole-object change that an ObservableField reports when its value is
        // set, and any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // For example, setting startLocation sets 0x1. In executeBindings, 0x1 & 0xc1
                    // is nonzero while 0x1 & 0xc2 is zero, so only tvOrderStartPosition is
                    // refreshed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeatNum(androidx.databinding.ObservableField<java.lang.String> ViewModelSeatNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 1, seatNum, maps to bit 0x2 and so to the 0xc2 section that writes
                    // mboundView6.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndLocationCity(androidx.databinding.ObservableField<java.lang.String> ViewModelEndLocationCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 2, endLocationCity, maps to bit 0x4, which feeds tvOrderEndPosition1.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartLocationCity(androidx.databinding.ObservableField<java.lang.String> ViewModelStartLocationCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 3, startLocationCity, maps to bit 0x8, which feeds
                    // tvOrderStartPosition1.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSetOutTime(androidx.databinding.ObservableField<java.lang.String> ViewModelSetOutTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 4, setOutTime, maps to bit 0x10, which feeds mboundView5 through mask
                    // 0xd0.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndLocation(androidx.databinding.ObservableField<java.lang.String> ViewModelEndLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 5, endLocation, maps to bit 0x20, which feeds tvOrderEndPosition
                    // through mask 0xe0.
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
            // The bits are copied and cleared under the lock, so a change arriving during this
            // pass sets a fresh bit and causes another rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so a null model or null field sends null text to the
        // matching view.
        androidx.databinding.ObservableField<java.lang.String> viewModelStartLocation = null;
        java.lang.String viewModelStartLocationGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeatNum = null;
        java.lang.String viewModelSeatNumGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndLocationCity = null;
        java.lang.String viewModelEndLocationCityGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartLocationCity = null;
        java.lang.String viewModelStartLocationCityGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSetOutTime = null;
        java.lang.String viewModelSetOutTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndLocation = null;
        java.lang.String viewModelEndLocationGet = null;
        // The field is read once, so all six sections see the same model even if setViewModel runs
        // during the pass.
        com.garterix.driver.itinerary.vm.UpdateItineraryViewModel viewModel = mViewModel;

        // 0xff covers all eight flag bits, and with none set nothing is read or written.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 | 0x40 | 0x1, so this section runs on invalidation, a new model or a
            // startLocation change.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startLocation
                        viewModelStartLocation = viewModel.getStartLocation();
                    }
                    // Runs even when the field is null, so slot 0's listener moves to the current
                    // field or is dropped when there is no model.
                    updateRegistration(0, viewModelStartLocation);


                    if (viewModelStartLocation != null) {
                        // read viewModel.startLocation.get()
                        viewModelStartLocationGet = viewModelStartLocation.get();
                    }
            }
            // 0xc2 combines invalidation, a new model and the seatNum bit.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seatNum
                        viewModelSeatNum = viewModel.getSeatNum();
                    }
                    updateRegistration(1, viewModelSeatNum);


                    if (viewModelSeatNum != null) {
                        // read viewModel.seatNum.get()
                        viewModelSeatNumGet = viewModelSeatNum.get();
                    }
            }
            // 0xc4 combines invalidation, a new model and the endLocationCity bit.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endLocationCity
                        viewModelEndLocationCity = viewModel.getEndLocationCity();
                    }
                    updateRegistration(2, viewModelEndLocationCity);


                    if (viewModelEndLocationCity != null) {
                        // read viewModel.endLocationCity.get()
                        viewModelEndLocationCityGet = viewModelEndLocationCity.get();
                    }
            }
            // 0xc8 combines invalidation, a new model and the startLocationCity bit.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startLocationCity
                        viewModelStartLocationCity = viewModel.getStartLocationCity();
                    }
                    updateRegistration(3, viewModelStartLocationCity);


                    if (viewModelStartLocationCity != null) {
                        // read viewModel.startLocationCity.get()
                        viewModelStartLocationCityGet = viewModelStartLocationCity.get();
                    }
            }
            // 0xd0 combines invalidation, a new model and the setOutTime bit.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.setOutTime
                        viewModelSetOutTime = viewModel.getSetOutTime();
                    }
                    updateRegistration(4, viewModelSetOutTime);


                    if (viewModelSetOutTime != null) {
                        // read viewModel.setOutTime.get()
                        viewModelSetOutTimeGet = viewModelSetOutTime.get();
                    }
            }
            // 0xe0 combines invalidation, a new model and the endLocation bit.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endLocation
                        viewModelEndLocation = viewModel.getEndLocation();
                    }
                    updateRegistration(5, viewModelEndLocation);


                    if (viewModelEndLocation != null) {
                        // read viewModel.endLocation.get()
                        viewModelEndLocationGet = viewModelEndLocation.get();
                    }
            }
        }
        // Writes come after all reads and reuse the same masks, so a view is only touched when its
        // value was just re-read, and all other views keep their current text.
        if ((dirtyFlags & 0xd0L) != 0) {

            // mboundView5 shows the set-out time, and TextViewBindingAdapter.setText skips the
            // update when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelSetOutTimeGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // mboundView6 shows the seat count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSeatNumGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderEndPosition, viewModelEndLocationGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The ...1 views show the city values, and the views without a suffix show the full
            // location values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderEndPosition1, viewModelEndLocationCityGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStartPosition, viewModelStartLocationGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStartPosition1, viewModelStartLocationCityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.startLocation
        flag 1 (0x2L): viewModel.seatNum
        flag 2 (0x4L): viewModel.endLocationCity
        flag 3 (0x8L): viewModel.startLocationCity
        flag 4 (0x10L): viewModel.setOutTime
        flag 5 (0x20L): viewModel.endLocation
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): device
    flag mapping end*/
}
