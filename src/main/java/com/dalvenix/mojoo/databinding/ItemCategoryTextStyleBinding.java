/*
 * Binding for the text style category item layout, which exposes no named views; callers reach the
 * tree only through getRoot(). Factories without a component take
 * DataBindingUtil.getDefaultComponent() and forward to @Deprecated overloads. Those overloads
 * inflate R.layout.item_category_text_style through ViewDataBinding.inflateInternal, or cast the
 * binding that the base bind finds for an existing view.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemCategoryTextStyleBinding extends ViewDataBinding {
  /**
   * Takes no view arguments; only the component, root and local field count reach the base class.
   */
  protected ItemCategoryTextStyleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCategoryTextStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryTextStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root acts as parent, and attachToRoot decides whether the tree is added to it.
    return ViewDataBinding.<ItemCategoryTextStyleBinding>inflateInternal(inflater, R.layout.item_category_text_style, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryTextStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root stays detached until the caller adds it.
    return ViewDataBinding.<ItemCategoryTextStyleBinding>inflateInternal(inflater, R.layout.item_category_text_style, null, false, component);
  }

  public static ItemCategoryTextStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryTextStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // Holds only for a view inflated from item_category_text_style, matched by the base bind on
    // that id.
    return (ItemCategoryTextStyleBinding)bind(component, view, R.layout.item_category_text_style);
  }
}
