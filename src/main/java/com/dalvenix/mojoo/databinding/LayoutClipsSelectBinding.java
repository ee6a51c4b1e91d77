/*
 * Typed entry point for the layout_clips_select layout. It exposes a RecyclerView and two text
 * views as public final fields that the concrete subclass supplies. inflate builds a new tree from
 * that resource through inflateInternal, and bind wraps one already inflated. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated variants, which
 * do the work.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class LayoutClipsSelectBinding extends ViewDataBinding {
  /**
   * This class sets neither an adapter nor a layout manager on the list; callers must attach them.
   */
  @NonNull
  public final RecyclerView rcvImageSelected;

  @NonNull
  public final AppCompatTextView tvCountSelect;

  @NonNull
  public final AppCompatTextView tvNext;

  /**
   * tvCountSelect and tvNext share a type, so swapping their arguments would still compile and
   * attach each name to the wrong view.
   */
  protected LayoutClipsSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcvImageSelected, AppCompatTextView tvCountSelect, AppCompatTextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvImageSelected = rcvImageSelected;
    this.tvCountSelect = tvCountSelect;
    this.tvNext = tvNext;
  }

  @NonNull
  public static LayoutClipsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutClipsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only to build the view's LayoutParams.
    return ViewDataBinding.<LayoutClipsSelectBinding>inflateInternal(inflater, R.layout.layout_clips_select, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutClipsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutClipsSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutClipsSelectBinding>inflateInternal(inflater, R.layout.layout_clips_select, null, false, component);
  }

  public static LayoutClipsSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutClipsSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (LayoutClipsSelectBinding)bind(component, view, R.layout.layout_clips_select);
  }
}
