/*
 * Exposes the views of the fragment_my_stories layout: the rvStories list, the tvNoData text view
 * and the plain viewBrandKit view. A concrete subclass assigns them once through the protected
 * constructor. The inflate overloads create the tree from R.layout.fragment_my_stories. The bind
 * overloads wrap a tree that is already inflated. Each convenience overload forwards to a
 * deprecated one with DataBindingUtil.getDefaultComponent(), which then calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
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

public abstract class FragmentMyStoriesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvStories;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final View viewBrandKit;

  /**
   * The concrete subclass passes views that it has already located in _root. Each one is stored in
   * a final field, so a binding always points at one tree.
   */
  protected FragmentMyStoriesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvStories, AppCompatTextView tvNoData, View viewBrandKit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvStories = rvStories;
    this.tvNoData = tvNoData;
    this.viewBrandKit = viewBrandKit;
  }

  @NonNull
  public static FragmentMyStoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the new tree to root. With false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyStoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component argument is forwarded untouched. It may be null, which is what
    // getDefaultComponent returns when no default has been set.
    return ViewDataBinding.<FragmentMyStoriesBinding>inflateInternal(inflater, R.layout.fragment_my_stories, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyStoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the tree comes back detached and without parent layout parameters.
    return ViewDataBinding.<FragmentMyStoriesBinding>inflateInternal(inflater, R.layout.fragment_my_stories, null, false, component);
  }

  public static FragmentMyStoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyStoriesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class resolves the binding by the fragment_my_stories layout id. The cast holds
    // only for a view inflated from that layout.
    return (FragmentMyStoriesBinding)bind(component, view, R.layout.fragment_my_stories);
  }
}
