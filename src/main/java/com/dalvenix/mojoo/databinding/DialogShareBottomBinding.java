/*
 * Holds final, typed references to nine views of one layout, plus the static factories that
 * inflate it or wrap an existing view. All inflate and bind overloads end in ViewDataBinding with
 * one shared constant. The subclass sets the fields once in the constructor. The root view has no
 * field here; the subclass keeps it privately.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogShareBottomBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgCancelShare;

  /**
   * The share entries use AppCompatTextView, not an image type, so code expecting an ImageView
   * here will not compile.
   */
  @NonNull
  public final AppCompatTextView imgShareFb;

  @NonNull
  public final AppCompatTextView imgShareInsta;

  @NonNull
  public final AppCompatTextView imgShareTiktok;

  @NonNull
  public final AppCompatTextView imgShareTwitter;

  @NonNull
  public final AppCompatTextView imgShareVideo;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat3;

  @NonNull
  public final AppCompatTextView tvShareWith;

  @NonNull
  public final AppCompatTextView tvWhatApp;

  /**
   * Parameter order must match the bindings slots the subclass passes; most parameters share
   * AppCompatTextView, so a swapped pair compiles but wires the wrong view.
   */
  public DialogShareBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgCancelShare, AppCompatTextView imgShareFb,
      AppCompatTextView imgShareInsta, AppCompatTextView imgShareTiktok,
      AppCompatTextView imgShareTwitter, AppCompatTextView imgShareVideo,
      LinearLayoutCompat linearLayoutCompat3, AppCompatTextView tvShareWith,
      AppCompatTextView tvWhatApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCancelShare = imgCancelShare;
    this.imgShareFb = imgShareFb;
    this.imgShareInsta = imgShareInsta;
    this.imgShareTiktok = imgShareTiktok;
    this.imgShareTwitter = imgShareTwitter;
    this.imgShareVideo = imgShareVideo;
    this.linearLayoutCompat3 = linearLayoutCompat3;
    this.tvShareWith = tvShareWith;
    this.tvWhatApp = tvWhatApp;
  }

  @NonNull
  public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same constant as the other inflate overload and both bind overloads; they must stay equal so
    // inflating and binding agree on the layout.
    return ViewDataBinding.<DialogShareBottomBinding>inflateInternal(inflater, 2131558501, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root that the caller must place itself.
    return ViewDataBinding.<DialogShareBottomBinding>inflateInternal(inflater, 2131558501, null, false, component);
  }

  public static DialogShareBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding that bind returns to this type.
    return (DialogShareBottomBinding)bind(component, view, 2131558501);
  }
}
