/*
 * Exposes the single CardView of item_color_text as the typed field cardView. The four inflate
 * overloads reduce to two calls of ViewDataBinding.inflateInternal with R.layout.item_color_text,
 * and the two bind overloads reduce to ViewDataBinding.bind with that id. The variants without a
 * component use DataBindingUtil.getDefaultComponent(). ItemColorTextBindingImpl supplies cardView
 * through the protected constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemColorTextBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  /**
   * cardView is the only child handed in. The root ConstraintLayout stays in
   * ItemColorTextBindingImpl.
   */
  protected ItemColorTextBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }

  @NonNull
  public static ItemColorTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot true gives nothing to attach to, so the result is a detached
    // view.
    return ViewDataBinding.<ItemColorTextBinding>inflateInternal(inflater, R.layout.item_color_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemColorTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above with no parent and no attaching.
    return ViewDataBinding.<ItemColorTextBinding>inflateInternal(inflater, R.layout.item_color_text, null, false, component);
  }

  public static ItemColorTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemColorTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id to check that view belongs to item_color_text; the result is cast to this
    // type.
    return (ItemColorTextBinding)bind(component, view, R.layout.item_color_text);
  }
}
