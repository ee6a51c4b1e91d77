/*
 * Gives typed access to the views of the dialog_language layout, a card holding a RecyclerView,
 * through the Android data binding library. Callers get an instance by inflating the layout with
 * an inflate overload or by wrapping an already inflated view with bind. The overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads, which
 * delegate to ViewDataBinding. Both view fields are set once in the constructor and never change.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class DialogLanguageBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardRvLanguage;

  @NonNull
  public final RecyclerView rvLanguage;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then stores the views a
   * subclass has already located in the layout.
   */
  public DialogLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRvLanguage, RecyclerView rvLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRvLanguage = cardRvLanguage;
    this.rvLanguage = rvLanguage;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_language under root and returns the binding the
    // library builds for it; when attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<DialogLanguageBinding>inflateInternal(inflater, R.layout.dialog_language, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<DialogLanguageBinding>inflateInternal(inflater, R.layout.dialog_language, null, false, component);
  }

  public static DialogLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind uses the layout id to build a binding over the existing view, and the
    // cast narrows that result to this type.
    return (DialogLanguageBinding)bind(component, view, R.layout.dialog_language);
  }
}
