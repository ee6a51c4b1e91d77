/*
 * Holds six views of a layout (a back image, a PhotoViewEffect, three text views and a plain view)
 * along with the static ways to inflate or bind it. Every inflate overload ends in inflateInternal
 * with one fixed layout id, and the shorter overloads first fill in DataBindingUtil's default
 * component. bind casts the binding found for an existing view of that layout. The fields are
 * final and set only by the constructor, from views that a subclass supplies.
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

import com.js.mojoanimate.base.photoview.PhotoViewEffect;

public abstract class FragmentEditMediaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final PhotoViewEffect photoViewEdit;

  @NonNull
  public final AppCompatTextView tvCrop;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewScale;

  /**
   * Each argument goes to the field of the same name; three parameters share AppCompatTextView, so
   * a swapped argument would still compile.
   */
  public FragmentEditMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, PhotoViewEffect photoViewEdit, AppCompatTextView tvCrop,
      AppCompatTextView tvDone, AppCompatTextView tvTitle, View viewScale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.photoViewEdit = photoViewEdit;
    this.tvCrop = tvCrop;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
    this.viewScale = viewScale;
  }

  @NonNull
  public static FragmentEditMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the layout is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent: root is null and attachToRoot is false.
   */
  @NonNull
  public static FragmentEditMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditMediaBinding>inflateInternal(inflater, 2131558523, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEditMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditMediaBinding>inflateInternal(inflater, 2131558523, null, false, component);
  }

  public static FragmentEditMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only when the view was inflated from this layout id; the component is passed
   * on untyped.
   */
  @Deprecated
  public static FragmentEditMediaBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditMediaBinding)bind(component, view, 2131558523);
  }
}
