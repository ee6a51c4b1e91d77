/*
 * Typed entry point for the item_type_music layout. Each inflate overload inflates that resource
 * through inflateInternal, and each bind overload wraps a root that is already inflated. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * ones. The image and text views come from the concrete subclass and are fixed once set.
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

public abstract class ItemTypeMusicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final AppCompatTextView tvTypeMusic;

  protected ItemTypeMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivThumb, AppCompatTextView tvTypeMusic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumb = ivThumb;
    this.tvTypeMusic = tvTypeMusic;
  }

  @NonNull
  public static ItemTypeMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTypeMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies its
    // LayoutParams.
    return ViewDataBinding.<ItemTypeMusicBinding>inflateInternal(inflater, R.layout.item_type_music, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTypeMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTypeMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; the parent
    // the caller later adds the view to decides them.
    return ViewDataBinding.<ItemTypeMusicBinding>inflateInternal(inflater, R.layout.item_type_music, null, false, component);
  }

  public static ItemTypeMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTypeMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class; the cast assumes view is that
    // layout's root.
    return (ItemTypeMusicBinding)bind(component, view, R.layout.item_type_music);
  }
}
