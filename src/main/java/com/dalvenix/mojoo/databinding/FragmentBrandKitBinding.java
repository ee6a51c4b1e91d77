/*
 * Exposes typed references to the views of one screen layout and offers static ways to obtain
 * them, either by wrapping a view that is already inflated or by inflating the layout anew. Every
 * bind and inflate overload ends in ViewDataBinding's bind or inflateInternal with one shared
 * layout integer, and the result is cast to this type. The fields are final and filled once by the
 * constructor, so callers read them but cannot reassign them.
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentBrandKitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAddColor;

  @NonNull
  public final AppCompatImageView ivAddLogo;

  /**
   * Unlike the other fields this is a nested binding for an included header layout, not a plain
   * view; its views are reached through its own fields.
   */
  @NonNull
  public final LayoutHeaderBinding llHeader;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final AppCompatTextView tvColor;

  @NonNull
  public final AppCompatTextView tvContent1;

  @NonNull
  public final AppCompatTextView tvContent2;

  @NonNull
  public final AppCompatTextView tvLogo;

  @NonNull
  public final AppCompatTextView tvSeeAllColor;

  @NonNull
  public final AppCompatTextView tvSeeAllLogo;

  public FragmentBrandKitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAddColor, AppCompatImageView ivAddLogo, LayoutHeaderBinding llHeader,
      RecyclerView rvColor, RecyclerView rvLogo, AppCompatTextView tvColor,
      AppCompatTextView tvContent1, AppCompatTextView tvContent2, AppCompatTextView tvLogo,
      AppCompatTextView tvSeeAllColor, AppCompatTextView tvSeeAllLogo) {
    // The local field count tells the base class how many observable slots the concrete subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddColor = ivAddColor;
    this.ivAddLogo = ivAddLogo;
    this.llHeader = llHeader;
    this.rvColor = rvColor;
    this.rvLogo = rvLogo;
    this.tvColor = tvColor;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvLogo = tvLogo;
    this.tvSeeAllColor = tvSeeAllColor;
    this.tvSeeAllLogo = tvSeeAllLogo;
  }

  public static FragmentBrandKitBinding bind(@NonNull View view) {
    // Without a component argument the process-wide default from DataBindingUtil is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrandKitBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when the view came from the layout this integer identifies; the same
    // integer appears in both inflateInternal calls below, and all three must stay equal.
    return (FragmentBrandKitBinding)bind(component, view, 2131558518);
  }

  @NonNull
  public static FragmentBrandKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBrandKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrandKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBrandKitBinding)inflateInternal(inflater, 2131558518, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBrandKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false creates the view unattached, so no parent layout params are applied
    // to it.
    return (FragmentBrandKitBinding)inflateInternal(inflater, 2131558518, null, false, component);
  }
}
