/*
 * Declares the typed view handles and the factory methods for the activity_rule layout, on top of
 * the androidx ViewDataBinding base. Callers get an instance through one of the static inflate or
 * bind methods, each of which passes R.layout.activity_rule to the base class. The base class
 * builds the concrete subclass, whose constructor hands every view to the constructor here. The
 * final fields then give direct access to those views without findViewById. An AssistantViewModel
 * can be attached with setViewModel and read back with getViewModel; the field that holds it is
 * shared with the subclass, which performs the assignment.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;
import com.garterix.driver.assistant.AssistantViewModel;
import com.garterix.driver.assistant.view.DrawableTextView;

/**
 * Abstract so the concrete subclass can supply the views and the variable setter; every public
 * field is final and is assigned once in the constructor, so a binding always refers to the views
 * of the one layout it was made from.
 */
public abstract class ActivityRuleBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox CBoxRule1;

  @NonNull
  public final CheckBox CBoxRule2;

  @NonNull
  public final CheckBox CBoxRule3;

  @NonNull
  public final CheckBox CBoxRule4;

  @NonNull
  public final TextView btRuleOver;

  @NonNull
  public final CheckBox cbPassengerNumber1;

  @NonNull
  public final CheckBox cbPassengerNumber2;

  @NonNull
  public final CheckBox cbPassengerNumber3;

  @NonNull
  public final CheckBox dxPassengerNumber1;

  @NonNull
  public final CheckBox dxPassengerNumber2;

  @NonNull
  public final CheckBox dxPassengerNumber3;

  @NonNull
  public final EditText ed1This1;

  @NonNull
  public final EditText ed2This1;

  @NonNull
  public final EditText et5This1;

  @NonNull
  public final EditText et5This2;

  @NonNull
  public final EditText et6This1;

  @NonNull
  public final EditText et6This2;

  @NonNull
  public final TextView etRuleCrty1;

  @NonNull
  public final LinearLayout etRuleCrty1Red;

  @NonNull
  public final TextView etRuleCrty2;

  @NonNull
  public final LinearLayout etRuleCrty2Red;

  @NonNull
  public final TextView etRuleCrtyNew1;

  @NonNull
  public final LinearLayout etRuleCrtyNew1Red;

  @NonNull
  public final TextView etRuleCrtyNew2;

  @NonNull
  public final LinearLayout etRuleCrtyNew2Top;

  /**
   * Typed as the app's own DrawableTextView, so the layout element for this id must be that class
   * or a subclass, or the cast made when the binding is built fails; the same applies to
   * etRuleTime2.
   */
  @NonNull
  public final DrawableTextView etRuleTime1;

  @NonNull
  public final DrawableTextView etRuleTime2;

  @NonNull
  public final LinearLayout ll1This1;

  /**
   * Held only as a View, so code that needs anything beyond the View API must cast it; the same
   * applies to ll2This2.
   */
  @NonNull
  public final View ll1This2;

  @NonNull
  public final LinearLayout ll1This4;

  @NonNull
  public final LinearLayout ll2This1;

  @NonNull
  public final View ll2This2;

  @NonNull
  public final LinearLayout ll2This4;

  @NonNull
  public final LinearLayout ll3This1;

  @NonNull
  public final LinearLayout ll4This1;

  @NonNull
  public final LinearLayout ll5This1;

  @NonNull
  public final LinearLayout ll6This1;

  @NonNull
  public final RadioButton rB1This1;

  @NonNull
  public final RadioButton rB1This2;

  @NonNull
  public final RadioButton rB2This1;

  @NonNull
  public final RadioButton rB2This2;

  @NonNull
  public final RadioButton rB3This1;

  @NonNull
  public final RadioButton rB3This2;

  @NonNull
  public final RadioButton rB4This1;

  @NonNull
  public final RadioButton rB4This2;

  @NonNull
  public final RadioButton rB5This1;

  @NonNull
  public final RadioButton rB5This2;

  @NonNull
  public final RadioButton rB6This1;

  @NonNull
  public final RadioButton rB6This2;

  /**
   * The three rB9 fields are CheckBox instances, unlike the other rB fields, which are
   * RadioButton, so they follow CheckBox behaviour and each holds its own checked state.
   */
  @NonNull
  public final CheckBox rB9This1;

  @NonNull
  public final CheckBox rB9This2;

  @NonNull
  public final CheckBox rB9This3;

  /**
   * There are seven RadioGroup handles: radioGroup and radioGroup1 to radioGroup6. Calling
   * getCheckedRadioButtonId on one returns the id of its checked RadioButton, or -1 when none is
   * checked.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RadioGroup radioGroup3;

  @NonNull
  public final RadioGroup radioGroup4;

  @NonNull
  public final RadioGroup radioGroup5;

  @NonNull
  public final RadioGroup radioGroup6;

  @NonNull
  public final RadioButton rbCount1;

  @NonNull
  public final RadioButton rbCount2;

  @NonNull
  public final RadioButton rbCount3;

  @NonNull
  public final TextView tvRuleCrty1;

  @NonNull
  public final TextView tvRuleCrty2;

  @NonNull
  public final TextView tvRuleMap1;

  @NonNull
  public final TextView tvRuleMap2;

  @NonNull
  public final TextView tvRuleTime1;

  @NonNull
  public final TextView tvRuleTime2;

  @Bindable
  protected AssistantViewModel mViewModel;

  /**
   * Receives the views in the exact order of this parameter list, which the subclass must match.
   * _localFieldCount tells the base class how many observable fields to track, and
   * _bindingComponent is passed through to it.
   */
  protected ActivityRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox CBoxRule1, CheckBox CBoxRule2, CheckBox CBoxRule3, CheckBox CBoxRule4,
      TextView btRuleOver, CheckBox cbPassengerNumber1, CheckBox cbPassengerNumber2,
      CheckBox cbPassengerNumber3, CheckBox dxPassengerNumber1, CheckBox dxPassengerNumber2,
      CheckBox dxPassengerNumber3, EditText ed1This1, EditText ed2This1, EditText et5This1,
      EditText et5This2, EditText et6This1, EditText et6This2, TextView etRuleCrty1,
      LinearLayout etRuleCrty1Red, TextView etRuleCrty2, LinearLayout etRuleCrty2Red,
      TextView etRuleCrtyNew1, LinearLayout etRuleCrtyNew1Red, TextView etRuleCrtyNew2,
      LinearLayout etRuleCrtyNew2Top, DrawableTextView etRuleTime1, DrawableTextView etRuleTime2,
      LinearLayout ll1This1, View ll1This2, LinearLayout ll1This4, LinearLayout ll2This1,
      View ll2This2, LinearLayout ll2This4, LinearLayout ll3This1, LinearLayout ll4This1,
      LinearLayout ll5This1, LinearLayout ll6This1, RadioButton rB1This1, RadioButton rB1This2,
      RadioButton rB2This1, RadioButton rB2This2, RadioButton rB3This1, RadioButton rB3This2,
      RadioButton rB4This1, RadioButton rB4This2, RadioButton rB5This1, RadioButton rB5This2,
      RadioButton rB6This1, RadioButton rB6This2, CheckBox rB9This1, CheckBox rB9This2,
      CheckBox rB9This3, RadioGroup radioGroup, RadioGroup radioGroup1, RadioGroup radioGroup2,
      RadioGroup radioGroup3, RadioGroup radioGroup4, RadioGroup radioGroup5, RadioGroup radioGroup6,
      RadioButton rbCount1, RadioButton rbCount2, RadioButton rbCount3, TextView tvRuleCrty1,
      TextView tvRuleCrty2, TextView tvRuleMap1, TextView tvRuleMap2, TextView tvRuleTime1,
      TextView tvRuleTime2) {
    // Must come before any field assignment, because Java requires the super call first; the views
    // are then copied one by one into the final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.CBoxRule1 = CBoxRule1;
    this.CBoxRule2 = CBoxRule2;
    this.CBoxRule3 = CBoxRule3;
    this.CBoxRule4 = CBoxRule4;
    this.btRuleOver = btRuleOver;
    this.cbPassengerNumber1 = cbPassengerNumber1;
    this.cbPassengerNumber2 = cbPassengerNumber2;
    this.cbPassengerNumber3 = cbPassengerNumber3;
    this.dxPassengerNumber1 = dxPassengerNumber1;
    this.dxPassengerNumber2 = dxPassengerNumber2;
    this.dxPassengerNumber3 = dxPassengerNumber3;
    this.ed1This1 = ed1This1;
    this.ed2This1 = ed2This1;
    this.et5This1 = et5This1;
    this.et5This2 = et5This2;
    this.et6This1 = et6This1;
    this.et6This2 = et6This2;
    this.etRuleCrty1 = etRuleCrty1;
    this.etRuleCrty1Red = etRuleCrty1Red;
    this.etRuleCrty2 = etRuleCrty2;
    this.etRuleCrty2Red = etRuleCrty2Red;
    this.etRuleCrtyNew1 = etRuleCrtyNew1;
    this.etRuleCrtyNew1Red = etRuleCrtyNew1Red;
    this.etRuleCrtyNew2 = etRuleCrtyNew2;
    this.etRuleCrtyNew2Top = etRuleCrtyNew2Top;
    this.etRuleTime1 = etRuleTime1;
    this.etRuleTime2 = etRuleTime2;
    this.ll1This1 = ll1This1;
    this.ll1This2 = ll1This2;
    this.ll1This4 = ll1This4;
    this.ll2This1 = ll2This1;
    this.ll2This2 = ll2This2;
    this.ll2This4 = ll2This4;
    this.ll3This1 = ll3This1;
    this.ll4This1 = ll4This1;
    this.ll5This1 = ll5This1;
    this.ll6This1 = ll6This1;
    this.rB1This1 = rB1This1;
    this.rB1This2 = rB1This2;
    this.rB2This1 = rB2This1;
    this.rB2This2 = rB2This2;
    this.rB3This1 = rB3This1;
    this.rB3This2 = rB3This2;
    this.rB4This1 = rB4This1;
    this.rB4This2 = rB4This2;
    this.rB5This1 = rB5This1;
    this.rB5This2 = rB5This2;
    this.rB6This1 = rB6This1;
    this.rB6This2 = rB6This2;
    this.rB9This1 = rB9This1;
    this.rB9This2 = rB9This2;
    this.rB9This3 = rB9This3;
    this.radioGroup = radioGroup;
    this.radioGroup1 = radioGroup1;
    this.radioGroup2 = radioGroup2;
    this.radioGroup3 = radioGroup3;
    this.radioGroup4 = radioGroup4;
    this.radioGroup5 = radioGroup5;
    this.radioGroup6 = radioGroup6;
    this.rbCount1 = rbCount1;
    this.rbCount2 = rbCount2;
    this.rbCount3 = rbCount3;
    this.tvRuleCrty1 = tvRuleCrty1;
    this.tvRuleCrty2 = tvRuleCrty2;
    this.tvRuleMap1 = tvRuleMap1;
    this.tvRuleMap2 = tvRuleMap2;
    this.tvRuleTime1 = tvRuleTime1;
    this.tvRuleTime2 = tvRuleTime2;
  }

  /**
   * Implemented by the subclass, which decides whether assigning a model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AssistantViewModel viewModel);

  @Nullable
  public AssistantViewModel getViewModel() {
    // Returns whatever was last set, including null.
    return mViewModel;
  }

  @NonNull
  public static ActivityRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with R.layout.activity_rule; the component
    // argument may be null.
    return ViewDataBinding.<ActivityRuleBinding>inflateInternal(inflater, R.layout.activity_rule, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRuleBinding>inflateInternal(inflater, R.layout.activity_rule, null, false, component);
  }

  /**
   * Wraps a root view that was already inflated from activity_rule instead of inflating again,
   * using the default component.
   */
  public static ActivityRuleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base class bind with this layout id and casts the result to this type.
    return (ActivityRuleBinding)bind(component, view, R.layout.activity_rule);
  }
}
