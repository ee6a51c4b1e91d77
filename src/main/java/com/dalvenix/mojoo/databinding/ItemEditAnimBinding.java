/*
 * Exposes four views of item_edit_anim as typed final fields: two image views ivAnimation and
 * ivNone, a text view tvNone and a plain View named view. The inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.item_edit_anim, and the bind overloads call
 * ViewDataBinding.bind with it. The shorter forms fill in DataBindingUtil.getDefaultComponent().
 * ItemEditAnimBindingImpl hands the four located views to the protected constructor in a fixed
 * order.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemEditAnimBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAnimation;

  @NonNull
  public final AppCompatImageView ivNone;

  @NonNull
  public final AppCompatTextView tvNone;

  @NonNull
  public final View view;

  /**
   * Order is ivAnimation, ivNone, tvNone, view, which matches slots 1 to 4 in
   * ItemEditAnimBindingImpl; two arguments share a type, so a swap would still compile.
   */
  protected ItemEditAnimBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivAnimation, AppCompatImageView ivNone, AppCompatTextView tvNone, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnimation = ivAnimation;
    this.ivNone = ivNone;
    this.tvNone = tvNone;
    this.view = view;
  }

  @NonNull
  public static ItemEditAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only provides layout parameters.
    return ViewDataBinding.<ItemEditAnimBinding>inflateInternal(inflater, R.layout.item_edit_anim, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEditAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the returned root must be attached by the caller.
    return ViewDataBinding.<ItemEditAnimBinding>inflateInternal(inflater, R.layout.item_edit_anim, null, false, component);
  }

  public static ItemEditAnimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEditAnimBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a tree already inflated from item_edit_anim instead of creating one.
    return (ItemEditAnimBinding)bind(component, view, R.layout.item_edit_anim);
  }
}
