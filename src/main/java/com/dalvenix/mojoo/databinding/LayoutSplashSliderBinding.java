/*
 * Exposes the four views of layout_splash_slider as final fields: two image views, a ViewPager and
 * a TabLayout. Static factories create or attach the binding. Overloads without a component look
 * up DataBindingUtil's default component and delegate. The overloads that take a component call
 * inflateInternal or bind with R.layout.layout_splash_slider and cast the result to this type.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class LayoutSplashSliderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageV;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final ViewPager pagerIntroSlider;

  @NonNull
  public final TabLayout tabs;

  /**
   * Stores the views a subclass has already found, in field order; _localFieldCount is forwarded
   * unchanged to ViewDataBinding.
   */
  public LayoutSplashSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageV, AppCompatImageView ivNext, ViewPager pagerIntroSlider,
      TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageV = imageV;
    this.ivNext = ivNext;
    this.pagerIntroSlider = pagerIntroSlider;
    this.tabs = tabs;
  }

  @NonNull
  public static LayoutSplashSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSplashSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes cannot be turned into layout params, and the
    // returned view is not attached anywhere.
    return (LayoutSplashSliderBinding) ViewDataBinding.inflateInternal(inflater, com.dalvenix.mojoo.R.layout.layout_splash_slider, null, false, component);
  }

  @NonNull
  public static LayoutSplashSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSplashSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has an effect only when root is non-null; when it is true, the new views are
    // added to root.
    return (LayoutSplashSliderBinding) ViewDataBinding.inflateInternal(inflater, com.dalvenix.mojoo.R.layout.layout_splash_slider, root, attachToRoot, component);
  }

  public static LayoutSplashSliderBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSplashSliderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a layout_splash_slider tree.
    return (LayoutSplashSliderBinding)bind(component, view, com.dalvenix.mojoo.R.layout.layout_splash_slider);
  }
}
