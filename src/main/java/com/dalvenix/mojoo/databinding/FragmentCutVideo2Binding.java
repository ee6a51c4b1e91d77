/*
 * Holds typed references to the five views of one layout and supplies static factories that either
 * attach to an existing view or inflate the layout. Each bind or inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with one fixed layout integer and casts the result to
 * this type; the constructor stores each view once in a final field.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.ui.custom.videotrimmer.VideoTrimmerView;

public abstract class FragmentCutVideo2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final ConstraintLayout llCutVideo;

  @NonNull
  public final RelativeLayout rlActionBar;

  @NonNull
  public final VideoTrimmerView trimmerView;

  @NonNull
  public final AppCompatTextView tvTrimDone;

  /**
   * Arguments are stored exactly as given; the subclass supplies them from the array that
   * mapBindings filled.
   */
  public FragmentCutVideo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView actionBack, ConstraintLayout llCutVideo, RelativeLayout rlActionBar,
      VideoTrimmerView trimmerView, AppCompatTextView tvTrimDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBack = actionBack;
    this.llCutVideo = llCutVideo;
    this.rlActionBar = rlActionBar;
    this.trimmerView = trimmerView;
    this.tvTrimDone = tvTrimDone;
  }

  public static FragmentCutVideo2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCutVideo2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for views inflated from the layout this integer identifies; the same
    // value appears in both inflateInternal calls, and all must stay equal.
    return (FragmentCutVideo2Binding)bind(component, view, 2131558520);
  }

  @NonNull
  public static FragmentCutVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCutVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false still lets the inflater use the root's layout params
    // without adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCutVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCutVideo2Binding)inflateInternal(inflater, 2131558520, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCutVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false yield a detached view with no parent layout params.
    return (FragmentCutVideo2Binding)inflateInternal(inflater, 2131558520, null, false, component);
  }
}
