/*
 * Wires the activity_peer_order views to six ObservableFields of a PeerOrderViewModel. The views
 * are found once through mapBindings into a 16-slot array: indices 8–15 come from sViewsWithIds,
 * and 0–7 hold the root and the views the bindings write to. A long bitmask, mDirtyFlags, records
 * what changed: bits 0x1–0x20 stand for the six fields in listener slots 0–5, 0x40 for a new view
 * model and 0x80 for invalidateAll. setViewModel, invalidateAll and the onChange handlers only set
 * bits. executeBindings later takes and clears the mask, re-reads the affected fields,
 * re-registers their listeners and pushes text and visibility to the views.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.BR;
import com.garterix.driver.R;

public class ActivityPeerOrderBindingImpl extends ActivityPeerOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the views that are only exposed and never written by a binding to their fixed slots
        // 8–15 in the array built by mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_edit_itinerary, 8);
        sViewsWithIds.put(R.id.ll_reissue, 9);
        sViewsWithIds.put(R.id.ll_cancel_itinerary, 10);
        sViewsWithIds.put(R.id.tv_peer_exclusive, 11);
        sViewsWithIds.put(R.id.tv_peer_car_pooling, 12);
        sViewsWithIds.put(R.id.srl_layout, 13);
        sViewsWithIds.put(R.id.rv_peer_order, 14);
        sViewsWithIds.put(R.id.nd_layout, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 7 has no public field; it shows the passingPassenger text.
     */
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * Starts as all ones so a rebind is pending from construction; the constructor's invalidateAll
     * then narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;
    public ActivityPeerOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, one more than the highest index (15) used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPeerOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed field slots, matching cases 0–5 in onFieldChange. The array
        // indices here must agree with sViewsWithIds; for example, srlLayout reads slot 13 because
        // R.id.srl_layout maps to 13.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garterix.baselibrary.witget.NoDataTips) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Resets the tag of each view that executeBindings writes to, plus the root; the views
        // listed in sViewsWithIds are left untouched.
        this.cltSort.setTag(null);
        this.llPeerOrderInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvPeerOrderEndAddress.setTag(null);
        this.tvPeerOrderSeatNum.setTag(null);
        this.tvPeerOrderStartAddress.setTag(null);
        this.tvPeerOrderTime.setTag(null);
        // Ties root to this binding so that later bind calls on the same view can find it.
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no view model is ever
        // set; with a null model the texts are null and both panels are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is contained in every mask tested in executeBindings (0xc1, 0xc2, 0xc4,
                // 0xc8, 0xd0, 0xe0), so the next pass re-reads and re-applies everything.
                // Assigning instead of OR-ing drops the other bits, which 0x80 already covers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts, so only this binding's own bits decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // is refused with false, so the caller can tell that the variable was not taken.
        if (3 == variableId) {
            setViewModel((com.garterix.driver.itinerary.vm.PeerOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garterix.driver.itinerary.vm.PeerOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every per-field mask, so a new model (or null) makes all six fields
            // be fetched from it and moves their listeners off the old model's fields.
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of this binding's own viewModel property before scheduling the
        // rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so each case's
        // cast matches the field type registered there. Returning true marks the binding for a
        // rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSetOutTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassingPassenger((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStartLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSeatNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsShowCardInfo((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelEndLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSetOutTime(androidx.databinding.ObservableField<java.lang.String> ViewModelSetOutTime, int fieldId) {
        // Only a whole-value change, which ObservableField.set reports as BR._all, dirties the
        // field; other property ids are ignored and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassingPassenger(androidx.databinding.ObservableField<java.lang.String> ViewModelPassingPassenger, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartLocation(androidx.databinding.ObservableField<java.lang.String> ViewModelStartLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSeatNum(androidx.databinding.ObservableField<java.lang.String> ViewModelSeatNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowCardInfo(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowCardInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 drives both visibility updates in executeBindings.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndLocation(androidx.databinding.ObservableField<java.lang.String> ViewModelEndLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the same lock the setters use. A change that arrives
        // while this pass runs then sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garterix.driver.itinerary.vm.PeerOrderViewModel viewModel = mViewModel;
        java.lang.String viewModelPassingPassengerGet = null;
        int viewModelIsShowCardInfoGetViewVISIBLEViewGONE = 0;
        boolean viewModelIsShowCardInfoGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartLocation = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndLocation = null;
        java.lang.String viewModelEndLocationGet = null;
        java.lang.String viewModelSeatNumGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowCardInfo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSeatNum = null;
        java.lang.String viewModelSetOutTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSetOutTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassingPassenger = null;
        java.lang.String viewModelStartLocationGet = null;

        // 0xff spans all eight flag bits. For example, after seatNum.set("3") the mask is 0x8, so
        // only the 0xc8 block below runs: it reads "3" and later sets it on tvPeerOrderSeatNum,
        // and the other views are left as they are.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.setOutTime
                    viewModelSetOutTime = null;
                if (viewModel != null) {
                    // read viewModel.setOutTime
                    viewModelSetOutTime = viewModel.getSetOutTime();
                }
                // Moves listener slot 0 to the current field object. With a null model the field
                // is null and the slot's listener is dropped, so a replaced model's fields stop
                // triggering this binding.
                updateRegistration(0, viewModelSetOutTime);


                // A null field leaves the text value null.
                if (viewModelSetOutTime != null) {
                    // read viewModel.setOutTime.get()
                    viewModelSetOutTimeGet = viewModelSetOutTime.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read viewModel.passingPassenger
                    viewModelPassingPassenger = null;
                if (viewModel != null) {
                    // read viewModel.passingPassenger
                    viewModelPassingPassenger = viewModel.getPassingPassenger();
                }
                updateRegistration(1, viewModelPassingPassenger);


                if (viewModelPassingPassenger != null) {
                    // read viewModel.passingPassenger.get()
                    viewModelPassingPassengerGet = viewModelPassingPassenger.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read viewModel.startLocation
                    viewModelStartLocation = null;
                if (viewModel != null) {
                    // read viewModel.startLocation
                    viewModelStartLocation = viewModel.getStartLocation();
                }
                updateRegistration(2, viewModelStartLocation);


                if (viewModelStartLocation != null) {
                    // read viewModel.startLocation.get()
                    viewModelStartLocationGet = viewModelStartLocation.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read viewModel.seatNum
                    viewModelSeatNum = null;
                if (viewModel != null) {
                    // read viewModel.seatNum
                    viewModelSeatNum = viewModel.getSeatNum();
                }
                updateRegistration(3, viewModelSeatNum);


                if (viewModelSeatNum != null) {
                    // read viewModel.seatNum.get()
                    viewModelSeatNumGet = viewModelSeatNum.get();
                }
            }
            // 0xd0 is 0x80 | 0x40 | 0x10: a full invalidate, a new model, or a change of
            // isShowCardInfo.
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.isShowCardInfo
                    viewModelIsShowCardInfo = null;
                if (viewModel != null) {
                    // read viewModel.isShowCardInfo
                    viewModelIsShowCardInfo = viewModel.isShowCardInfo();
                }
                updateRegistration(4, viewModelIsShowCardInfo);


                // safeUnbox turns a null Boolean into false, so an unset isShowCardInfo hides the
                // panels.
                if (viewModelIsShowCardInfo != null) {
                    // read viewModel.isShowCardInfo.get()
                    viewModelIsShowCardInfoGet = ViewDataBinding.safeUnbox(viewModelIsShowCardInfo.get());
                }
            if((dirtyFlags & 0xd0L) != 0) {
                if(viewModelIsShowCardInfoGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read viewModel.isShowCardInfo.get() ? View.VISIBLE : View.GONE
                viewModelIsShowCardInfoGetViewVISIBLEViewGONE = ((viewModelIsShowCardInfoGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read viewModel.endLocation
                    viewModelEndLocation = null;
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
        // One flag controls two views: true shows both cltSort and llPeerOrderInfo, while false or
        // null sets both to GONE.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.cltSort.setVisibility(viewModelIsShowCardInfoGetViewVISIBLEViewGONE);
            this.llPeerOrderInfo.setVisibility(viewModelIsShowCardInfoGetViewVISIBLEViewGONE);
        }
        // Each setter runs under the same mask as the block that read its value, so a view is
        // written only when its source may have changed.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPassingPassengerGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeerOrderEndAddress, viewModelEndLocationGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeerOrderSeatNum, viewModelSeatNumGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeerOrderStartAddress, viewModelStartLocationGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeerOrderTime, viewModelSetOutTimeGet);
        }
    }

}
