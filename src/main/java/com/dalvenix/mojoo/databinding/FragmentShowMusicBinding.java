/*
 * Holds the music list screen's views, including the binding of an included header layout, as
 * final fields. Subclasses fill these fields once in their constructor. The inflate overloads
 * create a new fragment_show_music tree, and the bind overloads wrap an existing one. The
 * overloads without a component forward DataBindingUtil.getDefaultComponent() to their deprecated
 * twins.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class FragmentShowMusicBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslLoading;

  /**
   * A nested binding, not a view. The header's own views are reached through this object.
   */
  @NonNull
  public final LayoutHeaderBinding llHeader;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final RecyclerView rvMusicDevice;

  @NonNull
  public final AppCompatTextView tvNoMusic;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The implementation passes 1 for _localFieldCount, counting the header binding it observes.
   */
  protected FragmentShowMusicBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout cslLoading, LayoutHeaderBinding llHeader, RecyclerView rvMusic, RecyclerView rvMusicDevice, AppCompatTextView tvNoMusic, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslLoading = cslLoading;
    this.llHeader = llHeader;
    this.rvMusic = rvMusic;
    this.rvMusicDevice = rvMusicDevice;
    this.tvNoMusic = tvNoMusic;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentShowMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShowMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root gives layout params; the new tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentShowMusicBinding>inflateInternal(inflater, R.layout.fragment_show_music, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShowMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShowMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<FragmentShowMusicBinding>inflateInternal(inflater, R.layout.fragment_show_music, null, false, component);
  }

  public static FragmentShowMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShowMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_show_music layout, since that layout id selects the
    // binding class.
    return (FragmentShowMusicBinding)bind(component, view, R.layout.fragment_show_music);
  }
}
