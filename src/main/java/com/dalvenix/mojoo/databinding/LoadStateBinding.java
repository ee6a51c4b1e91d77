/*
 * Gives typed access to the one ProgressBar, progress, in R.layout.load_state and offers static
 * factories. The inflate overloads that take no component supply DataBindingUtil's default
 * component and forward to deprecated overloads that call ViewDataBinding.inflateInternal with
 * that layout ID. The bind overloads wrap a view already inflated from it.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class LoadStateBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  /**
   * The concrete subclass passes 0 observed fields and the ProgressBar it found at index 1.
   */
  protected LoadStateBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
  }

  @NonNull
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadStateBinding>inflateInternal(inflater, R.layout.load_state, root, attachToRoot, component);
  }

  @NonNull
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Produces a detached tree, with no parent and no attachment.
    return ViewDataBinding.<LoadStateBinding>inflateInternal(inflater, R.layout.load_state, null, false, component);
  }

  public static LoadStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base creating a binding of this layout's type for the view.
    return (LoadStateBinding)bind(component, view, R.layout.load_state);
  }
}
