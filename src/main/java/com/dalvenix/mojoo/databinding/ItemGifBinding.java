/*
 * Exposes the views of the item_gif layout as typed fields: three AppCompatImageViews (gif,
 * ivError, watermark) and a ShimmerFrameLayout from the Facebook Shimmer library. Static inflate
 * and bind methods create the binding. Overloads without a component use DataBindingUtil's default
 * component and forward to overloads that pass the component and the layout id, which the library
 * uses to pick the concrete subclass. Every field is final and set once in the constructor.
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
import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ItemGifBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView gif;

  @NonNull
  public final AppCompatImageView ivError;

  /**
   * The concrete binding fills this from slot 0, making the shimmer layout the root that wraps the
   * other views.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final AppCompatImageView watermark;

  /**
   * Parameters come in the order gif, ivError, shimmer, watermark, which differs from the slot
   * order the subclass resolves.
   */
  public ItemGifBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView gif, AppCompatImageView ivError, ShimmerFrameLayout shimmer,
      AppCompatImageView watermark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gif = gif;
    this.ivError = ivError;
    this.shimmer = shimmer;
    this.watermark = watermark;
  }

  @NonNull
  public static ItemGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the view to root; otherwise it stays detached
    // and root only supplies layout parameters.
    return ViewDataBinding.<ItemGifBinding>inflateInternal(inflater, R.layout.item_gif, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null root gives no parent layout parameters to the new view.
    return ViewDataBinding.<ItemGifBinding>inflateInternal(inflater, R.layout.item_gif, null, false, component);
  }

  public static ItemGifBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGifBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_gif, because the layout id decides which
    // concrete class the library builds.
    return (ItemGifBinding)bind(component, view, R.layout.item_gif);
  }
}
