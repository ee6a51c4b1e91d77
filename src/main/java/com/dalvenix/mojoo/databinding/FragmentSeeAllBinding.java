/*
 * Declares the bound parts of the fragment_see_all layout: llHeader, which is a nested
 * LayoutHeaderBinding rather than a view, a TabLayout and the vpMusic ViewPager. A concrete
 * subclass passes them to the protected constructor. The static inflate overloads create a tree
 * from R.layout.fragment_see_all. The bind overloads attach to an existing tree. Every overload
 * without a component forwards DataBindingUtil's default component to its deprecated twin.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalvenix.mojoo.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentSeeAllBinding extends ViewDataBinding {
  @NonNull
  public final LayoutHeaderBinding llHeader;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager vpMusic;

  /**
   * llHeader arrives as a binding object, so a caller reaches the header's views through llHeader
   * rather than through a view field on this class.
   */
  protected FragmentSeeAllBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutHeaderBinding llHeader, TabLayout tabs, ViewPager vpMusic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHeader = llHeader;
    this.tabs = tabs;
    this.vpMusic = vpMusic;
  }

  @NonNull
  public static FragmentSeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the tree is added to root. Otherwise root
    // only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component, which may be null, goes to inflateInternal with the fragment_see_all layout
    // id.
    return ViewDataBinding.<FragmentSeeAllBinding>inflateInternal(inflater, R.layout.fragment_see_all, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false returns a detached root.
    return ViewDataBinding.<FragmentSeeAllBinding>inflateInternal(inflater, R.layout.fragment_see_all, null, false, component);
  }

  public static FragmentSeeAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSeeAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is chosen by the fragment_see_all layout id. The cast requires the view to
    // come from that layout.
    return (FragmentSeeAllBinding)bind(component, view, R.layout.fragment_see_all);
  }
}
