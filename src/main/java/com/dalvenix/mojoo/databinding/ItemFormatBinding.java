/*
 * Exposes the bg ConstraintLayout, the imgFormat image view and the tvFormat text view of the
 * item_format layout as typed fields. Static inflate and bind methods create the binding.
 * Overloads without a component use DataBindingUtil's default component and forward to overloads
 * that pass it explicitly together with the layout id. The library uses that id to build the
 * matching concrete binding and return it as this type.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemFormatBinding extends ViewDataBinding {
  /**
   * The concrete binding fills this from slot 0, so it is the layout's root view.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView imgFormat;

  @NonNull
  public final TextView tvFormat;

  /**
   * Views arrive in the order bg, imgFormat, tvFormat, which here matches their slot indices 0, 1
   * and 2.
   */
  public ItemFormatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bg, ImageView imgFormat, TextView tvFormat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.imgFormat = imgFormat;
    this.tvFormat = tvFormat;
  }

  @NonNull
  public static ItemFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the view to root only when root is non-null and attachToRoot is true; otherwise root,
    // if present, only shapes the layout parameters.
    return ViewDataBinding.<ItemFormatBinding>inflateInternal(inflater, R.layout.item_format, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view without parent layout parameters.
    return ViewDataBinding.<ItemFormatBinding>inflateInternal(inflater, R.layout.item_format, null, false, component);
  }

  public static ItemFormatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFormatBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from item_format, since the layout id picks the concrete
    // class the cast expects.
    return (ItemFormatBinding)bind(component, view, R.layout.item_format);
  }
}
