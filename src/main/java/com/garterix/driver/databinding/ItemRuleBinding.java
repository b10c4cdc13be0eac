/*
 * Gives typed access to the views of the item_rule layout and to one MainSetUpListBean.DataBean
 * item. The static inflate methods build the view tree from R.layout.item_rule, and bind wraps a
 * tree that already exists. In both cases the data binding library returns a concrete subclass,
 * which fills every final view field through the constructor. The item lives in mItem: the
 * subclass's setItem writes it and getItem reads it back.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.assistant.model.MainSetUpListBean;
import com.garterix.driver.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class ItemRuleBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView endLocation;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TagFlowLayout highwayList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llItemMainSetup;

  @NonNull
  public final LinearLayout llItemOrderBottom;

  @NonNull
  public final TagFlowLayout peopleList;

  @NonNull
  public final TextView priceLimit;

  @NonNull
  public final TagFlowLayout remarkList;

  @NonNull
  public final TextView startLocation;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvHighway;

  @NonNull
  public final TextView tvPeople;

  @NonNull
  public final TextView tvPriceLimit;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final RelativeLayout tvSetUpListDelete;

  @NonNull
  public final TextView tvSetUpListNumber;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartTime;

  @Bindable
  protected MainSetUpListBean.DataBean mItem;

  /**
   * Receives every view already looked up and cast by the subclass, taken positionally. Many
   * arguments share the TextView type, so a swapped pair would still compile but would point
   * fields at the wrong views.
   */
  protected ItemRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout closeLayout, TextView distance, TextView endLocation, TextView endTime,
      TagFlowLayout highwayList, ImageView ivClose, View line, View line1,
      LinearLayout llItemMainSetup, LinearLayout llItemOrderBottom, TagFlowLayout peopleList,
      TextView priceLimit, TagFlowLayout remarkList, TextView startLocation, TextView startTime,
      TextView tv, TextView tvClose, TextView tvDistance, TextView tvEnd, TextView tvEndTime,
      TextView tvHighway, TextView tvPeople, TextView tvPriceLimit, TextView tvRemark,
      RelativeLayout tvSetUpListDelete, TextView tvSetUpListNumber, TextView tvStart,
      TextView tvStartTime) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeLayout = closeLayout;
    this.distance = distance;
    this.endLocation = endLocation;
    this.endTime = endTime;
    this.highwayList = highwayList;
    this.ivClose = ivClose;
    this.line = line;
    this.line1 = line1;
    this.llItemMainSetup = llItemMainSetup;
    this.llItemOrderBottom = llItemOrderBottom;
    this.peopleList = peopleList;
    this.priceLimit = priceLimit;
    this.remarkList = remarkList;
    this.startLocation = startLocation;
    this.startTime = startTime;
    this.tv = tv;
    this.tvClose = tvClose;
    this.tvDistance = tvDistance;
    this.tvEnd = tvEnd;
    this.tvEndTime = tvEndTime;
    this.tvHighway = tvHighway;
    this.tvPeople = tvPeople;
    this.tvPriceLimit = tvPriceLimit;
    this.tvRemark = tvRemark;
    this.tvSetUpListDelete = tvSetUpListDelete;
    this.tvSetUpListNumber = tvSetUpListNumber;
    this.tvStart = tvStart;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Abstract, so the subclass decides what storing an item does; null is allowed.
   */
  public abstract void setItem(@Nullable MainSetUpListBean.DataBean item);

  @Nullable
  public MainSetUpListBean.DataBean getItem() {
    // Returns whatever setItem stored last, or null before the first call.
    return mItem;
  }

  @NonNull
  public static ItemRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which stays null unless the
    // application sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_rule. With attachToRoot true the new tree is added to root; otherwise
    // root only lends its layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ItemRuleBinding>inflateInternal(inflater, R.layout.item_rule, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root carries no layout parameters from a
    // container until one is added.
    return ViewDataBinding.<ItemRuleBinding>inflateInternal(inflater, R.layout.item_rule, null, false, component);
  }

  public static ItemRuleBinding bind(@NonNull View view) {
    // For a view tree that was already inflated from item_rule by other means, such as a plain
    // LayoutInflater call.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for R.layout.item_rule on the view and casts it to this type.
    return (ItemRuleBinding)bind(component, view, R.layout.item_rule);
  }
}
