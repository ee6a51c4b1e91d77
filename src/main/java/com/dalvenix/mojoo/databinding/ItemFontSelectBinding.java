/*
 * Exposes the ivHeart image view and the tvFont text view of the item_font_select layout as typed
 * fields. Static inflate and bind methods create or attach the binding. The overloads without a
 * component use DataBindingUtil's default component and forward to the ones with an explicit
 * component, which pass the layout id so the library builds the concrete subclass.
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

public abstract class ItemFontSelectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivHeart;

  @NonNull
  public final AppCompatTextView tvFont;

  /**
   * The subclass supplies the views in this parameter order, image then text, which is not their
   * slot order in the mapped tree.
   */
  public ItemFontSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivHeart, AppCompatTextView tvFont) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeart = ivHeart;
    this.tvFont = tvFont;
  }

  @NonNull
  public static ItemFontSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFontSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFontSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the new view is added to root; otherwise it
    // stays detached and root only provides layout parameters.
    return ViewDataBinding.<ItemFontSelectBinding>inflateInternal(inflater, R.layout.item_font_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemFontSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated view gets no layout parameters from a parent.
    return ViewDataBinding.<ItemFontSelectBinding>inflateInternal(inflater, R.layout.item_font_select, null, false, component);
  }

  public static ItemFontSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFontSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from item_font_select; any other layout gives the library
    // no match for this class, and the cast fails.
    return (ItemFontSelectBinding)bind(component, view, R.layout.item_font_select);
  }
}
