/*
 * Holds typed handles to seven views of R.layout.layout_saving: a ConstraintLayout, a
 * TemplateViewMultiAds, two image views, a ProgressBar and two text views. They are set once in
 * the constructor and exposed as final fields. The inflate overloads without a component pass
 * DataBindingUtil's default component on to deprecated overloads that call
 * ViewDataBinding.inflateInternal with the layout ID. The bind overloads wrap an existing view of
 * that layout and cast the result.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;

public abstract class LayoutSavingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslContainer;

  @NonNull
  public final TemplateViewMultiAds frameAds;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final ProgressBar progressSaving;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final TextView tvSaving;

  /**
   * Each argument goes to the field of the same name. ivCancel and ivThumb share the type
   * AppCompatImageView, so swapping them in a subclass call would compile but point each field at
   * the other view.
   */
  protected LayoutSavingBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout cslContainer, TemplateViewMultiAds frameAds, AppCompatImageView ivCancel, AppCompatImageView ivThumb, ProgressBar progressSaving, AppCompatTextView tvProgress, TextView tvSaving) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslContainer = cslContainer;
    this.frameAds = frameAds;
    this.ivCancel = ivCancel;
    this.ivThumb = ivThumb;
    this.progressSaving = progressSaving;
    this.tvProgress = tvProgress;
    this.tvSaving = tvSaving;
  }

  @NonNull
  public static LayoutSavingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSavingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<LayoutSavingBinding>inflateInternal(inflater, R.layout.layout_saving, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSavingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSavingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutSavingBinding>inflateInternal(inflater, R.layout.layout_saving, null, false, component);
  }

  public static LayoutSavingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSavingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets the base create the binding for this layout, and the cast holds only if
    // the view came from layout_saving.
    return (LayoutSavingBinding)bind(component, view, R.layout.layout_saving);
  }
}
