/*
 * Typed holder for layout_logo, exposing an add image, a RecyclerView and a plain View. The
 * constructor stores the three views it is given. The static inflate overloads create a new tree
 * from the layout id and the bind overloads wrap an existing one, both through ViewDataBinding
 * with the supplied or default component.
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

public abstract class LayoutLogoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final RecyclerView rvLogo;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Parameters arrive as ivAdd, rvLogo, view and are stored unchanged.
   */
  protected LayoutLogoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivAdd, RecyclerView rvLogo, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.rvLogo = rvLogo;
    this.view = view;
  }

  @NonNull
  public static LayoutLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutLogoBinding>inflateInternal(inflater, R.layout.layout_logo, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the caller attaches the returned root.
    return ViewDataBinding.<LayoutLogoBinding>inflateInternal(inflater, R.layout.layout_logo, null, false, component);
  }

  public static LayoutLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLogoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from layout_logo.
    return (LayoutLogoBinding)bind(component, view, R.layout.layout_logo);
  }
}
