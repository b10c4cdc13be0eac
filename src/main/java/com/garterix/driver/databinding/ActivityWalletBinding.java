package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garterix.driver.R;
import com.garterix.driver.me.vm.WalletViewModel;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of activity_wallet. The only bindable variable is mViewModel, of type
 * WalletViewModel, whose wallet info fills the total and the withdrawable amount.
 */
public abstract class ActivityWalletBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgWhat;

  @NonNull
  public final MagicIndicator tabs;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView withDraw;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected WalletViewModel mViewModel;

  /**
   * Views are passed in alphabetical order of field name; the subclass must keep this order.
   */
  protected ActivityWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgWhat, MagicIndicator tabs, TextView totalMoney, ViewPager viewPager,
      TextView withDraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgWhat = imgWhat;
    this.tabs = tabs;
    this.totalMoney = totalMoney;
    this.viewPager = viewPager;
    this.withDraw = withDraw;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable WalletViewModel viewModel);

  @Nullable
  public WalletViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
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

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root comes back unattached.
    return ViewDataBinding.<ActivityWalletBinding>inflateInternal(inflater, R.layout.activity_wallet, null, false, component);
  }

  public static ActivityWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by layout id, so the view must be the root of activity_wallet.
    return (ActivityWalletBinding)bind(component, view, R.layout.activity_wallet);
  }
}
