/*
 * Declares the abstract binding for the activity_chat layout. It holds fourteen public view
 * references and a bindable ChatViewModel. The static inflate and bind factories build an instance
 * through ViewDataBinding. Callers either inflate the layout, with or without a parent, or bind a
 * view that is already inflated, and then hand over the model through setViewModel, which a
 * subclass implements.
 */
package com.garterix.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.driver.R;
import com.garterix.driver.itinerary.vm.ChatViewModel;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final EditText chatContentEt;

  @NonNull
  public final ConstraintLayout clChatMessage;

  @NonNull
  public final ImageView ivChatDefault;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final ConstraintLayout llChatTop;

  @NonNull
  public final LinearLayout llInfo1;

  @NonNull
  public final LinearLayout llInfo2;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final RecyclerView rvChatMessage;

  @NonNull
  public final TextView tvOrderEnd;

  @NonNull
  public final TextView tvOrderStart;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderTime;

  /**
   * getViewModel returns this field unchanged, and it starts out null.
   */
  @Bindable
  protected ChatViewModel mViewModel;

  /**
   * Each view arrives already looked up and is stored once in a final field; a subclass must pass
   * the views in exactly this parameter order.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText chatContentEt, ConstraintLayout clChatMessage, ImageView ivChatDefault,
      ImageView ivRight, LinearLayout llChat, ConstraintLayout llChatTop, LinearLayout llInfo1,
      LinearLayout llInfo2, RecyclerView rvChat, RecyclerView rvChatMessage, TextView tvOrderEnd,
      TextView tvOrderStart, TextView tvOrderState, TextView tvOrderTime) {
    // _localFieldCount tells the base class how many observables this binding may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatContentEt = chatContentEt;
    this.clChatMessage = clChatMessage;
    this.ivChatDefault = ivChatDefault;
    this.ivRight = ivRight;
    this.llChat = llChat;
    this.llChatTop = llChatTop;
    this.llInfo1 = llInfo1;
    this.llInfo2 = llInfo2;
    this.rvChat = rvChat;
    this.rvChatMessage = rvChatMessage;
    this.tvOrderEnd = tvOrderEnd;
    this.tvOrderStart = tvOrderStart;
    this.tvOrderState = tvOrderState;
    this.tvOrderTime = tvOrderTime;
  }

  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public ChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_chat under root, attaching it only when attachToRoot is true; a null root
    // inflates the views without a parent.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false builds the views with no parent, for a caller that adds the root view
    // itself.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for view as the activity_chat layout and casts the result to this type.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
