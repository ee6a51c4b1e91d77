/*
 * Binding type for R.layout.view_control_template, exposing no views beyond the root held by
 * ViewDataBinding. Its inflate overloads without a component use DataBindingUtil's default
 * component and forward to deprecated overloads that call ViewDataBinding.inflateInternal with the
 * layout ID. The bind overloads wrap a view already inflated from that layout.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ViewControlTemplateBinding extends ViewDataBinding {
  /**
   * Only the shared base arguments are taken, as the layout exposes no IDs.
   */
  protected ViewControlTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewControlTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewControlTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the new view.
    return ViewDataBinding.<ViewControlTemplateBinding>inflateInternal(inflater, R.layout.view_control_template, root, attachToRoot, component);
  }

  @NonNull
  public static ViewControlTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewControlTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, giving a detached view tree.
    return ViewDataBinding.<ViewControlTemplateBinding>inflateInternal(inflater, R.layout.view_control_template, null, false, component);
  }

  public static ViewControlTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewControlTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewControlTemplateBinding)bind(component, view, R.layout.view_control_template);
  }
}
