/*
 * Exposes the single image view of the item_title_sticker layout and the static entry points that
 * return a binding for it. The inflate overloads create the layout, and the bind overloads wrap an
 * already inflated view. The variants without a component use DataBindingUtil's default component
 * and forward to the deprecated versions, which pass the fixed layout id.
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

public abstract class ItemTitleStickerBinding extends ViewDataBinding {
  /**
   * The image found by the imTitleSticker id; it is never reassigned after construction.
   */
  @NonNull
  public final AppCompatImageView imTitleSticker;

  /**
   * Receives the image from the subclass, which takes it from slot 1 of the mapped array.
   */
  protected ItemTitleStickerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imTitleSticker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imTitleSticker = imTitleSticker;
  }

  @NonNull
  public static ItemTitleStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTitleStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Always the item_title_sticker layout, whatever inflater is supplied.
    return ViewDataBinding.<ItemTitleStickerBinding>inflateInternal(inflater, R.layout.item_title_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTitleStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTitleStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root view.
    return ViewDataBinding.<ItemTitleStickerBinding>inflateInternal(inflater, R.layout.item_title_sticker, null, false, component);
  }

  public static ItemTitleStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTitleStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library finds for this layout id.
    return (ItemTitleStickerBinding)bind(component, view, R.layout.item_title_sticker);
  }
}
