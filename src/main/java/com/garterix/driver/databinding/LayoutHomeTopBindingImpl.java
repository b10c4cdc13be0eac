/*
 * Binds a HomeViewModel's start and end location observables to two TextViews of the home top
 * layout. The constructor maps the inflated view tree into a bindings array, passes the views to
 * the base class, and calls invalidateAll to schedule a first pass. Setters and observable
 * callbacks each set a bit in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings then takes and clears those bits, and updates only the views whose inputs
 * changed.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class LayoutHomeTopBindingImpl extends LayoutHomeTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with IDs but no binding expressions take slots 3 to 6 of the bindings array; slots
        // 0 to 2 hold the root and the two TextViews, which are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_1, 3);
        sViewsWithIds.put(R.id.ll_start_location, 4);
        sViewsWithIds.put(R.id.rv_home_search_history, 5);
        sViewsWithIds.put(R.id.rv_home_publish_order, 6);
    }

    public LayoutHomeTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array size: three tagged views plus four ID-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutHomeTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching registration ids 0 and 1 below. The
        // array order must match the base constructor's parameters.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.cltHomeTop.setTag(null);
        this.homeStartingPosition.setTag(null);
        this.tvHomeSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x10 is part of both the 0x15 and 0x16 masks,
                // so the next pass refreshes both TextViews.
                mDirtyFlags = 0x10L;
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
        // Unknown variable ids return false, so the caller can tell that this layout does not use
        // that variable.
        boolean variableSet = true;
        // 2: location, 1: html
        if (2 == variableId) {
            setLocation((com.garterix.driver.home.vm.HomeViewModel) variable);
        }
        else if (1 == variableId) {
            setHtml((android.text.Html) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLocation(@Nullable com.garterix.driver.home.vm.HomeViewModel Location) {
        this.mLocation = Location;
        synchronized(this) {
            // Bit 0x4 is part of both masks in executeBindings, so a new view model makes both
            // fields be read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setHtml(@Nullable android.text.Html Html) {
        // Unlike setLocation, this sets no dirty bit and requests no rebind.
        this.mHtml = Html;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings: 0 is
        // startLocation and 1 is endLocation.
        switch (localFieldId) {
            case 0 :
                return onChangeLocationStartLocation((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 1 :
                return onChangeLocationEndLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLocationStartLocation(androidx.databinding.ObservableField<android.text.Spanned> LocationStartLocation, int fieldId) {
        // fieldId 0 signals a whole-value change of the ObservableField. Only then is the matching
        // bit marked dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationEndLocation(androidx.databinding.ObservableField<java.lang.String> LocationEndLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next rebind, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<android.text.Spanned> locationStartLocation = null;
        com.garterix.driver.home.vm.HomeViewModel locationHomeViewModel = mLocation;
        androidx.databinding.ObservableField<java.lang.String> locationEndLocation = null;
        java.lang.String locationEndLocationGet = null;
        android.text.Spanned locationStartLocationGet = null;

        if ((dirtyFlags & 0x17L) != 0) {

                    // Example: if only endLocation changed, dirtyFlags is 0x2. Then 0x2 & 0x15 is
                    // 0, so the start text is skipped, and 0x2 & 0x16 is 0x2, so the end text is
                    // updated.
                    if ((dirtyFlags & 0x15L) != 0) {
                        // read location != null ? location.startLocation : null
                        locationStartLocation = ((locationHomeViewModel != null) ? locationHomeViewModel.getStartLocation() : null);
                        // This moves the listener to the current observable, or drops it when the
                        // value is null, so an old view model's field stops marking this binding
                        // dirty.
                        updateRegistration(0, locationStartLocation);

                        if (locationStartLocation != null) {
                            // read location.startLocation.get()
                            locationStartLocationGet = locationStartLocation.get();
                        }
                    }

                    if ((dirtyFlags & 0x16L) != 0) {
                        // read location != null ? location.endLocation : null
                        locationEndLocation = ((locationHomeViewModel != null) ? locationHomeViewModel.getEndLocation() : null);
                        updateRegistration(1, locationEndLocation);

                        if (locationEndLocation != null) {
                            // read location.endLocation.get()
                            locationEndLocationGet = locationEndLocation.get();
                        }
                    }
        }
        // With a null view model or field, the TextView is set to null text.
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeStartingPosition, locationStartLocationGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHomeSearch, locationEndLocationGet);
        }
    }
    /**
     * The all-ones start value is overwritten by the invalidateAll call in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): location.startLocation
        flag 1 (0x2L): location.endLocation
        flag 2 (0x4L): location
        flag 4 (0x10L): null
    flag mapping end*/
}
