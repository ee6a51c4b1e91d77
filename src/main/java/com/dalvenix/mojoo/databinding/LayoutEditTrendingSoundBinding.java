/*
 * Exposes the six id-bearing views of layout_edit_trending_sound as final fields and provides
 * static factories to create them. The inflate overloads build the views from the layout, and the
 * bind overloads wrap a root that is already inflated. Both routes go through ViewDataBinding,
 * which constructs the concrete subclass and passes the views it found into the protected
 * constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class LayoutEditTrendingSoundBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar progressAudio;

  @NonNull
  public final AppCompatTextView tvMultiImage;

  @NonNull
  public final AppCompatTextView tvUse;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewClick;

  /**
   * The six fields are set once here and keep their views for the life of the binding.
   */
  protected LayoutEditTrendingSoundBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivAudio, AppCompatImageView ivBack, ProgressBar progressAudio, AppCompatTextView tvMultiImage, AppCompatTextView tvUse, View viewClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.progressAudio = progressAudio;
    this.tvMultiImage = tvMultiImage;
    this.tvUse = tvUse;
    this.viewClick = viewClick;
  }

  @NonNull
  public static LayoutEditTrendingSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the application-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditTrendingSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaching it to root only if attachToRoot is true, and returns the
    // binding for its top view.
    return ViewDataBinding.<LayoutEditTrendingSoundBinding>inflateInternal(inflater, R.layout.layout_edit_trending_sound, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditTrendingSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent: the views stay detached and no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditTrendingSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditTrendingSoundBinding>inflateInternal(inflater, R.layout.layout_edit_trending_sound, null, false, component);
  }

  /**
   * view is expected to be the root of a layout_edit_trending_sound inflation.
   */
  public static LayoutEditTrendingSoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditTrendingSoundBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEditTrendingSoundBinding)bind(component, view, R.layout.layout_edit_trending_sound);
  }
}
