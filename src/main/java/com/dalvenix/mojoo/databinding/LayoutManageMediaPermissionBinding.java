/*
 * Gives typed access to the single text view, tvManage, in
 * R.layout.layout_manage_media_permission, plus static factories. Two inflate overloads create a
 * new view tree: one takes an optional parent and an attach choice, the other builds it detached.
 * Both pass DataBindingUtil's default component to a deprecated overload that calls
 * ViewDataBinding.inflateInternal with the layout ID. The bind overloads wrap a view already
 * inflated from that layout.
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

import com.dalvenix.mojoo.R;

public abstract class LayoutManageMediaPermissionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvManage;

  /**
   * The count of locally observed fields is forwarded unchanged; the concrete subclass in this
   * package passes 0.
   */
  protected LayoutManageMediaPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvManage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvManage = tvManage;
  }

  @NonNull
  public static LayoutManageMediaPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutManageMediaPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutManageMediaPermissionBinding>inflateInternal(inflater, R.layout.layout_manage_media_permission, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutManageMediaPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutManageMediaPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutManageMediaPermissionBinding>inflateInternal(inflater, R.layout.layout_manage_media_permission, null, false, component);
  }

  public static LayoutManageMediaPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutManageMediaPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutManageMediaPermissionBinding)bind(component, view, R.layout.layout_manage_media_permission);
  }
}
