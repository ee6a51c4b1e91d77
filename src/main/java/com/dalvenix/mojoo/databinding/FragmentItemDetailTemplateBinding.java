/*
 * Gives typed access to the fragment_item_detail_template layout: its ConstraintLayout root and
 * the TemplateView inside it. The inflate overloads build that tree and its binding together, and
 * bind wraps a tree that is already inflated. Overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated ones that do the work.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.template.TemplateView;

public abstract class FragmentItemDetailTemplateBinding extends ViewDataBinding {
  /**
   * Holds the layout's root itself, since the subclass fills it from slot 0 of its binding array.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TemplateView templateViews;

  /**
   * Both views are final, so the binding keeps the same root and TemplateView for its whole life.
   */
  protected FragmentItemDetailTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, TemplateView templateViews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.templateViews = templateViews;
  }

  @NonNull
  public static FragmentItemDetailTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemDetailTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemDetailTemplateBinding>inflateInternal(inflater, R.layout.fragment_item_detail_template, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemDetailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemDetailTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentItemDetailTemplateBinding>inflateInternal(inflater, R.layout.fragment_item_detail_template, null, false, component);
  }

  public static FragmentItemDetailTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemDetailTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a fragment_item_detail_template tree, the layout bind uses to
    // pick the binding.
    return (FragmentItemDetailTemplateBinding)bind(component, view, R.layout.fragment_item_detail_template);
  }
}
