/*
 * Holds direct references to six views of the audio item layout: the download, pause and play
 * image views, and three text views. Static factories either inflate R.layout.item_audio or wrap
 * an existing view. The overloads without a component fetch DataBindingUtil.getDefaultComponent()
 * and delegate to the @Deprecated overloads, which call ViewDataBinding.inflateInternal or the
 * base bind with this layout id. The concrete subclass sets all six final fields once, through the
 * protected constructor.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvenix.mojoo.R;

public abstract class ItemAudioBinding extends ViewDataBinding {
  /**
   * Public final handles let callers update these views directly without a view lookup.
   */
  @NonNull
  public final AppCompatImageView imgDownload;

  @NonNull
  public final AppCompatImageView imgPause;

  @NonNull
  public final AppCompatImageView imgPlay;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvUse;

  /**
   * Parameter order must match the subclass's casts: the three image views first, then the three
   * text views.
   */
  protected ItemAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imgDownload, AppCompatImageView imgPause, AppCompatImageView imgPlay, AppCompatTextView tvName, AppCompatTextView tvTime, AppCompatTextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDownload = imgDownload;
    this.imgPause = imgPause;
    this.imgPlay = imgPlay;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUse = tvUse;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflated tree is added to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ItemAudioBinding>inflateInternal(inflater, R.layout.item_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the returned root unattached; the caller places getRoot()
    // itself.
    return ViewDataBinding.<ItemAudioBinding>inflateInternal(inflater, R.layout.item_audio, null, false, component);
  }

  public static ItemAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_audio; the base bind looks the binding up
    // by this layout id.
    return (ItemAudioBinding)bind(component, view, R.layout.item_audio);
  }
}
