/*
 * Declares the binding for dialog_confirm_select, exposing its three text views as final fields.
 * The concrete subclass fills these fields through the protected constructor. The static inflate
 * and bind methods all funnel into ViewDataBinding with this layout id. The plain overloads pass
 * DataBindingUtil's default component, and the deprecated ones take a component explicitly.
 */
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

public abstract class DialogConfirmSelectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvDuplicate;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The fields are final and set once here; the local field count goes straight to
   * ViewDataBinding.
   */
  protected DialogConfirmSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvContinue, AppCompatTextView tvDuplicate, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContinue = tvContinue;
    this.tvDuplicate = tvDuplicate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogConfirmSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; root may be null, in which case attachToRoot has no
    // parent to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, with the layout id fixing which layout is inflated.
    return ViewDataBinding.<DialogConfirmSelectBinding>inflateInternal(inflater, R.layout.dialog_confirm_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false leaves the new view detached for the caller to place.
    return ViewDataBinding.<DialogConfirmSelectBinding>inflateInternal(inflater, R.layout.dialog_confirm_select, null, false, component);
  }

  public static DialogConfirmSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated dialog_confirm_select, since the result is cast
    // to this binding type.
    return (DialogConfirmSelectBinding)bind(component, view, R.layout.dialog_confirm_select);
  }
}
