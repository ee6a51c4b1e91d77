/*
 * Gives typed access to the six views of layout_sticker: a thumbnail, a progress container, two
 * RecyclerViews, a download label and a plain View. It also provides static factories for
 * inflating or binding that layout. Overloads without a component resolve DataBindingUtil's
 * default component and forward. The overloads that take a component pass R.layout.layout_sticker
 * to inflateInternal or bind and cast the result. The fields are final and set only by the
 * constructor.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutStickerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final ConstraintLayout rlProgressBar;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final RecyclerView rvTitleSticker;

  @NonNull
  public final AppCompatTextView tvDownload;

  /**
   * This is typed as a bare View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Receives views already located by a subclass, in the same order as the fields;
   * _localFieldCount is forwarded untouched.
   */
  public LayoutStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivThumb, ConstraintLayout rlProgressBar, RecyclerView rvSticker,
      RecyclerView rvTitleSticker, AppCompatTextView tvDownload, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumb = ivThumb;
    this.rlProgressBar = rlProgressBar;
    this.rvSticker = rvSticker;
    this.rvTitleSticker = rvTitleSticker;
    this.tvDownload = tvDownload;
    this.view = view;
  }

  @NonNull
  public static LayoutStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is detached, and the caller must add it to a
    // container for it to be shown.
    return (LayoutStickerBinding) ViewDataBinding.inflateInternal(inflater, com.dalvenix.mojoo.R.layout.layout_sticker, null, false, component);
  }

  @NonNull
  public static LayoutStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutStickerBinding) ViewDataBinding.inflateInternal(inflater, com.dalvenix.mojoo.R.layout.layout_sticker, root, attachToRoot, component);
  }

  public static LayoutStickerBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_sticker.
    return (LayoutStickerBinding)bind(component, view, com.dalvenix.mojoo.R.layout.layout_sticker);
  }
}
