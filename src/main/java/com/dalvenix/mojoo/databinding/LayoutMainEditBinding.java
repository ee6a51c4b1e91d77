/*
 * Exposes the one RecyclerView of R.layout.layout_main_edit as a final field and provides static
 * ways to get a binding for that layout. The inflate overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with the layout ID. The bind overloads do the same for a view
 * that already exists.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class LayoutMainEditBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvEdit;

  /**
   * The view arrives already located by the concrete subclass and stays fixed for the binding's
   * lifetime.
   */
  protected LayoutMainEditBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvEdit = rvEdit;
  }

  @NonNull
  public static LayoutMainEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMainEditBinding>inflateInternal(inflater, R.layout.layout_main_edit, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the new view is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<LayoutMainEditBinding>inflateInternal(inflater, R.layout.layout_main_edit, null, false, component);
  }

  public static LayoutMainEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMainEditBinding)bind(component, view, R.layout.layout_main_edit);
  }
}
