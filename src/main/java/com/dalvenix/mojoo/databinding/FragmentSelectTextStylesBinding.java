/*
 * Exposes the fragment_select_text_styles layout as two members: llHeader, a nested
 * LayoutHeaderBinding, and the rvTextStyle RecyclerView. A subclass assigns both once through the
 * protected constructor. The inflate overloads create the tree from
 * R.layout.fragment_select_text_styles. The bind overloads wrap an existing tree. The overloads
 * without a component add DataBindingUtil's default component and call the deprecated ones, so
 * everything ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind.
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

public abstract class FragmentSelectTextStylesBinding extends ViewDataBinding {
  @NonNull
  public final LayoutHeaderBinding llHeader;

  @NonNull
  public final RecyclerView rvTextStyle;

  /**
   * _localFieldCount must leave room for llHeader to be watched as a field. The concrete subclass
   * passes 1 for that reason.
   */
  protected FragmentSelectTextStylesBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutHeaderBinding llHeader, RecyclerView rvTextStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHeader = llHeader;
    this.rvTextStyle = rvTextStyle;
  }

  @NonNull
  public static FragmentSelectTextStylesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated tree joins root. Otherwise root
    // only shapes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectTextStylesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectTextStylesBinding>inflateInternal(inflater, R.layout.fragment_select_text_styles, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectTextStylesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectTextStylesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the caller receives a detached root view.
    return ViewDataBinding.<FragmentSelectTextStylesBinding>inflateInternal(inflater, R.layout.fragment_select_text_styles, null, false, component);
  }

  public static FragmentSelectTextStylesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectTextStylesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call resolves the binding by the fragment_select_text_styles id. The cast
    // holds only for a view inflated from it.
    return (FragmentSelectTextStylesBinding)bind(component, view, R.layout.fragment_select_text_styles);
  }
}
