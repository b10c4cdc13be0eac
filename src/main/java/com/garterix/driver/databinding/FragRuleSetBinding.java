/*
 * Gives typed access to four views of the frag_rule_set layout: an empty-state layout, a
 * RecyclerView, a SmartRefreshLayout and a LinearLayout field named tvSetUpRule. The layout
 * declares no variables, so there is no view model and nothing for the binding to update. The
 * static inflate and bind methods reach ViewDataBinding with R.layout.frag_rule_set, and it builds
 * the concrete subclass, which fills the fields through the protected constructor.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garterix.driver.R;

public abstract class FragRuleSetBinding extends ViewDataBinding {    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout tvSetUpRule;

    /**
     * Views must be passed in field order; FragRuleSetBindingImpl passes 0 for _localFieldCount
     * because nothing is observed.
     */
    protected FragRuleSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout emptyLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
        LinearLayout tvSetUpRule) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvSetUpRule = tvSetUpRule;
    }

    /**
     * Uses the default binding component, like the deprecated overload below.
     */
    @NonNull
    public static FragRuleSetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragRuleSetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frag_rule_set under root and adds it to root only when attachToRoot is true.
        return ViewDataBinding.<FragRuleSetBinding>inflateInternal(inflater, R.layout.frag_rule_set, root, attachToRoot, component);
    }

    @NonNull
    public static FragRuleSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the top view's layout parameters are not resolved against
        // any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragRuleSetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragRuleSetBinding>inflateInternal(inflater, R.layout.frag_rule_set, null, false, component);
    }

    /**
     * The view must have been inflated from frag_rule_set, since the lookup below is keyed by that
     * layout.
     */
    @NonNull
    public static FragRuleSetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragRuleSetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because that layout key yields a FragRuleSetBindingImpl.
        return (FragRuleSetBinding)bind(component, view, R.layout.frag_rule_set);
    }
}
