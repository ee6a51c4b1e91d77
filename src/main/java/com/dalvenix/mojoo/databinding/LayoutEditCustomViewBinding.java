/*
 * Typed entry point for the layout_edit_custom_view layout. It exposes five views and, in
 * icMainEdit, the binding of an included layout_main_edit. All are public final fields set once by
 * the concrete subclass. inflate builds the tree from that resource through inflateInternal, and
 * bind wraps one already inflated. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated variants.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class LayoutEditCustomViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backToMain;

  /**
   * A nested binding, not a view: its own fields hold the included views and getRoot() returns its
   * root. The subclass keeps it in step with this binding.
   */
  @NonNull
  public final LayoutMainEditBinding icMainEdit;

  @NonNull
  public final AppCompatImageView ivMute;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ConstraintLayout layoutControl;

  @NonNull
  public final AppCompatSeekBar sbTime;

  /**
   * Three fields share the AppCompatImageView type, so a swapped argument would still compile and
   * attach the wrong view to a name.
   */
  protected LayoutEditCustomViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backToMain, LayoutMainEditBinding icMainEdit, AppCompatImageView ivMute, AppCompatImageView ivPlay, ConstraintLayout layoutControl, AppCompatSeekBar sbTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToMain = backToMain;
    this.icMainEdit = icMainEdit;
    this.ivMute = ivMute;
    this.ivPlay = ivPlay;
    this.layoutControl = layoutControl;
    this.sbTime = sbTime;
  }

  @NonNull
  public static LayoutEditCustomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditCustomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only to build LayoutParams.
    return ViewDataBinding.<LayoutEditCustomViewBinding>inflateInternal(inflater, R.layout.layout_edit_custom_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditCustomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditCustomViewBinding>inflateInternal(inflater, R.layout.layout_edit_custom_view, null, false, component);
  }

  public static LayoutEditCustomViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditCustomViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of this layout.
    return (LayoutEditCustomViewBinding)bind(component, view, R.layout.layout_edit_custom_view);
  }
}
