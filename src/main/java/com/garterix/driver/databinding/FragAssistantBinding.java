/*
 * Holds the two views of the frag_assistant layout, a ViewPager2 and a MagicIndicator, stored as
 * final fields by the subclass constructor. Callers either inflate the layout through the inflate
 * overloads, all of which reach ViewDataBinding.inflateInternal with R.layout.frag_assistant, or
 * wrap an already inflated view with bind. The default component from DataBindingUtil is
 * substituted wherever a caller gives none.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garterix.driver.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragAssistantBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 nsvLayout;

  @NonNull
  public final MagicIndicator tabLayout;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from it;
   * the two views are kept as given.
   */
  protected FragAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 nsvLayout, MagicIndicator tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nsvLayout = nsvLayout;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_assistant, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragAssistantBinding>inflateInternal(inflater, R.layout.frag_assistant, root, attachToRoot, component);
  }

  @NonNull
  public static FragAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on the default component; the next overload then inflates with a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_assistant, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragAssistantBinding>inflateInternal(inflater, R.layout.frag_assistant, null, false, component);
  }

  public static FragAssistantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragAssistantBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result of ViewDataBinding.bind to this binding type.
    return (FragAssistantBinding)bind(component, view, R.layout.frag_assistant);
  }
}
