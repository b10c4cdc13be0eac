/*
 * Binds the activity_common_address layout to eight final view fields, four TextViews and four
 * ImageViews. The constructor sets them once from the views a subclass passes in. Every inflate
 * and bind overload ends in ViewDataBinding with the same layout id. The overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent() to the deprecated ones that
 * take it.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Abstract, so instances come from the inflate and bind factories, which return a concrete
 * subclass built through ViewDataBinding.
 */
public abstract class ActivityCommonAddressBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCorporationAddress;
    /**
     * Typed ImageView, as are tvCorporationAddressMore, tvFamilyAddress1 and tvFamilyAddressMore;
     * the other four fields are TextViews.
     */
    @NonNull
    public final ImageView tvCorporationAddress1;
    @NonNull
    public final TextView tvCorporationAddress2;
    @NonNull
    public final ImageView tvCorporationAddressMore;
    @NonNull
    public final TextView tvFamilyAddress;
    @NonNull
    public final ImageView tvFamilyAddress1;
    @NonNull
    public final TextView tvFamilyAddress2;
    @NonNull
    public final ImageView tvFamilyAddressMore;
    protected ActivityCommonAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvCorporationAddress, ImageView tvCorporationAddress1, TextView tvCorporationAddress2,
        ImageView tvCorporationAddressMore, TextView tvFamilyAddress, ImageView tvFamilyAddress1,
        TextView tvFamilyAddress2, ImageView tvFamilyAddressMore) {
        // The field count tells ViewDataBinding how many observable slots to allocate; the eight
        // views follow in field order.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCorporationAddress = tvCorporationAddress;
        this.tvCorporationAddress1 = tvCorporationAddress1;
        this.tvCorporationAddress2 = tvCorporationAddress2;
        this.tvCorporationAddressMore = tvCorporationAddressMore;
        this.tvFamilyAddress = tvFamilyAddress;
        this.tvFamilyAddress1 = tvFamilyAddress1;
        this.tvFamilyAddress2 = tvFamilyAddress2;
        this.tvFamilyAddressMore = tvFamilyAddressMore;
    }
    @NonNull
    public static ActivityCommonAddressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root, but the binding is still what
        // comes back, not root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
   * This method receives the DataBindingComponent instance as type Object
   */
    @Deprecated
    @NonNull
    public static ActivityCommonAddressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCommonAddressBinding>inflateInternal(inflater, R.layout.activity_common_address, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCommonAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the tree is created detached and without layout parameters from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
   * This method receives the DataBindingComponent instance as type Object
   */
    @Deprecated
    @NonNull
    public static ActivityCommonAddressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityCommonAddressBinding>inflateInternal(inflater, R.layout.activity_common_address, null, false, component);
    }
    public static ActivityCommonAddressBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_common_address instead of creating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
   * This method receives the DataBindingComponent instance as type Object
   */
    @Deprecated
    public static ActivityCommonAddressBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view passed in must come from
        // activity_common_address.
        return (ActivityCommonAddressBinding)bind(component, view, R.layout.activity_common_address);
    }
}
