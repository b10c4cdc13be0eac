/*
 * Gives typed access to the twelve views of the frag_status_look layout and holds an
 * AssistantViewModel for it. As in the other bindings, each static inflate or bind method resolves
 * to ViewDataBinding keyed by R.layout.frag_status_look. That call creates the concrete subclass,
 * which stores the located views through the protected constructor. Callers inflate or bind first
 * and then call setViewModel; the concrete setViewModel decides what the model drives.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.driver.R;
import com.garterix.driver.assistant.AssistantViewModel;

public abstract class FragStatusLookBinding extends ViewDataBinding {    @NonNull
    public final CardView cardStatistics;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final LinearLayout llClear;
    @NonNull
    public final LinearLayout llDynamicHeader;
    @NonNull
    public final LinearLayout llEmptyState;
    @NonNull
    public final LinearLayout llStatistics;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final RecyclerView rvDynamicList;
    @NonNull
    public final TextView tvFilterCount;
    @NonNull
    public final TextView tvRuleCount;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTodayCount;
    /**
     * Written only through the subclass's setViewModel and returned by getViewModel; null until
     * set.
     */
    @Bindable
    protected AssistantViewModel mViewModel;

    /**
     * The twelve views must come in the same order as the fields; _localFieldCount is the number
     * of observables the subclass watches.
     */
    protected FragStatusLookBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardStatistics, ImageView ivHelp, LinearLayout llClear,
        LinearLayout llDynamicHeader, LinearLayout llEmptyState, LinearLayout llStatistics,
        LinearLayout llTitle, RecyclerView rvDynamicList, TextView tvFilterCount,
        TextView tvRuleCount, TextView tvTitle, TextView tvTodayCount) {
        // Runs first so the base class has the root and its observed-field table before the fields
        // are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardStatistics = cardStatistics;
        this.ivHelp = ivHelp;
        this.llClear = llClear;
        this.llDynamicHeader = llDynamicHeader;
        this.llEmptyState = llEmptyState;
        this.llStatistics = llStatistics;
        this.llTitle = llTitle;
        this.rvDynamicList = rvDynamicList;
        this.tvFilterCount = tvFilterCount;
        this.tvRuleCount = tvRuleCount;
        this.tvTitle = tvTitle;
        this.tvTodayCount = tvTodayCount;
    }

    /**
     * The implementation is expected to store the model and schedule a rebind, as
     * FragMeBindingImpl.setViewModel does.
     */
    public abstract void setViewModel(@Nullable AssistantViewModel viewModel);

    /**
     * Returns the last model stored by setViewModel, or null.
     */
    @Nullable
    public AssistantViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with the default binding component.
     */
    @NonNull
    public static FragStatusLookBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragStatusLookBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frag_status_look under root, adding it only when attachToRoot is true.
        return ViewDataBinding.<FragStatusLookBinding>inflateInternal(inflater, R.layout.frag_status_look, root, attachToRoot, component);
    }

    @NonNull
    public static FragStatusLookBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the top view keeps no layout parameters from a root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragStatusLookBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragStatusLookBinding>inflateInternal(inflater, R.layout.frag_status_look, null, false, component);
    }

    @NonNull
    public static FragStatusLookBinding bind(@NonNull View view) {
        // For a view already inflated from frag_status_look.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragStatusLookBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the lookup is keyed by R.layout.frag_status_look.
        return (FragStatusLookBinding)bind(component, view, R.layout.frag_status_look);
    }
}
