/*
 * Holds final, typed references to the four views of one layout, whose root is the LinearLayout
 * bottomSheetMain, together with static factories that inflate the layout or wrap a view already
 * inflated. Every overload ends in ViewDataBinding with one shared constant, and the subclass
 * fills the fields once through the constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogStoryOptionBinding extends ViewDataBinding {
  /**
   * bottomSheetMain is also the root view of the binding, taken from slot 0.
   */
  @NonNull
  public final LinearLayout bottomSheetMain;

  @NonNull
  public final TextView tvOptDelete;

  @NonNull
  public final TextView tvOptDuplicate;

  @NonNull
  public final TextView tvOptShare;

  /**
   * The three TextView parameters share a type, so their order must match the slots the subclass
   * passes, or the wrong view lands in each field.
   */
  public DialogStoryOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheetMain, TextView tvOptDelete, TextView tvOptDuplicate,
      TextView tvOptShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetMain = bottomSheetMain;
    this.tvOptDelete = tvOptDelete;
    this.tvOptDuplicate = tvOptDuplicate;
    this.tvOptShare = tvOptShare;
  }

  @NonNull
  public static DialogStoryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStoryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStoryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the constant shared by every inflate and bind overload in this class.
    return ViewDataBinding.<DialogStoryOptionBinding>inflateInternal(inflater, 2131558502, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogStoryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogStoryOptionBinding>inflateInternal(inflater, 2131558502, null, false, component);
  }

  public static DialogStoryOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStoryOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding that bind returns to this type.
    return (DialogStoryOptionBinding)bind(component, view, 2131558502);
  }
}
