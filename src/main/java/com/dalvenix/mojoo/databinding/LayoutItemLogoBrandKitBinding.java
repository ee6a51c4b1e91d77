/*
 * Typed holder for layout_item_logo_brand_kit, exposing a delete image and a logo image. The
 * constructor stores what it receives. The static inflate and bind overloads route to
 * ViewDataBinding with the layout id and a component, which is the default one when the caller
 * supplies none.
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

public abstract class LayoutItemLogoBrandKitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * Both parameters share the AppCompatImageView type, so swapping them compiles but puts the
   * delete view in ivLogo and the logo in ivDelete.
   */
  protected LayoutItemLogoBrandKitBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivDelete, AppCompatImageView ivLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivLogo = ivLogo;
  }

  @NonNull
  public static LayoutItemLogoBrandKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemLogoBrandKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. Otherwise root only gives layout
    // parameters.
    return ViewDataBinding.<LayoutItemLogoBrandKitBinding>inflateInternal(inflater, R.layout.layout_item_logo_brand_kit, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemLogoBrandKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemLogoBrandKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller adds the returned root.
    return ViewDataBinding.<LayoutItemLogoBrandKitBinding>inflateInternal(inflater, R.layout.layout_item_logo_brand_kit, null, false, component);
  }

  public static LayoutItemLogoBrandKitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemLogoBrandKitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from layout_item_logo_brand_kit.
    return (LayoutItemLogoBrandKitBinding)bind(component, view, R.layout.layout_item_logo_brand_kit);
  }
}
