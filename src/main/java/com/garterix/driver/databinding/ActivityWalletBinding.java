/*
 * Declares the id-bearing views of activity_wallet and the bindable viewModel field, plus the
 * static ways to obtain a binding. A subclass supplies the views through the constructor and
 * implements setViewModel, while getViewModel reads the field back. The inflate overloads build a
 * new tree from the layout, and bind wraps one already inflated from it. Every overload without a
 * component passes DataBindingUtil.getDefaultComponent() to its deprecated twin.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

/**
 * Holds the id-bearing views of activity_wallet and its viewModel variable, whose wallet
 * LiveData fills the two amounts. ActivityWalletBindingImpl fills the fields.
 */
public abstract class ActivityWalletBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView carryMoney;

  @NonNull
  public final android.widget.ImageView imgWhat;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator tabs;

  @NonNull
  public final android.widget.TextView totalMoney;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.TextView withDraw;

  /**
   * Written only by the subclass's setViewModel. It stays null until that is called, so binding
   * code reading it has to allow null.
   */
  @Bindable
  protected com.garterix.driver.me.vm.WalletViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed sources the subclass needs; for this layout the
   * subclass passes 1.
   */
  protected ActivityWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView carryMoney, android.widget.ImageView imgWhat, net.lucode.hackware.magicindicator.MagicIndicator tabs, android.widget.TextView totalMoney, androidx.viewpager.widget.ViewPager viewPager, android.widget.TextView withDraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carryMoney = carryMoney;
    this.imgWhat = imgWhat;
    this.tabs = tabs;
    this.totalMoney = totalMoney;
    this.viewPager = viewPager;
    this.withDraw = withDraw;
  }

  /**
   * Besides storing the model, an implementation is expected to schedule the views to be refreshed
   * from it.
   */
  public abstract void setViewModel(@Nullable com.garterix.driver.me.vm.WalletViewModel viewModel);

  @Nullable
  public com.garterix.driver.me.vm.WalletViewModel getViewModel() {
    // Returns whatever was last passed to setViewModel, including null.
    return mViewModel;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters for the new tree's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWalletBinding>inflateInternal(inflater, R.layout.activity_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached tree, which the caller must attach to
    // a parent itself.
    return ViewDataBinding.<ActivityWalletBinding>inflateInternal(inflater, R.layout.activity_wallet, null, false, component);
  }

  public static ActivityWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the cast assumes the view was inflated from
    // activity_wallet.
    return (ActivityWalletBinding)bind(component, view, R.layout.activity_wallet);
  }
}
