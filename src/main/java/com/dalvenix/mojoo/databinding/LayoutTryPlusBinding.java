/*
 * Exposes the card, banner image and three text views of layout_try_plus as final fields and
 * supplies static inflate and bind factories. The overloads without a component look up
 * DataBindingUtil's default component and delegate. The ones with a component inflate or bind
 * R.layout.layout_try_plus and cast the result to this type, so all four inflate paths share one
 * layout id.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutTryPlusBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ImageView ivBannerPro;

  @NonNull
  public final TextView tvTryPlus;

  @NonNull
  public final TextView tvUnlockAll;

  @NonNull
  public final TextView tvUnlockContent;

  /**
   * Stores the views a subclass has already found. The three TextView arguments are matched by
   * position, so their order decides which field gets which view.
   */
  public LayoutTryPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvMain, ImageView ivBannerPro, TextView tvTryPlus, TextView tvUnlockAll,
      TextView tvUnlockContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvMain = cvMain;
    this.ivBannerPro = ivBannerPro;
    this.tvTryPlus = tvTryPlus;
    this.tvUnlockAll = tvUnlockAll;
    this.tvUnlockContent = tvUnlockContent;
  }

  @NonNull
  public static LayoutTryPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTryPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflation is detached, with no parent and no attach, so the caller must add the root to a
    // container.
    return (LayoutTryPlusBinding) ViewDataBinding.inflateInternal(inflater, com.dalvenix.mojoo.R.layout.layout_try_plus, null, false, component);
  }

  @NonNull
  public static LayoutTryPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTryPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot takes effect only when root is non-null.
    return (LayoutTryPlusBinding) ViewDataBinding.inflateInternal(inflater, com.dalvenix.mojoo.R.layout.layout_try_plus, root, attachToRoot, component);
  }

  public static LayoutTryPlusBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTryPlusBinding bind(@NonNull View view, @Nullable Object component) {
    // This works only on a view inflated from layout_try_plus; otherwise the cast does not hold.
    return (LayoutTryPlusBinding)bind(component, view, com.dalvenix.mojoo.R.layout.layout_try_plus);
  }
}
