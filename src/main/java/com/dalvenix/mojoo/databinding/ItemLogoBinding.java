/*
 * Exposes the single image view ivLogo of item_logo as a typed final field. The inflate overloads
 * pass R.layout.item_logo to ViewDataBinding.inflateInternal, and the bind overloads pass it to
 * ViewDataBinding.bind. The shorter forms supply DataBindingUtil.getDefaultComponent() and
 * delegate.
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

public abstract class ItemLogoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * Stores ivLogo as given and forwards the remaining arguments to ViewDataBinding.
   */
  protected ItemLogoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
  }

  @NonNull
  public static ItemLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot then has no parent to add the view to.
    return ViewDataBinding.<ItemLogoBinding>inflateInternal(inflater, R.layout.item_logo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the returned root comes back detached.
    return ViewDataBinding.<ItemLogoBinding>inflateInternal(inflater, R.layout.item_logo, null, false, component);
  }

  public static ItemLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLogoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_logo instead of inflating a new one.
    return (ItemLogoBinding)bind(component, view, R.layout.item_logo);
  }
}
