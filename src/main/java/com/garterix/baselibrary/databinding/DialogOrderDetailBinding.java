/*
 * Declares typed references to many views of the dialog_order_detail layout. These include
 * LinearLayout and RelativeLayout containers, the zhy TagFlowLayout, text and image views, a
 * rounded avatar and several plain View fields. All fields are final and are set once in the
 * protected constructor from views a subclass has already found in the inflated tree. inflate
 * creates a new tree from R.layout.dialog_order_detail through ViewDataBinding.inflateInternal,
 * and bind attaches to an existing tree. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.garterix.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garterix.baselibrary.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Subclasses supply the view lookup, and this class fixes each field's type. Changing a view's
 * widget class therefore means changing the field type and the matching constructor parameter
 * together.
 */
public abstract class DialogOrderDetailBinding extends ViewDataBinding {
  /**
   * Needs the makeramen RoundedImageView, not a plain ImageView.
   */
  @NonNull
  public final RoundedImageView avatar;

  /**
   * Typed as LinearLayout, so callers get its layout methods without casting, for example to
   * toggle the visibility of the whole group.
   */
  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final LinearLayout finishLayout;

  @NonNull
  public final LinearLayout gsLayout;

  @NonNull
  public final TextView gsPrice;

  @NonNull
  public final RelativeLayout hideLayout;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final RelativeLayout ivLayout;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivMsgUnread;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * line, line1, viewCancelOrder and viewGapTransferOrder are typed as bare View, so only generic
   * View methods such as setVisibility apply to them.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final LinearLayout llMoneyLoading;

  @NonNull
  public final LinearLayout llOrderPrice;

  @NonNull
  public final LinearLayout llTransferOrder;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView percent;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final RelativeLayout priceLayoutTop;

  /**
   * TagFlowLayout comes from the zhy flowlayout library, so its content is set through that
   * library's adapter API rather than through plain view methods.
   */
  @NonNull
  public final TagFlowLayout remarkList;

  @NonNull
  public final LinearLayout safeLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAddressGo;

  @NonNull
  public final TextView tvAddressGoDis;

  @NonNull
  public final TextView tvAddressTo;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCityGo;

  @NonNull
  public final TextView tvCityTo;

  @NonNull
  public final TextView tvFinishAddressGo;

  @NonNull
  public final TextView tvFinishAddressTo;

  @NonNull
  public final TextView tvFinishCityGo;

  @NonNull
  public final TextView tvFinishCityTo;

  @NonNull
  public final TextView tvFinishOrderTime;

  @NonNull
  public final TextView tvFinishPrice;

  @NonNull
  public final TextView tvFinishYuan;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderExclusive;

  @NonNull
  public final TextView tvOrderHighwayFee;

  @NonNull
  public final TextView tvOrderPayState;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTo;

  @NonNull
  public final TextView tvPriceTop;

  @NonNull
  public final TextView tvRisk;

  @NonNull
  public final TextView tvSafe;

  @NonNull
  public final TextView tvThanksPrice;

  @NonNull
  public final TextView tvThanksPriceTop;

  @NonNull
  public final TextView tvTransferOrder;

  @NonNull
  public final View viewCancelOrder;

  @NonNull
  public final View viewGapTransferOrder;

  @NonNull
  public final TextView yuan;

