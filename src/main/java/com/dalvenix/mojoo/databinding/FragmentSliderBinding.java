/*
 * Holds the slider page's four views as final fields. The root ConstraintLayout is among them as
 * container. The inflate overloads create a fragment_slider tree, and the bind overloads wrap an
 * existing one. Overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated versions.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class FragmentSliderBinding extends ViewDataBinding {
  /**
   * The root view of the layout itself, exposed so callers can reach the whole page.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The slider implementation passes 0 observed fields.
   */
  protected FragmentSliderBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, AppCompatImageView imageView, AppCompatImageView imageView2, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Adds the new tree to root only when attachToRoot is true; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentSliderBinding>inflateInternal(inflater, R.layout.fragment_slider, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given; the caller adds the returned root itself.
    return ViewDataBinding.<FragmentSliderBinding>inflateInternal(inflater, R.layout.fragment_slider, null, false, component);
  }

  public static FragmentSliderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSliderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a fragment_slider root; that layout id picks the binding class.
    return (FragmentSliderBinding)bind(component, view, R.layout.fragment_slider);
  }
}
