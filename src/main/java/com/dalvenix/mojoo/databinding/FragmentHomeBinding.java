/*
 * Gives typed access to five views of the fragment_home layout: a progress bar, a loading
 * container, two RecyclerViews and a no-data text view. The inflate overloads create the tree and
 * the binding in one step, and bind wraps an existing tree. Overloads without a component argument
 * hand DataBindingUtil's default component to the deprecated ones that do the work.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final ConstraintLayout cslLoading;

  @NonNull
  public final RecyclerView rcvCategoryTemplate;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final AppCompatTextView tvNoData;

  /**
   * The two RecyclerView arguments share a type, so passing rcvCategoryTemplate and rvCategory in
   * swapped order would compile and attach each list to the other field.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar animationView, ConstraintLayout cslLoading, RecyclerView rcvCategoryTemplate, RecyclerView rvCategory, AppCompatTextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.cslLoading = cslLoading;
    this.rcvCategoryTemplate = rcvCategoryTemplate;
    this.rvCategory = rvCategory;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a fragment_home tree, because bind picks the binding
    // by that layout id.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
