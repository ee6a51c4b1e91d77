/*
 * Exposes the add icon, background, thumbnail, count text and duration text of the
 * item_media_picker layout as final fields, and provides static factories for the binding. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.item_media_picker, and
 * every bind overload ends in ViewDataBinding.bind with the same id. Overloads that take no
 * component pass DataBindingUtil.getDefaultComponent(). The protected constructor receives views
 * that a concrete subclass has already found.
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

public abstract class ItemMediaPickerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvDuration;

  /**
   * The five view references are kept exactly as passed; _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  protected ItemMediaPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivAdd, AppCompatImageView ivBg, AppCompatImageView ivThumb, AppCompatTextView tvCount, AppCompatTextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivBg = ivBg;
    this.ivThumb = ivThumb;
    this.tvCount = tvCount;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static ItemMediaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the new view to root. With false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMediaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component object is passed through to the library without any check here.
    return ViewDataBinding.<ItemMediaPickerBinding>inflateInternal(inflater, R.layout.item_media_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMediaPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means LayoutInflater drops the layout params declared on the layout's root
    // element; the caller sets them when it adds the view.
    return ViewDataBinding.<ItemMediaPickerBinding>inflateInternal(inflater, R.layout.item_media_picker, null, false, component);
  }

  public static ItemMediaPickerBinding bind(@NonNull View view) {
    // This is the entry point for a view that was inflated without data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMediaPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an item_media_picker layout; the result is cast to this type.
    return (ItemMediaPickerBinding)bind(component, view, R.layout.item_media_picker);
  }
}
