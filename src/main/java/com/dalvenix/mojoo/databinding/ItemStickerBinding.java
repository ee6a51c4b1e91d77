/*
 * Exposes the sticker image of the item_sticker layout as a final field, and offers static inflate
 * and bind entry points. The inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_sticker, and the bind overloads end in ViewDataBinding.bind with the same id.
 * Overloads that take no component use DataBindingUtil.getDefaultComponent(). A concrete subclass
 * passes in the view it finds.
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

public abstract class ItemStickerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivSticker;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and ivSticker is stored once.
   */
  protected ItemStickerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivSticker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSticker = ivSticker;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component is passed to the library as an unchecked Object.
    return ViewDataBinding.<ItemStickerBinding>inflateInternal(inflater, R.layout.item_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because there is no parent, LayoutInflater ignores the layout params on the layout's root
    // element.
    return ViewDataBinding.<ItemStickerBinding>inflateInternal(inflater, R.layout.item_sticker, null, false, component);
  }

  public static ItemStickerBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an item_sticker layout, and casts the result to this type.
    return (ItemStickerBinding)bind(component, view, R.layout.item_sticker);
  }
}
