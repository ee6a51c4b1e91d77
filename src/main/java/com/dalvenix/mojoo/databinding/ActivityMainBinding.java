/*
 * Abstract data-binding class for the activity_main layout that keeps its ads frame, constraint
 * layout, fragment container, progress bar and text view as final fields. Every inflate overload
 * ends in inflateInternal with R.layout.activity_main, and both bind overloads end in
 * ViewDataBinding.bind with the same id. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalvenix.mojoo.R;
import com.google.android.ads.nativetemplates.AdsFrameLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AdsFrameLayout bannerContainer;

  @NonNull
  public final ConstraintLayout bgLoadingAds;

  @NonNull
  public final FragmentContainerView fragment;

  @NonNull
  public final ProgressBar icProgress;

  @NonNull
  public final AppCompatTextView tvLoad;

  /**
   * The view arguments are stored exactly as given, with no null checks, and _localFieldCount goes
   * straight to ViewDataBinding.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdsFrameLayout bannerContainer, ConstraintLayout bgLoadingAds,
      FragmentContainerView fragment, ProgressBar icProgress, AppCompatTextView tvLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.bgLoadingAds = bgLoadingAds;
    this.fragment = fragment;
    this.icProgress = icProgress;
    this.tvLoad = tvLoad;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component and keeps the caller's root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_main into root and attaches the result only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Adds the default component, so view must be the root of an inflated activity_main layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for view belongs to activity_main; a view from another
    // layout breaks this.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument inflate with a null parent and attachToRoot false, so the caller
    // must add the root view itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }
}
