/*
 * Holds typed references to the seven views of the activity_cancellation_reason layout: two linear
 * layouts, a recycler view and four text views. It also offers static inflate and bind entry
 * points. Each short overload supplies the default DataBindingComponent and delegates to a fuller
 * one, which hands the layout id to ViewDataBinding to build or attach the concrete binding. No
 * bindable variables are declared, so the view fields are the only state.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivityCancellationReasonBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llBottom;
    @NonNull
    public final android.widget.LinearLayout llTop;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvReason;
    @NonNull
    public final android.widget.TextView tv1;
    @NonNull
    public final android.widget.TextView tvReasonCancel;
    @NonNull
    public final android.widget.TextView tvReasonOk;
    @NonNull
    public final android.widget.TextView tvText;

    /**
     * The fields are final and filled once here, from views already found in the inflated layout,
     * in this parameter order.
     */
    protected ActivityCancellationReasonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llBottom
        , android.widget.LinearLayout llTop
        , androidx.recyclerview.widget.RecyclerView rvReason
        , android.widget.TextView tv1
        , android.widget.TextView tvReasonCancel
        , android.widget.TextView tvReasonOk
        , android.widget.TextView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottom = llBottom;
        this.llTop = llTop;
        this.rvReason = rvReason;
        this.tv1 = tv1;
        this.tvReasonCancel = tvReasonCancel;
        this.tvReasonOk = tvReasonOk;
        this.tvText = tvText;
    }
    @NonNull
    public static ActivityCancellationReasonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCancellationReasonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCancellationReasonBinding>inflateInternal(inflater, R.layout.activity_cancellation_reason, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCancellationReasonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCancellationReasonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<ActivityCancellationReasonBinding>inflateInternal(inflater, R.layout.activity_cancellation_reason, null, false, component);
    }
    public static ActivityCancellationReasonBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCancellationReasonBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // bind works on a view that already exists; the cast holds only if that view was inflated
        // from activity_cancellation_reason.
        return (ActivityCancellationReasonBinding)bind(component, view, R.layout.activity_cancellation_reason);
    }
}
