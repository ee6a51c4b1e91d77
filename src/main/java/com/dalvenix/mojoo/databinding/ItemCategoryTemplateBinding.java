/*
 * Binds the category template item layout: a RecyclerView for the category's entries plus two text
 * views, tvNameCategory and tvShowAll. The factories without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to @Deprecated overloads. Those overloads pass
 * R.layout.item_category_template to ViewDataBinding.inflateInternal, or to the base bind for a
 * view that is already inflated. The subclass constructor fills the three final fields once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class ItemCategoryTemplateBinding extends ViewDataBinding {
  /**
   * Exposed directly so callers can attach an adapter and layout manager; this binding never
   * configures it.
   */
  @NonNull
  public final RecyclerView rcvTemplate;

  @NonNull
  public final AppCompatTextView tvNameCategory;

  @NonNull
  public final AppCompatTextView tvShowAll;

  /**
   * Order must match the subclass's casts: rcvTemplate, then tvNameCategory, then tvShowAll.
   */
  protected ItemCategoryTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcvTemplate, AppCompatTextView tvNameCategory, AppCompatTextView tvShowAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvTemplate = rcvTemplate;
    this.tvNameCategory = tvNameCategory;
    this.tvShowAll = tvShowAll;
  }

  @NonNull
  public static ItemCategoryTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the tree is added to root; otherwise it stays
    // detached.
    return ViewDataBinding.<ItemCategoryTemplateBinding>inflateInternal(inflater, R.layout.item_category_template, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and false: the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ItemCategoryTemplateBinding>inflateInternal(inflater, R.layout.item_category_template, null, false, component);
  }

  public static ItemCategoryTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view from item_category_template, the layout id the base bind
    // matches.
    return (ItemCategoryTemplateBinding)bind(component, view, R.layout.item_category_template);
  }
}
