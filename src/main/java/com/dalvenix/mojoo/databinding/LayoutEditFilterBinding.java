/*
 * Exposes the views of the layout_edit_filter layout as final fields and offers static ways to
 * create them. The inflate overloads build the views from the layout, and the bind overloads wrap
 * a root that is already inflated. Every path goes through ViewDataBinding, which builds the
 * concrete subclass and passes the located views into the protected constructor. The include of
 * item_transition arrives as its own nested binding rather than as a plain view.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class LayoutEditFilterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backToMain;

  /**
   * A nested binding for the included item layout, not a view; the views inside the include are
   * reached through its fields.
   */
  @NonNull
  public final ItemTransitionBinding layoutDelete;

  @NonNull
  public final RecyclerView rvEdit;

  @NonNull
  public final AppCompatSeekBar sbSize;

  @NonNull
  public final AppCompatTextView tvValue;

  /**
   * _localFieldCount is the number of observed local fields the base class tracks. The subclass
   * passes 1 so that layoutDelete can be observed.
   */
  protected LayoutEditFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backToMain, ItemTransitionBinding layoutDelete, RecyclerView rvEdit, AppCompatSeekBar sbSize, AppCompatTextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToMain = backToMain;
    this.layoutDelete = layoutDelete;
    this.rvEdit = rvEdit;
    this.sbSize = sbSize;
    this.tvValue = tvValue;
  }

  @NonNull
  public static LayoutEditFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the application-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding created for its root.
    return ViewDataBinding.<LayoutEditFilterBinding>inflateInternal(inflater, R.layout.layout_edit_filter, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the views are not attached and no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditFilterBinding>inflateInternal(inflater, R.layout.layout_edit_filter, null, false, component);
  }

  /**
   * view is expected to be the root of a layout_edit_filter inflation.
   */
  public static LayoutEditFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEditFilterBinding)bind(component, view, R.layout.layout_edit_filter);
  }
}
