/*
 * Gives typed access to the single progress bar in the dialog_progress_custom layout. The inflate
 * overloads build the view tree and its binding in one step, while bind wraps a tree that already
 * exists. Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones that do the work.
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

public abstract class DialogProgressCustomBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  protected DialogProgressCustomBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final, so one binding always refers to the same bar the subclass found in the
    // tree.
    this.progressBar = progressBar;
  }

  @NonNull
  public static DialogProgressCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the dialog_progress_custom layout id, which selects both
    // the layout to inflate and the binding type returned.
    return ViewDataBinding.<DialogProgressCustomBinding>inflateInternal(inflater, R.layout.dialog_progress_custom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressCustomBinding>inflateInternal(inflater, R.layout.dialog_progress_custom, null, false, component);
  }

  public static DialogProgressCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a dialog_progress_custom tree, because the binding is looked up
    // by that layout id.
    return (DialogProgressCustomBinding)bind(component, view, R.layout.dialog_progress_custom);
  }
}
