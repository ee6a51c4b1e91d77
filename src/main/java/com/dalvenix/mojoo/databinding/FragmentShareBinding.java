/*
 * Holds the share screen's twelve views as final fields, filled once by a subclass constructor.
 * The inflate overloads create a fresh fragment_share tree through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view that was already inflated from
 * that layout. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated twin, so both paths end in
 * the same library call. The img* fields are typed TextView, not image views.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;

public abstract class FragmentShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView imgBack;

  @NonNull
  public final TextView imgHome;

  @NonNull
  public final TextView imgShareFb;

  @NonNull
  public final TextView imgShareInsta;

  @NonNull
  public final TextView imgShareMore;

  @NonNull
  public final TextView imgShareTiktok;

  @NonNull
  public final TextView imgShareTwitter;

  @NonNull
  public final TextView imgShareWhatsapp;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final RecyclerView rcvImage;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final VideoView videoView;

  /**
   * _localFieldCount is how many observable objects the subclass tracks; the share implementation
   * passes 0. The view arguments must arrive in the declared field order, since each is stored by
   * position.
   */
  protected FragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView imgBack, TextView imgHome, TextView imgShareFb, TextView imgShareInsta, TextView imgShareMore, TextView imgShareTiktok, TextView imgShareTwitter, TextView imgShareWhatsapp, LinearLayout layoutShare, RecyclerView rcvImage, TextView tvShareTo, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgHome = imgHome;
    this.imgShareFb = imgShareFb;
    this.imgShareInsta = imgShareInsta;
    this.imgShareMore = imgShareMore;
    this.imgShareTiktok = imgShareTiktok;
    this.imgShareTwitter = imgShareTwitter;
    this.imgShareWhatsapp = imgShareWhatsapp;
    this.layoutShare = layoutShare;
    this.rcvImage = rcvImage;
    this.tvShareTo = tvShareTo;
    this.videoView = videoView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params. With attachToRoot true, the new
    // view is also added to root.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, R.layout.fragment_share, null, false, component);
  }

  public static FragmentShareBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_share layout. The layout id tells the library which
    // binding class to build, and the result is cast to this type.
    return (FragmentShareBinding)bind(component, view, R.layout.fragment_share);
  }
}
