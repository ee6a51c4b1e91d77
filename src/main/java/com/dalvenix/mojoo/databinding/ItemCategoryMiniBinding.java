/*
 * Wraps the small category item layout and exposes its one named text view, tvNameCategory. The
 * overloads without a component fetch DataBindingUtil.getDefaultComponent() and forward to
 * @Deprecated overloads. Those overloads either inflate R.layout.item_category_mini through
 * ViewDataBinding.inflateInternal or cast the binding that the base bind finds for an existing
 * view.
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

public abstract class ItemCategoryMiniBinding extends ViewDataBinding {
  /**
   * Set once by the constructor; callers write the category label through this reference.
   */
  @NonNull
  public final AppCompatTextView tvNameCategory;

  /**
   * Takes the text view already cast by the subclass; _localFieldCount goes straight to the base
   * class.
   */
  protected ItemCategoryMiniBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvNameCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNameCategory = tvNameCategory;
  }

  @NonNull
  public static ItemCategoryMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root serves as parent only when it is non-null; attachToRoot then decides whether the tree
    // is added to it.
    return ViewDataBinding.<ItemCategoryMiniBinding>inflateInternal(inflater, R.layout.item_category_mini, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the result is detached until the caller
    // adds getRoot().
    return ViewDataBinding.<ItemCategoryMiniBinding>inflateInternal(inflater, R.layout.item_category_mini, null, false, component);
  }

  public static ItemCategoryMiniBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryMiniBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from item_category_mini; the base bind matches on that layout
    // id.
    return (ItemCategoryMiniBinding)bind(component, view, R.layout.item_category_mini);
  }
}
