/*
 * Declares the typed view fields and two bindable variables for the activity_bank_add layout, and
 * leaves the variable setters to a subclass. The static inflate and bind methods are the entry
 * points. Each short overload passes the default DataBindingComponent to a fuller one, which asks
 * ViewDataBinding to inflate or wrap the layout and return the matching implementation. Callers
 * then set the user and view model through the abstract setters and read them back through the
 * getters.
 */
package com.garterix.driver.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;
import com.garterix.driver.me.bean.DrvUserInfo;
import com.garterix.driver.me.vm.WalletViewModel;

public abstract class ActivityBankAddBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout banNameLayout;
    @NonNull
    public final android.view.View banNameLine;
    @NonNull
    public final android.widget.EditText bankName;
    @NonNull
    public final com.garterix.driver.me.view.CardInputEditText bankNum;
    @NonNull
    public final TextView toWith;
    /**
     * Written by setUser in the implementation and read there during a rebind; it stays null until
     * a user is given.
     */
    @Bindable
    protected DrvUserInfo mUser;
    @Bindable
    protected WalletViewModel mViewModel;

    /**
     * Takes views already located in the inflated layout. _localFieldCount is the number of
     * observable fields the subclass tracks.
     */
    protected ActivityBankAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout banNameLayout
        , android.view.View banNameLine
        , android.widget.EditText bankName
        , com.garterix.driver.me.view.CardInputEditText bankNum
        , TextView toWith
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banNameLayout = banNameLayout;
        this.banNameLine = banNameLine;
        this.bankName = bankName;
        this.bankNum = bankNum;
        this.toWith = toWith;
    }
    /**
     * The implementation also marks the binding dirty here, so the user's name and id card number
     * are redrawn on the next pass.
     */
    public abstract void setUser(@Nullable DrvUserInfo user);
    @Nullable
    public DrvUserInfo getUser() {
        return mUser;
    }

    public abstract void setViewModel(@Nullable WalletViewModel viewModel);
    @Nullable
    public WalletViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityBankAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBankAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the layout id so ViewDataBinding can pick the implementation class that matches
        // activity_bank_add.
        return ViewDataBinding.<ActivityBankAddBinding>inflateInternal(inflater, R.layout.activity_bank_add, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBankAddBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBankAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Always inflates with no parent and detached, so no layout params from a container are
        // applied.
        return ViewDataBinding.<ActivityBankAddBinding>inflateInternal(inflater, R.layout.activity_bank_add, null, false, component);
    }
    public static ActivityBankAddBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBankAddBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_bank_add, since bind resolves the
        // implementation by that layout id.
        return (ActivityBankAddBinding)bind(component, view, R.layout.activity_bank_add);
    }
}
