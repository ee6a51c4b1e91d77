/*
 * Typed entry point for the layout_edit_effect layout. It exposes eight views, among them a
 * constraint Group, a ProgressBar, a RecyclerView and two Material sliders. It also exposes
 * layoutDelete, the binding of an included item_transition layout. All are public final fields set
 * once by the concrete subclass. inflate builds the tree from that resource through
 * inflateInternal, and bind wraps an inflated one. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated variants.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.google.android.material.slider.Slider;

public abstract class LayoutEditEffectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backToMain;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group group;

  /**
   * A nested binding rather than a view; its own fields hold the included views and getRoot()
   * returns its root.
   */
  @NonNull
  public final ItemTransitionBinding layoutDelete;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvEdit;

  @NonNull
  public final Slider slider1;

  @NonNull
  public final Slider slider2;

  @NonNull
  public final AppCompatTextView tvValue;

  @NonNull
  public final AppCompatTextView tvValue2;

  /**
   * Two sliders and two text views share types, so a swapped argument order would still compile
   * and attach the wrong view to a name.
   */
  protected LayoutEditEffectBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backToMain, Group group, ItemTransitionBinding layoutDelete, ProgressBar progressLoading, RecyclerView rvEdit, Slider slider1, Slider slider2, AppCompatTextView tvValue, AppCompatTextView tvValue2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToMain = backToMain;
    this.group = group;
    this.layoutDelete = layoutDelete;
    this.progressLoading = progressLoading;
    this.rvEdit = rvEdit;
    this.slider1 = slider1;
    this.slider2 = slider2;
    this.tvValue = tvValue;
    this.tvValue2 = tvValue2;
  }

  @NonNull
  public static LayoutEditEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root serves only to build LayoutParams.
    return ViewDataBinding.<LayoutEditEffectBinding>inflateInternal(inflater, R.layout.layout_edit_effect, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditEffectBinding>inflateInternal(inflater, R.layout.layout_edit_effect, null, false, component);
  }

  public static LayoutEditEffectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditEffectBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEditEffectBinding)bind(component, view, R.layout.layout_edit_effect);
  }
}
