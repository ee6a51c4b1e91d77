/*
 * Exposes the image and title views of the item_template_pro layout, along with static ways to get
 * a binding for it. inflate creates the layout and bind wraps an existing view tree from it. The
 * overloads without a component pass DataBindingUtil's default component, which is null unless one
 * was registered, to the deprecated versions that do the work.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemTemplateProBinding extends ViewDataBinding {
  /**
   * The image found by the imgTemplate id; it is final and assigned only in the constructor.
   */
  @NonNull
  public final AppCompatImageView imgTemplate;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The two views arrive from the subclass, which finds them by id in the mapped array.
   */
  protected ItemTemplateProBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imgTemplate, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTemplate = imgTemplate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemTemplateProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The root only supplies layout parameters unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemplateProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Always inflates item_template_pro, regardless of the inflater passed.
    return ViewDataBinding.<ItemTemplateProBinding>inflateInternal(inflater, R.layout.item_template_pro, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTemplateProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemplateProBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the root view is returned standalone.
    return ViewDataBinding.<ItemTemplateProBinding>inflateInternal(inflater, R.layout.item_template_pro, null, false, component);
  }

  public static ItemTemplateProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTemplateProBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast of the binding the library finds for this layout id.
    return (ItemTemplateProBinding)bind(component, view, R.layout.item_template_pro);
  }
}
