/*
 * Binds an AddressViewModel to the address-select layout: four LiveData values from the view model
 * drive the city text, two address texts and the visibility of one row. A LiveData change, a new
 * view model or invalidateAll each set a bit in mDirtyFlags and schedule a rebind. executeBindings
 * then takes and clears those bits under the object lock and re-reads only the values whose own
 * bit, or the view-model or invalidate bit, is set. The bits are 0x1 home address, 0x2 company
 * address, 0x4 city, 0x8 type, 0x10 view model and 0x20 invalidate-all; higher bits live only in
 * executeBindings' local copy.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class ActivityAddressSelectBindingImpl extends ActivityAddressSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array built by mapBindings; slots 5 to 26 are views found by
     * id, while slots 0 to 4 are the root and views carrying binding expressions, found by their
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 5);
        sViewsWithIds.put(R.id.backBtn, 6);
        sViewsWithIds.put(R.id.ll_search, 7);
        sViewsWithIds.put(R.id.downImg, 8);
        sViewsWithIds.put(R.id.addressEdt, 9);
        sViewsWithIds.put(R.id.mapLayout, 10);
        sViewsWithIds.put(R.id.mapBtn, 11);
        sViewsWithIds.put(R.id.mapTxt, 12);
        sViewsWithIds.put(R.id.home_layout, 13);
        sViewsWithIds.put(R.id.img, 14);
        sViewsWithIds.put(R.id.t, 15);
        sViewsWithIds.put(R.id.company_layout, 16);
        sViewsWithIds.put(R.id.img1, 17);
        sViewsWithIds.put(R.id.t1, 18);
        sViewsWithIds.put(R.id.toEditAddress, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
        sViewsWithIds.put(R.id.empty_layout, 21);
        sViewsWithIds.put(R.id.no_data_img, 22);
        sViewsWithIds.put(R.id.no_data_txt, 23);
        sViewsWithIds.put(R.id.empty_search_layout, 24);
        sViewsWithIds.put(R.id.no_data_img1, 25);
        sViewsWithIds.put(R.id.no_data_txt1, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Together with the root in slot 0, these occupy slots 2, 3 and 4: mboundView2 receives the
     * computed visibility, mboundView3 the home address text and mboundView4 the company address
     * text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * Collects all 27 views, slots 0 through 26, into one array before the private constructor
     * casts them into fields.
     */
    public ActivityAddressSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityAddressSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 reserves one observer slot for each LiveData registered in
        // executeBindings, ids 0 to 3. Each cast must match the view at its slot; for example,
        // slot 9 is the EditText for addressEdt and slot 1 is cityTxt.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.cityTxt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Starts with the invalidate bit set, which falls inside every mask in executeBindings, so
        // the first pass reads every value and registers every observer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops any earlier bits, but 0x20 alone already
                // forces every value to be re-read.
                mDirtyFlags = 0x20L;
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
        // Only variable id 3 is accepted, the same id passed to notifyPropertyChanged in
        // setViewModel. The cast fails if the object is not an AddressViewModel, and any other id
        // returns false with nothing changed.
        if (3 == variableId) {
            setViewModel((com.garterix.driver.me.vm.AddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garterix.driver.me.vm.AddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in all four value masks, so a new view model, null included, makes
            // executeBindings re-read every LiveData and move each observer to the new instance.
            // With null, all texts bind to null and the row turns visible, because the type
            // unboxes to 0.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field ids match the registration slots in executeBindings: 0 home address, 1
        // company address, 2 city, 3 type. Returning true tells the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHomeAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCompanyAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHomeAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHomeAddress, int fieldId) {
        // Only field id 0, a change of the whole value, marks the bit; the other three handlers
        // follow the same pattern with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCompanyAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCity(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets a fresh bit and is picked up by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int intType = 0;
        int intTypeEquals16View8As0View8As8 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHomeAddress = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCompanyAddress = null;
        boolean typeInteger16 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCity = null;
        com.garterix.driver.me.vm.AddressViewModel viewModel = mViewModel;
        java.lang.String viewModelHomeAddressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelType = null;
        boolean typeEqualsNegative1 = false;
        boolean type15 = false;
        java.lang.String viewModelCompanyAddressGetValue = null;
        java.lang.Integer viewModelTypeGetValue = null;
        java.lang.String viewModelCityGetValue = null;
        boolean type16 = false;

        // 0x3f covers all six stored bits; when none is set, reading is skipped, and every view
        // update below is skipped too, since each tests a subset of these bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is home address, view model or invalidate; a city change alone, 0x4,
            // leaves the home text untouched.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.homeAddress
                        viewModelHomeAddress = viewModel.getHomeAddress();
                    }
                    // Observes this LiveData under slot 0 and drops the observer on any previous
                    // one; with null it only unregisters.
                    updateLiveDataRegistration(0, viewModelHomeAddress);


                    if (viewModelHomeAddress != null) {
                        // read viewModel.homeAddress.getValue()
                        viewModelHomeAddressGetValue = viewModelHomeAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyAddress
                        viewModelCompanyAddress = viewModel.getCompanyAddress();
                    }
                    updateLiveDataRegistration(1, viewModelCompanyAddress);


                    if (viewModelCompanyAddress != null) {
                        // read viewModel.companyAddress.getValue()
                        viewModelCompanyAddressGetValue = viewModelCompanyAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.getCity();
                    }
                    updateLiveDataRegistration(2, viewModelCity);


                    if (viewModelCity != null) {
                        // read viewModel.city.getValue()
                        viewModelCityGetValue = viewModelCity.getValue();
                    }
            }
            // A missing view model, null LiveData or null value all reach safeUnbox as null, which
            // yields 0.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.type
                        viewModelType = viewModel.getType();
                    }
                    updateLiveDataRegistration(3, viewModelType);


                    if (viewModelType != null) {
                        // read viewModel.type.getValue()
                        viewModelTypeGetValue = viewModelType.getValue();
                    }


                    // read safeUnbox(viewModel.type.getValue())
                    intType = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTypeGetValue);


                    // read safeUnbox(viewModel.type.getValue()) == -1
                    typeEqualsNegative1 = (intType) == (-1);
                // Equality results become extra local bits that decide which comparisons run:
                // 0x200 when type is -1, otherwise 0x100, which leads to the comparison with 15.
                if((dirtyFlags & 0x38L) != 0) {
                    if(typeEqualsNegative1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }

        // For any type other than -1, this sets 0x80 when it equals 15 or 0x40 otherwise, and only
        // 0x40 leads on to the test against 16.
        if ((dirtyFlags & 0x100L) != 0) {

                // read safeUnbox(viewModel.type.getValue()) == 15
                type15 = (intType) == (15);
            if((dirtyFlags & 0x100L) != 0) {
                if(type15) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // When type is -1 the test against 15 never ran and type15 is still false, so the -1
        // result is folded in here.
        if ((dirtyFlags & 0x38L) != 0) {

                // type is -1 or 15
                type15 = typeEqualsNegative1 ? typeEqualsNegative1 : type15;
        }

        // Reached only when type is neither -1 nor 15; otherwise type16 keeps its default false,
        // since the earlier result already decides the outcome.
        if ((dirtyFlags & 0x40L) != 0) {

                // read safeUnbox(viewModel.type.getValue()) == 16
                type16 = (intType) == (16);
            if((dirtyFlags & 0x40L) != 0) {
                if(type16) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }

        // Example: type 16 sets 0x100, then 0x40, then type16 is true, so the row becomes GONE;
        // type 3 runs all three tests, each false, so the row is VISIBLE.
        if ((dirtyFlags & 0x38L) != 0) {

                // type is -1, 15 or 16
                typeInteger16 = type15 ? type15 : type16;

                // hide the row when type is -1, 15 or 16
                intTypeEquals16View8As0View8As8 = ((typeInteger16) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each view is written only when its value's bit, the view-model bit or the invalidate bit
        // was dirty, matching the mask used when that value was read.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityTxt, viewModelCityGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView2.setVisibility(intTypeEquals16View8As0View8As8);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelHomeAddressGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCompanyAddressGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
