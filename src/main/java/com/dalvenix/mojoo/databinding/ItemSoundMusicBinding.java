/*
 * Exposes the add, favorite, play/pause and thumbnail images plus the duration and name texts of
 * the item_sound_music layout as final fields, and provides static factories for the binding. All
 * inflate overloads route to ViewDataBinding.inflateInternal with R.layout.item_sound_music, and
 * all bind overloads route to ViewDataBinding.bind with the same id. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The views reach the protected constructor from a
 * concrete subclass.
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

public abstract class ItemSoundMusicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAddMusic;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivPlayPause;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The six views are kept in final fields in the order given, and _localFieldCount is forwarded
   * unchanged. Passing the arguments in the wrong order would store views in the wrong fields, for
   * example swapping tvDuration and tvName.
   */
  protected ItemSoundMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivAddMusic, AppCompatImageView ivFavorite, AppCompatImageView ivPlayPause, AppCompatImageView ivThumb, AppCompatTextView tvDuration, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddMusic = ivAddMusic;
    this.ivFavorite = ivFavorite;
    this.ivPlayPause = ivPlayPause;
    this.ivThumb = ivThumb;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemSoundMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the new view to root. With false, root is used only to build layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSoundMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is an untyped Object that is passed straight to the library.
    return ViewDataBinding.<ItemSoundMusicBinding>inflateInternal(inflater, R.layout.item_sound_music, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSoundMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSoundMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent makes LayoutInflater drop the layout params on the layout's root element, so
    // the caller must set them when it adds the view to a list or container.
    return ViewDataBinding.<ItemSoundMusicBinding>inflateInternal(inflater, R.layout.item_sound_music, null, false, component);
  }

  public static ItemSoundMusicBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSoundMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an item_sound_music layout; the result is cast to this type.
    return (ItemSoundMusicBinding)bind(component, view, R.layout.item_sound_music);
  }
}
