/*
 * Concrete binding for activity_map_point that keeps cityTxt showing the view model's city
 * LiveData. Setting the model or a change in that LiveData sets a dirty bit and requests a rebind.
 * executeBindings then snapshots and clears the bits, re-reads getCity(), re-registers the
 * LiveData as local field 0 and writes its current value into cityTxt. The bits are 0x1 for a city
 * value change, 0x2 for a new model and 0x4 for invalidateAll.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.garterix.driver.R;
import com.garterix.driver.me.vm.AddressViewModel;

public class ActivityMapPointBindingImpl extends ActivityMapPointBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots per view id; the root (slot 0) and cityTxt (slot 1) are not in this table and are
    // found by mapBindings through their layout tags.
    sViewsWithIds.put(R.id.topBar, 2);
    sViewsWithIds.put(R.id.backBtn, 3);
    sViewsWithIds.put(R.id.ll_search, 4);
    sViewsWithIds.put(R.id.downImg, 5);
    sViewsWithIds.put(R.id.addressEdt, 6);
    sViewsWithIds.put(R.id.mapView, 7);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public ActivityMapPointBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 slots: the root, cityTxt and the six id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityMapPointBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 local field: the city LiveData observed from executeBindings.
    super(bindingComponent, root, 1
        , (TextView) bindings[6]
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[4]
        , (MapView) bindings[7]
        , (ConstraintLayout) bindings[2]
    );
    // Both tagged views have their marker tags cleared once mapping has found them.
    this.cityTxt.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 alone is enough, because executeBindings tests the mask 0x7 and any bit forces the
      // full city refresh.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setViewModel((AddressViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AddressViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // OR keeps any city bit already pending. notifyPropertyChanged(3) informs listeners on
      // variable id 3, and requestRebind schedules executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        // Local field 0 is the city LiveData registered in executeBindings; any other id returns
        // false and causes no rebind.
        return onChangeViewModelCity((MutableLiveData<String>) object
            , fieldId);
      }
    }
    return false;
  }

  private boolean onChangeViewModelCity(
      MutableLiveData<String> ViewModelCity, int fieldId) {
    // A LiveData update arrives with fieldId 0; returning true tells the base class the binding is
    // dirty and a rebind is due.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock means a change that arrives while views are being
      // written sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<String> viewModelCity = null;
    String viewModelCityGetValue = null;
    AddressViewModel viewModel = mViewModel;

    // Mask 0x7 covers all three bits, so every dirty reason takes the same path; for example, only
    // 0x1 set still re-reads getCity() and re-registers it.
    if ((dirtyFlags & 0x7L) != 0) {


      if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.city
          viewModelCity = viewModel.getCity();
        }
        // Runs even when viewModelCity is null, so a previous model's LiveData is dropped when the
        // model is cleared or replaced.
        updateLiveDataRegistration(0, viewModelCity);


        // With no model or no LiveData, the value stays null and null is passed to setText.
        if (viewModelCity != null) {
          // read viewModel.city.getValue()
          viewModelCityGetValue = viewModelCity.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter
          .setText(this.cityTxt, viewModelCityGetValue);
    }
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
