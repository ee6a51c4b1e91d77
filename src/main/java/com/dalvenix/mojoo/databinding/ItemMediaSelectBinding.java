/*
 * Exposes the close icon, selected thumbnail and trim icon of the item_media_select layout, and
 * provides static ways to create a binding for it. The inflate overloads go through
 * ViewDataBinding.inflateInternal with R.layout.item_media_select, and the bind overloads go
 * through ViewDataBinding.bind with the same id. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). A subclass finds the three views and passes them in.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemMediaSelectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivThumbSelect;

  @NonNull
  public final AppCompatImageView ivTrim;

  /**
   * _localFieldCount goes to ViewDataBinding as is. The three views are stored in final fields and
   * never change afterwards.
   */
  protected ItemMediaSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivThumbSelect, AppCompatImageView ivTrim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivThumbSelect = ivThumbSelect;
    this.ivTrim = ivTrim;
  }

  @NonNull
  public static ItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view becomes a child of root. Otherwise root only
    // shapes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component is typed as Object and passed on to the library unchecked.
    return ViewDataBinding.<ItemMediaSelectBinding>inflateInternal(inflater, R.layout.item_media_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because the parent is null, LayoutInflater ignores the root element's layout params, so
    // whoever adds the view must set them.
    return ViewDataBinding.<ItemMediaSelectBinding>inflateInternal(inflater, R.layout.item_media_select, null, false, component);
  }

  public static ItemMediaSelectBinding bind(@NonNull View view) {
    // Builds a binding around a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMediaSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of an item_media_select layout, and casts the result to this type.
    return (ItemMediaSelectBinding)bind(component, view, R.layout.item_media_select);
  }
}
