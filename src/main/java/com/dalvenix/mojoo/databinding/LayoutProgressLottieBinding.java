/*
 * Exposes three views of R.layout.layout_progress_lottie as final fields: a ProgressBar named
 * animationView, the ConstraintLayout container and an AppCompatImageView. Static inflate
 * overloads create the layout by passing DataBindingUtil's default component into deprecated
 * overloads that call ViewDataBinding.inflateInternal with the layout ID. The bind overloads wrap
 * an existing view. In the concrete subclass, container is the root view itself rather than a
 * child.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class LayoutProgressLottieBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imageView3;

  /**
   * The three view parameters follow the field order, and because each has a distinct type, a
   * subclass passing them in the wrong order would not compile.
   */
  protected LayoutProgressLottieBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar animationView, ConstraintLayout container, AppCompatImageView imageView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.container = container;
    this.imageView3 = imageView3;
  }

  @NonNull
  public static LayoutProgressLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProgressLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutProgressLottieBinding>inflateInternal(inflater, R.layout.layout_progress_lottie, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutProgressLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProgressLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and no attachment, so container gets no parent layout
    // parameters.
    return ViewDataBinding.<LayoutProgressLottieBinding>inflateInternal(inflater, R.layout.layout_progress_lottie, null, false, component);
  }

  public static LayoutProgressLottieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutProgressLottieBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutProgressLottieBinding)bind(component, view, R.layout.layout_progress_lottie);
  }
}
