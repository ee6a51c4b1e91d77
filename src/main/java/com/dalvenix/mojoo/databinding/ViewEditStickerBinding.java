/*
 * Holds final references to the three views of the view_edit_sticker layout: the back image view
 * and two recycler views. The inflate overloads create the layout's tree, and bind attaches to an
 * existing one. Both pass the layout id to ViewDataBinding, which returns the concrete binding
 * that sets these fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class ViewEditStickerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backToMain;

  @NonNull
  public final RecyclerView rvEditElement;

  @NonNull
  public final RecyclerView rvListEdit;

  /**
   * A subclass passes the views in this order: backToMain, rvEditElement, then rvListEdit. Both
   * recycler views have the same type, so a swap here would compile but wire them wrongly.
   */
  protected ViewEditStickerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backToMain, RecyclerView rvEditElement, RecyclerView rvListEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToMain = backToMain;
    this.rvEditElement = rvEditElement;
    this.rvListEdit = rvListEdit;
  }

  @NonNull
  public static ViewEditStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false.
    return ViewDataBinding.<ViewEditStickerBinding>inflateInternal(inflater, R.layout.view_edit_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEditStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds the tree without a parent and without attaching it.
    return ViewDataBinding.<ViewEditStickerBinding>inflateInternal(inflater, R.layout.view_edit_sticker, null, false, component);
  }

  public static ViewEditStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a view_edit_sticker tree.
    return (ViewEditStickerBinding)bind(component, view, R.layout.view_edit_sticker);
  }
}
