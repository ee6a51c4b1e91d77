/*
 * Exposes the two MaterialCardView children of item_color_round, cardB and cardView, as typed
 * final fields; the root layout is not exposed. The inflate overloads funnel into
 * ViewDataBinding.inflateInternal, and the bind overloads into ViewDataBinding.bind, all with
 * R.layout.item_color_round. The shorter forms first fill in
 * DataBindingUtil.getDefaultComponent(). ItemColorRoundBindingImpl calls the protected constructor
 * with the views it has located.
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
import com.google.android.material.card.MaterialCardView;

public abstract class ItemColorRoundBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardB;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Argument order matters: cardB comes first and cardView second, matching slots 1 and 2 that
   * ItemColorRoundBindingImpl passes.
   */
  protected ItemColorRoundBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView cardB, MaterialCardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardB = cardB;
    this.cardView = cardView;
  }

  @NonNull
  public static ItemColorRoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorRoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_color_round under the given parent. Whether the view is added to that parent
    // follows attachToRoot.
    return ViewDataBinding.<ItemColorRoundBinding>inflateInternal(inflater, R.layout.item_color_round, root, attachToRoot, component);
  }

  @NonNull
  public static ItemColorRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorRoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must place the returned root in a container itself.
    return ViewDataBinding.<ItemColorRoundBinding>inflateInternal(inflater, R.layout.item_color_round, null, false, component);
  }

  public static ItemColorRoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemColorRoundBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an item_color_round tree that is already inflated; component may be null.
    return (ItemColorRoundBinding)bind(component, view, R.layout.item_color_round);
  }
}
