/*
 * Gives typed access to the three views of the album media item layout, and builds that binding
 * either by inflating R.layout.item_album_media or by wrapping a view that is already inflated.
 * Each factory without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * forwards to its @Deprecated twin. That twin hands the layout id to
 * ViewDataBinding.inflateInternal or to the base bind. The concrete subclass then fills the final
 * view fields once, through the protected constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemAlbumMediaBinding extends ViewDataBinding {
  /**
   * Root of the layout tree, exposed as a field; like the other view fields it is assigned once
   * and stays valid for the binding's lifetime.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView thumb;

  @NonNull
  public final AppCompatTextView tvNameAlbum;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the view arguments
   * arrive already cast by the subclass, in this order.
   */
  protected ItemAlbumMediaBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, AppCompatImageView thumb, AppCompatTextView tvNameAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.thumb = thumb;
    this.tvNameAlbum = tvNameAlbum;
  }

  @NonNull
  public static ItemAlbumMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only has an effect when root is non-null; with a null root the inflated tree
    // stays detached.
    return ViewDataBinding.<ItemAlbumMediaBinding>inflateInternal(inflater, R.layout.item_album_media, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlbumMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the caller must add getRoot() to a parent itself.
    return ViewDataBinding.<ItemAlbumMediaBinding>inflateInternal(inflater, R.layout.item_album_media, null, false, component);
  }

  public static ItemAlbumMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlbumMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_album_media; the layout id is what the
    // base bind matches against.
    return (ItemAlbumMediaBinding)bind(component, view, R.layout.item_album_media);
  }
}
