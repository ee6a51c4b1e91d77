/*
 * Exposes the tvGif text view and the viewChosen plain View of the item_gif_category layout as
 * typed fields. Static inflate methods create the layout and binding together, and bind methods
 * attach to a view already inflated from it. Overloads without a component use DataBindingUtil's
 * default component and forward to overloads that pass it together with the layout id. The library
 * uses that id to build the matching concrete binding.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemGifCategoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvGif;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View viewChosen;

  /**
   * The subclass passes the text view and then the plain view, taken from slots 1 and 2.
   */
  public ItemGifCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvGif, View viewChosen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGif = tvGif;
    this.viewChosen = viewChosen;
  }

  @NonNull
  public static ItemGifCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGifCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGifCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when root is non-null and attachToRoot is true; otherwise
    // root only shapes the layout parameters.
    return ViewDataBinding.<ItemGifCategoryBinding>inflateInternal(inflater, R.layout.item_gif_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemGifCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false produce a detached view with no parent layout parameters.
    return ViewDataBinding.<ItemGifCategoryBinding>inflateInternal(inflater, R.layout.item_gif_category, null, false, component);
  }

  public static ItemGifCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGifCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from item_gif_category, because the library matches the
    // concrete class to this layout id.
    return (ItemGifCategoryBinding)bind(component, view, R.layout.item_gif_category);
  }
}
