/*
 * Exposes the two scratch image views of the item_scratch layout as final fields, and offers
 * static inflate and bind entry points. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_scratch, and each bind overload ends in
 * ViewDataBinding.bind with the same id. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views to the protected
 * constructor.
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

public abstract class ItemScratchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivScratch;

  @NonNull
  public final AppCompatImageView ivScratchYt;

  /**
   * Both view references are stored as given; _localFieldCount is passed on to ViewDataBinding.
   */
  protected ItemScratchBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivScratch, AppCompatImageView ivScratchYt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivScratch = ivScratch;
    this.ivScratchYt = ivScratchYt;
  }

  @NonNull
  public static ItemScratchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the new view is added to root. When false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScratchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component object reaches the library without any check in this class.
    return ViewDataBinding.<ItemScratchBinding>inflateInternal(inflater, R.layout.item_scratch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScratchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScratchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, LayoutInflater ignores the layout params declared on the layout's root
    // element.
    return ViewDataBinding.<ItemScratchBinding>inflateInternal(inflater, R.layout.item_scratch, null, false, component);
  }

  public static ItemScratchBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScratchBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an item_scratch layout; the result is cast to this type.
    return (ItemScratchBinding)bind(component, view, R.layout.item_scratch);
  }
}
