/*
 * Holds the seek bar and volume text view of layout_seekbar and offers static ways to create or
 * attach a binding. Each overload without a component fetches DataBindingUtil's default component
 * and forwards to its counterpart that takes one. That counterpart inflates or binds
 * R.layout.layout_seekbar and casts the result to this type. The view fields are set once in the
 * constructor and never change.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutSeekbarBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final AppCompatTextView tvVolume;

  /**
   * Subclasses supply views they have already found, so nothing is looked up here;
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  public LayoutSeekbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekbarVolume, AppCompatTextView tvVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekbarVolume = seekbarVolume;
    this.tvVolume = tvVolume;
  }

  @NonNull
  public static LayoutSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSeekbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This passes a null parent and false, so the returned root is detached and has no parent to
    // resolve its layout params against.
    return (LayoutSeekbarBinding) ViewDataBinding.inflateInternal(inflater, com.dalvenix.mojoo.R.layout.layout_seekbar, null, false, component);
  }

  @NonNull
  public static LayoutSeekbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSeekbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (LayoutSeekbarBinding) ViewDataBinding.inflateInternal(inflater, com.dalvenix.mojoo.R.layout.layout_seekbar, root, attachToRoot, component);
  }

  public static LayoutSeekbarBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSeekbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_seekbar; a binding for any other layout
    // is not of this type.
    return (LayoutSeekbarBinding)bind(component, view, com.dalvenix.mojoo.R.layout.layout_seekbar);
  }
}
