/*
 * Gives typed access to the three text views of the dialog_media_chosen_permission layout. A
 * caller either inflates that layout through an inflate overload, which builds the view tree and
 * its binding together, or calls bind on a tree that is already inflated. Overloads without a
 * component argument pass DataBindingUtil's default component to their deprecated siblings, which
 * do the work.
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

public abstract class DialogMediaChosenPermissionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvChangeSettings;

  @NonNull
  public final AppCompatTextView tvSelectMorePhotos;

  /**
   * The subclass supplies the views it found in the tree in the order cancel, change settings,
   * select more photos. The fields are final, so they never change afterwards.
   */
  protected DialogMediaChosenPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvCancel, AppCompatTextView tvChangeSettings, AppCompatTextView tvSelectMorePhotos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvChangeSettings = tvChangeSettings;
    this.tvSelectMorePhotos = tvSelectMorePhotos;
  }

  @NonNull
  public static DialogMediaChosenPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root may be null and only lends layout parameters; with true, the
    // new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMediaChosenPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMediaChosenPermissionBinding>inflateInternal(inflater, R.layout.dialog_media_chosen_permission, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMediaChosenPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMediaChosenPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<DialogMediaChosenPermissionBinding>inflateInternal(inflater, R.layout.dialog_media_chosen_permission, null, false, component);
  }

  public static DialogMediaChosenPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMediaChosenPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build, so view should be the root of a
    // dialog_media_chosen_permission tree.
    return (DialogMediaChosenPermissionBinding)bind(component, view, R.layout.dialog_media_chosen_permission);
  }
}
