/*
 * Declares typed fields for the twelve views of the activity_certify_begin layout, plus static
 * inflate and bind entry points that return a concrete binding for it. The fields are public and
 * final, set once by the constructor from views a subclass has already located, so callers can
 * read them directly without looking views up. Two implementations in this package extend this
 * class, and both pass their views to this constructor in the order its parameters list them.
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public abstract class ActivityCertifyBeginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView againTake;
    @NonNull
    public final android.widget.TextView album;
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.LinearLayout endLayout;
    @NonNull
    public final android.widget.ImageView iv;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivPhoto;
    /**
     * Filled from the constructor parameter named layout.
     */
    @NonNull
    public final android.widget.RelativeLayout layout_2;
    @NonNull
    public final android.widget.RelativeLayout photoLayout;
    @NonNull
    public final android.widget.LinearLayout startLayout;
    @NonNull
    public final android.widget.TextView sure;
    @NonNull
    public final android.widget.TextView takePhoto;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The parameter order must match the casts in both subclasses. Swapping two views of the same
     * type, such as two TextViews, would still compile but put the wrong view in a field.
     */
    protected ActivityCertifyBeginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView againTake
        , android.widget.TextView album
        , android.widget.ImageView cancel
        , android.widget.LinearLayout endLayout
        , android.widget.ImageView iv
        , com.makeramen.roundedimageview.RoundedImageView ivPhoto
        , android.widget.RelativeLayout layout
        , android.widget.RelativeLayout photoLayout
        , android.widget.LinearLayout startLayout
        , android.widget.TextView sure
        , android.widget.TextView takePhoto
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.againTake = againTake;
        this.album = album;
        this.cancel = cancel;
        this.endLayout = endLayout;
        this.iv = iv;
        this.ivPhoto = ivPhoto;
        this.layout_2 = layout;
        this.photoLayout = photoLayout;
        this.startLayout = startLayout;
        this.sure = sure;
        this.takePhoto = takePhoto;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ActivityCertifyBeginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The root may be null, and attachToRoot then has no effect.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCertifyBeginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is what lets ViewDataBinding decide which implementation to build.
        return ViewDataBinding.<ActivityCertifyBeginBinding>inflateInternal(inflater, R.layout.activity_certify_begin, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCertifyBeginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCertifyBeginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no layout params come from a container.
        return ViewDataBinding.<ActivityCertifyBeginBinding>inflateInternal(inflater, R.layout.activity_certify_begin, null, false, component);
    }
    public static ActivityCertifyBeginBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCertifyBeginBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view came from activity_certify_begin.
        return (ActivityCertifyBeginBinding)bind(component, view, R.layout.activity_certify_begin);
    }
}
