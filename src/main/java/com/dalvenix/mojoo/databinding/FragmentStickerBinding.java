/*
 * Holds the sticker picker's views as final fields, including three bindings of included layouts
 * for gif, logo and sticker content. The tab labels and plain Views are also exposed. The inflate
 * overloads create a fragment_sticker tree, and the bind overloads wrap an existing one. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * versions.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class FragmentStickerBinding extends ViewDataBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested binding of an included layout, not a view; its views are reached through it.
   */
  @NonNull
  public final LayoutGifBinding llGif;

  @NonNull
  public final LayoutLogoBinding llLogo;

  @NonNull
  public final LayoutStickerBinding llSticker;

  @NonNull
  public final AppCompatTextView tvGif;

  @NonNull
  public final AppCompatTextView tvLogos;

  @NonNull
  public final AppCompatTextView tvSticker;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vGif;

  @NonNull
  public final View vLogo;

  @NonNull
  public final View vSticker;

  /**
   * The implementation passes 3 for _localFieldCount, one for each nested binding it observes.
   */
  protected FragmentStickerBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, LayoutGifBinding llGif, LayoutLogoBinding llLogo, LayoutStickerBinding llSticker, AppCompatTextView tvGif, AppCompatTextView tvLogos, AppCompatTextView tvSticker, View vGif, View vLogo, View vSticker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.llGif = llGif;
    this.llLogo = llLogo;
    this.llSticker = llSticker;
    this.tvGif = tvGif;
    this.tvLogos = tvLogos;
    this.tvSticker = tvSticker;
    this.vGif = vGif;
    this.vLogo = vLogo;
    this.vSticker = vSticker;
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and receives the new tree only when attachToRoot is true.
    return ViewDataBinding.<FragmentStickerBinding>inflateInternal(inflater, R.layout.fragment_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent; the caller attaches the returned root.
    return ViewDataBinding.<FragmentStickerBinding>inflateInternal(inflater, R.layout.fragment_sticker, null, false, component);
  }

  public static FragmentStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a fragment_sticker root; that layout id selects the binding class.
    return (FragmentStickerBinding)bind(component, view, R.layout.fragment_sticker);
  }
}
