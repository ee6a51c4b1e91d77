/*
 * Exposes the two named views of the brand kit colour item: a CardView and a delete image view.
 * The factories without a component use DataBindingUtil.getDefaultComponent() and forward to
 * @Deprecated overloads. Those overloads inflate R.layout.item_color_brand_kit via
 * ViewDataBinding.inflateInternal, or cast the base bind result for an existing view. Both final
 * fields are set once by the constructor the subclass calls.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemColorBrandKitBinding extends ViewDataBinding {
  /**
   * Public so callers can set its colour or click handling directly; the binding sets nothing
   * itself.
   */
  @NonNull
  public final CardView cardColor;

  @NonNull
  public final AppCompatImageView ivDelete;

  /**
   * Order must match the subclass's casts: cardColor first, then ivDelete.
   */
  protected ItemColorBrandKitBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardColor, AppCompatImageView ivDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardColor = cardColor;
    this.ivDelete = ivDelete;
  }

  @NonNull
  public static ItemColorBrandKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorBrandKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tree is added to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ItemColorBrandKitBinding>inflateInternal(inflater, R.layout.item_color_brand_kit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemColorBrandKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorBrandKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the caller adds getRoot() where needed.
    return ViewDataBinding.<ItemColorBrandKitBinding>inflateInternal(inflater, R.layout.item_color_brand_kit, null, false, component);
  }

  public static ItemColorBrandKitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemColorBrandKitBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from item_color_brand_kit, the layout id the base bind
    // matches.
    return (ItemColorBrandKitBinding)bind(component, view, R.layout.item_color_brand_kit);
  }
}
