package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.custom.TrimView;

public abstract class LayoutCutVideoBinding extends ViewDataBinding {
  @NonNull
  public final TrimView trimAudioBar;

  @NonNull
  public final AppCompatTextView tvMaxTime;

  protected LayoutCutVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TrimView trimAudioBar, AppCompatTextView tvMaxTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trimAudioBar = trimAudioBar;
    this.tvMaxTime = tvMaxTime;
  }

  @NonNull
  public static LayoutCutVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCutVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCutVideoBinding>inflateInternal(inflater, R.layout.layout_cut_video, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCutVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCutVideoBinding>inflateInternal(inflater, R.layout.layout_cut_video, null, false, component);
  }

  public static LayoutCutVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCutVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCutVideoBinding)bind(component, view, R.layout.layout_cut_video);
  }
}
