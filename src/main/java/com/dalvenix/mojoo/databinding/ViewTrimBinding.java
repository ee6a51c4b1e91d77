/*
 * Holds the single SelectTimeView of the view_trim layout. The inflate overloads create the
 * layout's tree and bind wraps an existing one; each passes the layout id view_trim to
 * ViewDataBinding, which returns the concrete binding.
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
import com.dalvenix.mojoo.ui.custom.SelectTimeView;

public abstract class ViewTrimBinding extends ViewDataBinding {
  @NonNull
  public final SelectTimeView selectTimeView;

  /**
   * The subclass finds selectTimeView in the tree and passes it here, and the field is fixed from
   * then on.
   */
  protected ViewTrimBinding(Object _bindingComponent, View _root, int _localFieldCount, SelectTimeView selectTimeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectTimeView = selectTimeView;
  }

  @NonNull
  public static ViewTrimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTrimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be a real parent to add the tree to.
    return ViewDataBinding.<ViewTrimBinding>inflateInternal(inflater, R.layout.view_trim, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTrimBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates unattached, with no parent for layout parameters.
    return ViewDataBinding.<ViewTrimBinding>inflateInternal(inflater, R.layout.view_trim, null, false, component);
  }

  public static ViewTrimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTrimBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a view_trim tree.
    return (ViewTrimBinding)bind(component, view, R.layout.view_trim);
  }
}
