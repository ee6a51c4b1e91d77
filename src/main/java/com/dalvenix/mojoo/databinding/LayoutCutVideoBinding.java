/*
 * Typed entry point for the layout_cut_video layout, which exposes no child views, so callers work
 * only with getRoot(). inflate creates the tree from that resource through inflateInternal, and
 * bind wraps a tree already inflated. The overloads without a component hand
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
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

public abstract class LayoutCutVideoBinding extends ViewDataBinding {
  protected LayoutCutVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutCutVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCutVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root receives the new view only when attachToRoot is true; otherwise it only shapes the
    // LayoutParams.
    return ViewDataBinding.<LayoutCutVideoBinding>inflateInternal(inflater, R.layout.layout_cut_video, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCutVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are dropped when it is inflated.
    return ViewDataBinding.<LayoutCutVideoBinding>inflateInternal(inflater, R.layout.layout_cut_video, null, false, component);
  }

  public static LayoutCutVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCutVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of this layout.
    return (LayoutCutVideoBinding)bind(component, view, R.layout.layout_cut_video);
  }
}
