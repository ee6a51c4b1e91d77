/*
 * Gives typed access to the card, thumbnail and plain view of the item_media layout, and provides
 * static ways to create a binding for it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_media, and each bind overload ends in
 * ViewDataBinding.bind with the same id. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). A concrete subclass looks up the views and passes them to
 * the protected constructor.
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
import com.google.android.material.card.MaterialCardView;

public abstract class ItemMediaBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardV;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final View view;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The three views are kept in final fields,
   * so they stay the same for the life of the binding.
   */
  protected ItemMediaBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView cardV, AppCompatImageView ivThumb, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardV = cardV;
    this.ivThumb = ivThumb;
    this.view = view;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout parameters for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component is an Object here and is handed to the library unchecked.
    return ViewDataBinding.<ItemMediaBinding>inflateInternal(inflater, R.layout.item_media, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because the parent is null, LayoutInflater ignores the layout params on the layout's root
    // element, so the caller must set them when it adds the view.
    return ViewDataBinding.<ItemMediaBinding>inflateInternal(inflater, R.layout.item_media, null, false, component);
  }

  public static ItemMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an item_media layout; the library's result is cast to this
    // type.
    return (ItemMediaBinding)bind(component, view, R.layout.item_media);
  }
}
