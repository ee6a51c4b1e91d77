/*
 * Holds the single recycler view rcvFormat of the view_format layout. The inflate overloads create
 * the layout's tree and bind wraps an existing one, both through ViewDataBinding with the layout
 * id view_format.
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

public abstract class ViewFormatBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvFormat;

  /**
   * The subclass supplies rcvFormat after finding it in the tree; the field is never reassigned.
   */
  protected ViewFormatBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcvFormat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvFormat = rcvFormat;
  }

  @NonNull
  public static ViewFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default binding component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFormatBinding>inflateInternal(inflater, R.layout.view_format, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is left unattached.
    return ViewDataBinding.<ViewFormatBinding>inflateInternal(inflater, R.layout.view_format, null, false, component);
  }

  public static ViewFormatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFormatBinding bind(@NonNull View view, @Nullable Object component) {
    // Correct only when view is the root of a view_format tree.
    return (ViewFormatBinding)bind(component, view, R.layout.view_format);
  }
}
