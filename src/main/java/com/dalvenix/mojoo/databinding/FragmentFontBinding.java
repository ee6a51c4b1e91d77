/*
 * Gives typed access to seven views of the fragment_font layout: a RecyclerView, three text views
 * and three plain views. Instances come from an inflate overload, which builds the tree and the
 * binding together, or from bind on a tree that is already inflated. Overloads without a component
 * argument pass DataBindingUtil's default component on to the deprecated ones.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class FragmentFontBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final AppCompatTextView tvAll;

  @NonNull
  public final AppCompatTextView tvFavorite;

  @NonNull
  public final AppCompatTextView tvNoData;

  /**
   * vLogo, vSticker and viewClick are typed only as View, so callers get no subtype methods from
   * them without a cast.
   */
  @NonNull
  public final View vLogo;

  @NonNull
  public final View vSticker;

  @NonNull
  public final View viewClick;

  /**
   * The subclass passes views by position. Swapping two arguments of the same type, such as tvAll
   * and tvFavorite, would still compile but attach each view to the wrong field.
   */
  protected FragmentFontBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFont, AppCompatTextView tvAll, AppCompatTextView tvFavorite, AppCompatTextView tvNoData, View vLogo, View vSticker, View viewClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFont = rvFont;
    this.tvAll = tvAll;
    this.tvFavorite = tvFavorite;
    this.tvNoData = tvNoData;
    this.vLogo = vLogo;
    this.vSticker = vSticker;
    this.viewClick = viewClick;
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFontBinding>inflateInternal(inflater, R.layout.fragment_font, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned root carries no parent layout parameters until the caller adds
    // it somewhere.
    return ViewDataBinding.<FragmentFontBinding>inflateInternal(inflater, R.layout.fragment_font, null, false, component);
  }

  public static FragmentFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFontBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFontBinding)bind(component, view, R.layout.fragment_font);
  }
}
