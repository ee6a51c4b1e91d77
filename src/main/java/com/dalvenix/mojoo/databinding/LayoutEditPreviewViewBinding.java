/*
 * Exposes the four id-bearing views of layout_edit_preview_view as final fields and provides
 * static factories for them. The inflate overloads create the views from the layout, while the
 * bind overloads wrap a root that already exists. Both go through ViewDataBinding, which builds
 * the concrete subclass and passes the located views to the protected constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class LayoutEditPreviewViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgCancel;

  @NonNull
  public final LinearLayout llProgressPreview;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBack;

  @NonNull
  public final View viewNext;

  /**
   * Each field is set once here and keeps that view for the life of the binding.
   */
  protected LayoutEditPreviewViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imgCancel, LinearLayout llProgressPreview, View viewBack, View viewNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCancel = imgCancel;
    this.llProgressPreview = llProgressPreview;
    this.viewBack = viewBack;
    this.viewNext = viewNext;
  }

  @NonNull
  public static LayoutEditPreviewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the application-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditPreviewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_edit_preview_view, optionally into root, and returns the binding for its top
    // view.
    return ViewDataBinding.<LayoutEditPreviewViewBinding>inflateInternal(inflater, R.layout.layout_edit_preview_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent: the views are not attached and no parent layout params are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditPreviewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditPreviewViewBinding>inflateInternal(inflater, R.layout.layout_edit_preview_view, null, false, component);
  }

  /**
   * view is expected to be the root of this layout.
   */
  public static LayoutEditPreviewViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditPreviewViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEditPreviewViewBinding)bind(component, view, R.layout.layout_edit_preview_view);
  }
}
