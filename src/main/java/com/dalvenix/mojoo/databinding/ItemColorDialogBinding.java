/*
 * Exposes the item_color_dialog layout's views as typed final fields: the root ConstraintLayout
 * cslItemIamge and the image view imgColorDalogSelect. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.item_color_dialog, and the bind overloads end in
 * ViewDataBinding.bind with that same id. The shorter forms add only
 * DataBindingUtil.getDefaultComponent() and then delegate. ItemColorDialogBindingImpl fills the
 * fields through the protected constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemColorDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslItemIamge;

  @NonNull
  public final AppCompatImageView imgColorDalogSelect;

  /**
   * Keeps the views exactly as passed. ItemColorDialogBindingImpl supplies them from the array
   * that mapBindings builds, and _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected ItemColorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout cslItemIamge, AppCompatImageView imgColorDalogSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslItemIamge = cslItemIamge;
    this.imgColorDalogSelect = imgColorDalogSelect;
  }

  @NonNull
  public static ItemColorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters, and the caller
    // adds the view later.
    return ViewDataBinding.<ItemColorDialogBinding>inflateInternal(inflater, R.layout.item_color_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ItemColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the inflated root gets no layout parameters from a parent, so the caller
    // must attach it.
    return ViewDataBinding.<ItemColorDialogBinding>inflateInternal(inflater, R.layout.item_color_dialog, null, false, component);
  }

  public static ItemColorDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemColorDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an item_color_dialog tree that is already inflated rather than inflating a new one;
    // component may be null.
    return (ItemColorDialogBinding)bind(component, view, R.layout.item_color_dialog);
  }
}
