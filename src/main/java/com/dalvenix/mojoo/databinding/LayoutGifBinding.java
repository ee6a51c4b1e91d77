/*
 * Typed view holder for layout_gif. It exposes a text button, two RecyclerViews, two
 * ConstraintLayout Groups and a ConstraintLayout as final fields. The constructor only stores the
 * views it is handed. The static inflate and bind overloads supply the layout id and, if needed,
 * the default component, then route to ViewDataBinding, which produces the concrete binding for
 * this layout.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class LayoutGifBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnLoadGif;

  @NonNull
  public final RecyclerView gifsGridView;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to every view it references, so one
   * call shows or hides that whole set.
   */
  @NonNull
  public final Group groupNoInternet;

  /**
   * Also a Group. It and groupNoInternet each control their own referenced views, so their
   * visibilities are set independently.
   */
  @NonNull
  public final Group groupShowGif;

  @NonNull
  public final ConstraintLayout rlProgressBar;

  @NonNull
  public final RecyclerView rvGifCategory;

  /**
   * Arguments are stored exactly as received. Two RecyclerViews and two Groups share types, so
   * passing either pair in swapped order would compile but wire the wrong views.
   */
  protected LayoutGifBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView btnLoadGif, RecyclerView gifsGridView, Group groupNoInternet, Group groupShowGif, ConstraintLayout rlProgressBar, RecyclerView rvGifCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoadGif = btnLoadGif;
    this.gifsGridView = gifsGridView;
    this.groupNoInternet = groupNoInternet;
    this.groupShowGif = groupShowGif;
    this.rlProgressBar = rlProgressBar;
    this.rvGifCategory = rvGifCategory;
  }

  @NonNull
  public static LayoutGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root. Otherwise root only lends layout parameters.
    return ViewDataBinding.<LayoutGifBinding>inflateInternal(inflater, R.layout.layout_gif, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<LayoutGifBinding>inflateInternal(inflater, R.layout.layout_gif, null, false, component);
  }

  public static LayoutGifBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGifBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from layout_gif.
    return (LayoutGifBinding)bind(component, view, R.layout.layout_gif);
  }
}
