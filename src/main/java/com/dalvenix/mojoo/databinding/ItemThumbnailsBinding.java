/*
 * Gives typed access to the single image view in the item_thumbnails layout and the static ways to
 * get a binding for it. inflate builds the layout, and bind wraps a view tree that already came
 * from it. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated versions that call into ViewDataBinding.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemThumbnailsBinding extends ViewDataBinding {
  /**
   * The view with the thumbnails id, assigned once by the subclass constructor.
   */
  @NonNull
  public final AppCompatImageView thumbnails;

  protected ItemThumbnailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView thumbnails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnails = thumbnails;
  }

  @NonNull
  public static ItemThumbnailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is only a source of layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThumbnailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the binding always matches item_thumbnails.
    return ViewDataBinding.<ItemThumbnailsBinding>inflateInternal(inflater, R.layout.item_thumbnails, root, attachToRoot, component);
  }

  @NonNull
  public static ItemThumbnailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThumbnailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and unattached.
    return ViewDataBinding.<ItemThumbnailsBinding>inflateInternal(inflater, R.layout.item_thumbnails, null, false, component);
  }

  public static ItemThumbnailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemThumbnailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id and casts it to this type.
    return (ItemThumbnailsBinding)bind(component, view, R.layout.item_thumbnails);
  }
}
