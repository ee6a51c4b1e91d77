/*
 * Gives typed access to the ad view inside the item_template_ads layout and the static entry
 * points that produce a binding for it. The inflate overloads build the layout from scratch. The
 * bind overloads wrap a view that was already inflated from that layout. Each overload without a
 * component argument fills in DataBindingUtil's default component, which is null unless one was
 * registered, and forwards to its deprecated twin that does the work.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;

public abstract class ItemTemplateAdsBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the view carrying the itemFrameAds id, so it is the
   * same object for the binding's whole life.
   */
  @NonNull
  public final TemplateViewMultiAds itemFrameAds;

  protected ItemTemplateAdsBinding(Object _bindingComponent, View _root, int _localFieldCount, TemplateViewMultiAds itemFrameAds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFrameAds = itemFrameAds;
  }

  @NonNull
  public static ItemTemplateAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The root only supplies layout parameters unless attachToRoot is true, in which case the
    // inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemplateAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the fixed layout id, so the returned binding always describes item_template_ads
    // whatever inflater is given.
    return ViewDataBinding.<ItemTemplateAdsBinding>inflateInternal(inflater, R.layout.item_template_ads, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTemplateAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTemplateAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<ItemTemplateAdsBinding>inflateInternal(inflater, R.layout.item_template_ads, null, false, component);
  }

  public static ItemTemplateAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTemplateAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding by the layout id, and the result is cast to this type.
    return (ItemTemplateAdsBinding)bind(component, view, R.layout.item_template_ads);
  }
}
