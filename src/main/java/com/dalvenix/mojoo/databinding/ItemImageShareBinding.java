/*
 * Exposes the single ShapeableImageView of the item_image_share layout, a Material Components
 * widget, as a typed field. Static inflate methods create the view and binding together, and bind
 * methods attach to a view already inflated from that layout. Overloads without a component use
 * DataBindingUtil's default component and forward to overloads that pass it together with the
 * layout id, which the library uses to construct the matching concrete binding.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemImageShareBinding extends ViewDataBinding {
  /**
   * Final and non-null, assigned once in the constructor from the view the concrete binding
   * resolves.
   */
  @NonNull
  public final ShapeableImageView ivThumb;

  public ItemImageShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView ivThumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumb = ivThumb;
  }

  @NonNull
  public static ItemImageShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImageShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImageShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated view is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<ItemImageShareBinding>inflateInternal(inflater, R.layout.item_image_share, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemImageShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the new view detached and without parent layout parameters.
    return ViewDataBinding.<ItemImageShareBinding>inflateInternal(inflater, R.layout.item_image_share, null, false, component);
  }

  public static ItemImageShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from item_image_share, since the layout id
    // decides which concrete class the library builds.
    return (ItemImageShareBinding)bind(component, view, R.layout.item_image_share);
  }
}
