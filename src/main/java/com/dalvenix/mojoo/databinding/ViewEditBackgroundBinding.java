/*
 * Holds final references to the views of the view_edit_background layout: three plain views, a
 * back image view and four recycler views. The static inflate overloads build a new view tree from
 * that layout, while bind wraps a tree that already exists. Both routes hand the layout id to
 * ViewDataBinding, which returns the concrete binding. Each field is set once in the constructor,
 * from views a subclass found in the tree.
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

public abstract class ViewEditBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final View actionAnimation;

  @NonNull
  public final View actionBg;

  @NonNull
  public final View actionColor;

  @NonNull
  public final AppCompatImageView backToMain;

  @NonNull
  public final RecyclerView rcvAnimation;

  @NonNull
  public final RecyclerView rcvColor;

  @NonNull
  public final RecyclerView rcvEdit;

  @NonNull
  public final RecyclerView rcvImageColor;

  /**
   * Takes the views in a fixed order that a subclass must keep: the three plain views, the back
   * button, then the recycler views for animation, color, edit and image color.
   */
  protected ViewEditBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount, View actionAnimation, View actionBg, View actionColor, AppCompatImageView backToMain, RecyclerView rcvAnimation, RecyclerView rcvColor, RecyclerView rcvEdit, RecyclerView rcvImageColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionAnimation = actionAnimation;
    this.actionBg = actionBg;
    this.actionColor = actionColor;
    this.backToMain = backToMain;
    this.rcvAnimation = rcvAnimation;
    this.rcvColor = rcvColor;
    this.rcvEdit = rcvEdit;
    this.rcvImageColor = rcvImageColor;
  }

  @NonNull
  public static ViewEditBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default binding component and falls through to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<ViewEditBackgroundBinding>inflateInternal(inflater, R.layout.view_edit_background, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEditBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the returned root has no layout parameters from a parent
    // until the caller adds it somewhere.
    return ViewDataBinding.<ViewEditBackgroundBinding>inflateInternal(inflater, R.layout.view_edit_background, null, false, component);
  }

  public static ViewEditBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEditBackgroundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a view_edit_background tree.
    return (ViewEditBackgroundBinding)bind(component, view, R.layout.view_edit_background);
  }
}