  /**
   * Takes every view ordered by field name, ignoring case, so layout_2 sits before layoutTitle and
   * line1 after line. A subclass must pass its views in exactly this sequence. Swapping two
   * arguments of the same type, such as tvAddressGo and tvAddressGoDis, would still compile and
   * would bind each field to the wrong view.
   */
  protected DialogOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatar, LinearLayout cancelLayout, RelativeLayout detailLayout,
      LinearLayout finishLayout, LinearLayout gsLayout, TextView gsPrice, RelativeLayout hideLayout,
      TextView info, ImageView ivCall, RelativeLayout ivLayout, ImageView ivMsg,
      ImageView ivMsgUnread, LinearLayout layout_2, RelativeLayout layoutTitle, View line, View line1,
      RelativeLayout ll, LinearLayout llMoneyLoading, LinearLayout llOrderPrice,
      LinearLayout llTransferOrder, LinearLayout orderLayout, TextView percent,
      RelativeLayout priceLayout, RelativeLayout priceLayoutTop, TagFlowLayout remarkList,
      LinearLayout safeLayout, TextView title, TextView tvAddressGo, TextView tvAddressGoDis,
      TextView tvAddressTo, TextView tvBtn, TextView tvCancel, TextView tvCityGo, TextView tvCityTo,
      TextView tvFinishAddressGo, TextView tvFinishAddressTo, TextView tvFinishCityGo,
      TextView tvFinishCityTo, TextView tvFinishOrderTime, TextView tvFinishPrice,
      TextView tvFinishYuan, TextView tvName, TextView tvOrderExclusive, TextView tvOrderHighwayFee,
      TextView tvOrderPayState, TextView tvOrderTime, TextView tvOrderType, TextView tvPrice,
      TextView tvPriceTo, TextView tvPriceTop, TextView tvRisk, TextView tvSafe,
      TextView tvThanksPrice, TextView tvThanksPriceTop, TextView tvTransferOrder,
      View viewCancelOrder, View viewGapTransferOrder, TextView yuan) {
    // _localFieldCount goes to ViewDataBinding unchanged; it sizes the observable-field tracking
    // kept by the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cancelLayout = cancelLayout;
    this.detailLayout = detailLayout;
    this.finishLayout = finishLayout;
    this.gsLayout = gsLayout;
    this.gsPrice = gsPrice;
    this.hideLayout = hideLayout;
    this.info = info;
    this.ivCall = ivCall;
    this.ivLayout = ivLayout;
    this.ivMsg = ivMsg;
    this.ivMsgUnread = ivMsgUnread;
    this.layout_2 = layout_2;
    this.layoutTitle = layoutTitle;
    this.line = line;
    this.line1 = line1;
    this.ll = ll;
    this.llMoneyLoading = llMoneyLoading;
    this.llOrderPrice = llOrderPrice;
    this.llTransferOrder = llTransferOrder;
    this.orderLayout = orderLayout;
    this.percent = percent;
    this.priceLayout = priceLayout;
    this.priceLayoutTop = priceLayoutTop;
    this.remarkList = remarkList;
    this.safeLayout = safeLayout;
    this.title = title;
    this.tvAddressGo = tvAddressGo;
    this.tvAddressGoDis = tvAddressGoDis;
    this.tvAddressTo = tvAddressTo;
    this.tvBtn = tvBtn;
    this.tvCancel = tvCancel;
    this.tvCityGo = tvCityGo;
    this.tvCityTo = tvCityTo;
    this.tvFinishAddressGo = tvFinishAddressGo;
    this.tvFinishAddressTo = tvFinishAddressTo;
    this.tvFinishCityGo = tvFinishCityGo;
    this.tvFinishCityTo = tvFinishCityTo;
    this.tvFinishOrderTime = tvFinishOrderTime;
    this.tvFinishPrice = tvFinishPrice;
    this.tvFinishYuan = tvFinishYuan;
    this.tvName = tvName;
    this.tvOrderExclusive = tvOrderExclusive;
    this.tvOrderHighwayFee = tvOrderHighwayFee;
    this.tvOrderPayState = tvOrderPayState;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
    this.tvPrice = tvPrice;
    this.tvPriceTo = tvPriceTo;
    this.tvPriceTop = tvPriceTop;
    this.tvRisk = tvRisk;
    this.tvSafe = tvSafe;
    this.tvThanksPrice = tvThanksPrice;
    this.tvThanksPriceTop = tvThanksPriceTop;
    this.tvTransferOrder = tvTransferOrder;
    this.viewCancelOrder = viewCancelOrder;
    this.viewGapTransferOrder = viewGapTransferOrder;
    this.yuan = yuan;
  }

  @NonNull
  public static DialogOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot true, the tree is added to root; with false, root only
    // lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_order_detail with the given component and returns
    // the binding typed to this class.
    return ViewDataBinding.<DialogOrderDetailBinding>inflateInternal(inflater, R.layout.dialog_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a root, the tree has no parent layout parameters and is never attached, so add
    // getRoot() to a container yourself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with an explicit component; the null root and false are fixed
    // here.
    return ViewDataBinding.<DialogOrderDetailBinding>inflateInternal(inflater, R.layout.dialog_order_detail, null, false, component);
  }

  public static DialogOrderDetailBinding bind(@NonNull View view) {
    // Wraps a tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast; the layout id tells it which
    // binding type to build.
    return (DialogOrderDetailBinding)bind(component, view, R.layout.dialog_order_detail);
  }
}
