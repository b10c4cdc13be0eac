/*
 * Gives typed access to seven views of the activity_select_city layout: two TextViews, two
 * ListViews, an EditText, a FrameLayout and a LetterListView. No binding variables are declared,
 * so the class only holds view references and creates or wraps a view tree. The inflate methods
 * build that tree from R.layout.activity_select_city through ViewDataBinding's inflateInternal,
 * and bind wraps a tree already built. Without a component argument, DataBindingUtil's default one
 * is used.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.utils.view.LetterListView;
import com.garterix.driver.R;

public abstract class ActivitySelectCityBinding extends ViewDataBinding {
  @NonNull
  public final TextView noSearchResultTv;

  @NonNull
  public final TextView overlay;

  @NonNull
  public final ListView searchCityLv;

  @NonNull
  public final EditText searchLocateContentEt;

  @NonNull
  public final FrameLayout toolBarFl;

  /**
   * LetterListView comes from com.garterix.baselibrary, so this binding needs that module on the
   * classpath.
   */
  @NonNull
  public final LetterListView totalCityLettersLv;

  @NonNull
  public final ListView totalCityLv;

  protected ActivitySelectCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noSearchResultTv, TextView overlay, ListView searchCityLv,
      EditText searchLocateContentEt, FrameLayout toolBarFl, LetterListView totalCityLettersLv,
      ListView totalCityLv) {
    // ViewDataBinding is set up first, then each view is stored in a final field. The constructor
    // does no lookups, so a subclass must pass the views in this parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.noSearchResultTv = noSearchResultTv;
    this.overlay = overlay;
    this.searchCityLv = searchCityLv;
    this.searchLocateContentEt = searchLocateContentEt;
    this.toolBarFl = toolBarFl;
    this.totalCityLettersLv = totalCityLettersLv;
    this.totalCityLv = totalCityLv;
  }

  @NonNull
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach choice, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectCityBinding>inflateInternal(inflater, R.layout.activity_select_city, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the root comes back detached and without a
    // container's layout parameters.
    return ViewDataBinding.<ActivitySelectCityBinding>inflateInternal(inflater, R.layout.activity_select_city, null, false, component);
  }

  public static ActivitySelectCityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectCityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view's binding to be an ActivitySelectCityBinding; any other type
    // throws ClassCastException.
    return (ActivitySelectCityBinding)bind(component, view, R.layout.activity_select_city);
  }
}
