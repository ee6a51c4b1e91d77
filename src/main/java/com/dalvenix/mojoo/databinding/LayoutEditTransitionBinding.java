/*
 * Exposes the views of layout_edit_transition as final fields and provides static factories to
 * create them. The inflate overloads create the views from the layout and the bind overloads wrap
 * a root that is already inflated. Every path ends in ViewDataBinding, which builds the concrete
 * subclass and passes the located views to the protected constructor. The include of
 * item_transition comes through as a nested binding of its own rather than as a view.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class LayoutEditTransitionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backToMain;

  /**
   * A nested binding for the included item layout; its own fields give access to the views inside
   * the include.
   */
  @NonNull
  public final ItemTransitionBinding layoutDelete;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvEdit;

  @NonNull
  public final AppCompatSeekBar sbSize;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * _localFieldCount tells the base class how many local fields are observed. The subclass passes
   * 1 so layoutDelete can be watched.
   */
  protected LayoutEditTransitionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backToMain, ItemTransitionBinding layoutDelete, ProgressBar progressLoading, RecyclerView rvEdit, AppCompatSeekBar sbSize, AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToMain = backToMain;
    this.layoutDelete = layoutDelete;
    this.progressLoading = progressLoading;
    this.rvEdit = rvEdit;
    this.sbSize = sbSize;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutEditTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the application-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_edit_transition and returns the binding created for its root.
    return ViewDataBinding.<LayoutEditTransitionBinding>inflateInternal(inflater, R.layout.layout_edit_transition, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the views are not attached and no parent layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditTransitionBinding>inflateInternal(inflater, R.layout.layout_edit_transition, null, false, component);
  }

  /**
   * view is expected to be the root of a layout_edit_transition inflation.
   */
  public static LayoutEditTransitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditTransitionBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEditTransitionBinding)bind(component, view, R.layout.layout_edit_transition);
  }
}
