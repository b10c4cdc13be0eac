/*
 * Gives typed access to the views of the frag_me layout and holds the MyViewModel it shows. Each
 * static inflate or bind method resolves to ViewDataBinding, which creates the concrete binding
 * for R.layout.frag_me. That binding passes every located view through the protected constructor
 * into the public final fields, which then point at the same views for the binding's life. The
 * usual order is to inflate or bind, then call setViewModel, after which the subclass keeps the
 * bound texts in step with the model.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garterix.driver.R;
import com.garterix.driver.me.vm.MyViewModel;
import com.youth.banner.Banner;

/**
 * Each field below is a view from the layout, cast to its widget type, and is assigned exactly
 * once in the constructor.
 */
public abstract class FragMeBinding extends ViewDataBinding {    @NonNull
    public final TextView assess;
    @NonNull
    public final Banner banner;
    @NonNull
    public final TextView carryK;
    @NonNull
    public final TextView carryMoney;
    @NonNull
    public final LinearLayout clInterests;
    @NonNull
    public final ImageView ivUserLevel;
    @NonNull
    public final LinearLayout lHp;
    @NonNull
    public final ConstraintLayout layout1;
    @NonNull
    public final LinearLayout layout3;
    @NonNull
    public final ConstraintLayout layoutAssess;
    @NonNull
    public final ConstraintLayout layoutBanner;
    @NonNull
    public final ConstraintLayout layoutCompleteOrder;
    @NonNull
    public final ConstraintLayout layoutScore;
    @NonNull
    public final LinearLayout llAddress;
    @NonNull
    public final LinearLayout llCoupon;
    @NonNull
    public final LinearLayout llIntegral;
    @NonNull
    public final LinearLayout llOrderRecord;
    @NonNull
    public final LinearLayout llSafe;
    @NonNull
    public final LinearLayout llSetting;
    @NonNull
    public final LinearLayout llTransferOrderHall;
    @NonNull
    public final LinearLayout llTransferOrderRecord;
    @NonNull
    public final LinearLayout llWallet;
    @NonNull
    public final ProgressBar progressHp;
    @NonNull
    public final EditText pushToken;
    @NonNull
    public final TextView score;
    @NonNull
    public final TextView tvAlipay;
    @NonNull
    public final TextView tvCompleteOrderPercent;
    @NonNull
    public final TextView tvCoupon;
    @NonNull
    public final TextView tvHp;
    @NonNull
    public final TextView tvIntegral;
    @NonNull
    public final TextView userDesc;
    @NonNull
    public final RoundedImageView userImg;
    @NonNull
    public final TextView userName;
    @NonNull
    public final View view4;
    @NonNull
    public final View viewGapTransferOrderHall;
    @NonNull
    public final View viewGapTransferOrderRecord;
    /**
     * Written only by the subclass's setViewModel and read back by getViewModel; it stays null
     * until a model is set.
     */
    @Bindable
    protected MyViewModel mViewModel;

    /**
     * Views arrive in the same order as the fields, so the subclass's argument list must match
     * this order exactly; _localFieldCount is how many observable fields the subclass watches,
     * which is 2 in FragMeBindingImpl, one per LiveData.
     */
    protected FragMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView assess, Banner banner, TextView carryK, TextView carryMoney,
        LinearLayout clInterests, ImageView ivUserLevel, LinearLayout lHp,
        ConstraintLayout layout1, LinearLayout layout3, ConstraintLayout layoutAssess,
        ConstraintLayout layoutBanner, ConstraintLayout layoutCompleteOrder,
        ConstraintLayout layoutScore, LinearLayout llAddress, LinearLayout llCoupon,
        LinearLayout llIntegral, LinearLayout llOrderRecord, LinearLayout llSafe,
        LinearLayout llSetting, LinearLayout llTransferOrderHall,
        LinearLayout llTransferOrderRecord, LinearLayout llWallet, ProgressBar progressHp,
        EditText pushToken, TextView score, TextView tvAlipay, TextView tvCompleteOrderPercent,
        TextView tvCoupon, TextView tvHp, TextView tvIntegral, TextView userDesc,
        RoundedImageView userImg, TextView userName, View view4,
        View viewGapTransferOrderHall, View viewGapTransferOrderRecord) {
        // The base constructor must run first; it stores the root and sizes the table of observed
        // fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.assess = assess;
        this.banner = banner;
        this.carryK = carryK;
        this.carryMoney = carryMoney;
        this.clInterests = clInterests;
        this.ivUserLevel = ivUserLevel;
        this.lHp = lHp;
        this.layout1 = layout1;
        this.layout3 = layout3;
        this.layoutAssess = layoutAssess;
        this.layoutBanner = layoutBanner;
        this.layoutCompleteOrder = layoutCompleteOrder;
        this.layoutScore = layoutScore;
        this.llAddress = llAddress;
        this.llCoupon = llCoupon;
        this.llIntegral = llIntegral;
        this.llOrderRecord = llOrderRecord;
        this.llSafe = llSafe;
        this.llSetting = llSetting;
        this.llTransferOrderHall = llTransferOrderHall;
        this.llTransferOrderRecord = llTransferOrderRecord;
        this.llWallet = llWallet;
        this.progressHp = progressHp;
        this.pushToken = pushToken;
        this.score = score;
        this.tvAlipay = tvAlipay;
        this.tvCompleteOrderPercent = tvCompleteOrderPercent;
        this.tvCoupon = tvCoupon;
        this.tvHp = tvHp;
        this.tvIntegral = tvIntegral;
        this.userDesc = userDesc;
        this.userImg = userImg;
        this.userName = userName;
        this.view4 = view4;
        this.viewGapTransferOrderHall = viewGapTransferOrderHall;
        this.viewGapTransferOrderRecord = viewGapTransferOrderRecord;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind, so the texts update on
     * the next binding pass rather than at once.
     */
    public abstract void setViewModel(@Nullable MyViewModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null if it was never called or was called with
     * null.
     */
    @Nullable
    public MyViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the app-wide default binding component, so the result is the same as the deprecated
     * overload called with that component.
     */
    @NonNull
    public static FragMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Inflates frag_me under root; when attachToRoot is true the new tree is added to root,
        // otherwise root only supplies layout parameters.
        return ViewDataBinding.<FragMeBinding>inflateInternal(inflater, R.layout.frag_me, root, attachToRoot, component);
    }

    @NonNull
    public static FragMeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has no root to resolve the top view's layout parameters
        // against, so the caller must set them when adding the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragMeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null root and attachToRoot false, which is why the one-argument inflate behaves
        // as described above.
        return ViewDataBinding.<FragMeBinding>inflateInternal(inflater, R.layout.frag_me, null, false, component);
    }

    @NonNull
    public static FragMeBinding bind(@NonNull View view) {
        // For a view already inflated from frag_me, for example one a fragment inflated itself;
        // the view must come from that layout for the cast below to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragMeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast works because the lookup is keyed by R.layout.frag_me, which produces a
        // FragMeBindingImpl.
        return (FragMeBinding)bind(component, view, R.layout.frag_me);
    }
}
