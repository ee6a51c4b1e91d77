/*
 * Exposes three views of the item_transition layout (an effect image, a text label and a plain
 * view) and the static ways to get a binding for it. The inflate overloads build the layout, and
 * the bind overloads wrap an already built view tree. Each overload without a component passes
 * DataBindingUtil's default component, which is null unless one was set, to a deprecated twin that
 * calls ViewDataBinding with the fixed layout id.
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

public abstract class ItemTransitionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEffect;

  @NonNull
  public final AppCompatTextView tvNone;

  /**
   * A plain View typed field, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * The views arrive in field-name order from the subclass and are each assigned once.
   */
  protected ItemTransitionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivEffect, AppCompatTextView tvNone, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEffect = ivEffect;
    this.tvNone = tvNone;
    this.view = view;
  }

  @NonNull
  public static ItemTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout parameters and receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the fields always describe item_transition.
    return ViewDataBinding.<ItemTransitionBinding>inflateInternal(inflater, R.layout.item_transition, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates unattached with no parent, so the caller decides where the view goes.
    return ViewDataBinding.<ItemTransitionBinding>inflateInternal(inflater, R.layout.item_transition, null, false, component);
  }

  public static ItemTransitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTransitionBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library resolves for this layout id.
    return (ItemTransitionBinding)bind(component, view, R.layout.item_transition);
  }
}
