/*
 * Wraps the views of R.layout.layout_format in a typed binding that exposes one RecyclerView. Each
 * static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. When the caller gives no component, DataBindingUtil's default component is used. The data
 * binding library then builds the concrete subclass for the layout, and its constructor fills the
 * field.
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

public abstract class LayoutFormatBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass located in the inflated tree, and
   * never reassigned after that.
   */
  @NonNull
  public final RecyclerView rvFormat;

  protected LayoutFormatBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFormat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFormat = rvFormat;
  }

  @NonNull
  public static LayoutFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the process-wide default component, which is null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // parameters, and the caller must add the returned root view itself.
    return ViewDataBinding.<LayoutFormatBinding>inflateInternal(inflater, R.layout.layout_format, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root view with no container layout
    // parameters, so the caller sizes and attaches it.
    return ViewDataBinding.<LayoutFormatBinding>inflateInternal(inflater, R.layout.layout_format, null, false, component);
  }

  public static LayoutFormatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFormatBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated tree instead of creating views. The cast relies on view having
    // been inflated from layout_format.
    return (LayoutFormatBinding)bind(component, view, R.layout.layout_format);
  }
}
