/*
 * Typed holder for thirteen references from one layout, among them an ExoPlayer PlayerView, a
 * platform VideoView, a native ad template view and a nested rating dialog binding, plus static
 * factories that bind an existing view or inflate the layout. Every factory ends in
 * ViewDataBinding.bind or inflateInternal with the same layout integer and casts the result to
 * this type. The constructor sets every final field once from its arguments.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.google.android.exoplayer2.ui.PlayerView;

import company.librate.databinding.DialogRateIosBinding;

public abstract class FragmentDetailMyStoryBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cslMyStory;

  @NonNull
  public final FrameLayout frameAds;

  @NonNull
  public final TemplateViewMultiAds frameLayoutAdsNative;

  /**
   * icRateHistory is a nested binding from another package, not a view; its views are reached
   * through its own fields.
   */
  @NonNull
  public final DialogRateIosBinding icRateHistory;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final AppCompatImageView ivDetailOption;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Two video widgets coexist: videoView is an ExoPlayer PlayerView while videoViewNor is the
   * platform VideoView, so each takes different playback calls.
   */
  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final VideoView videoViewNor;

  /**
   * view and view2 are typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  public FragmentDetailMyStoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ConstraintLayout cslMyStory, FrameLayout frameAds,
      TemplateViewMultiAds frameLayoutAdsNative, DialogRateIosBinding icRateHistory,
      AppCompatImageView imageView, ImageView imgBack, AppCompatImageView ivDetailOption,
      RelativeLayout relativeLayout, PlayerView videoView, VideoView videoViewNor, View view,
      View view2) {
    // The local field count tells the base class how many observable slots a concrete subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.cslMyStory = cslMyStory;
    this.frameAds = frameAds;
    this.frameLayoutAdsNative = frameLayoutAdsNative;
    this.icRateHistory = icRateHistory;
    this.imageView = imageView;
    this.imgBack = imgBack;
    this.ivDetailOption = ivDetailOption;
    this.relativeLayout = relativeLayout;
    this.videoView = videoView;
    this.videoViewNor = videoViewNor;
    this.view = view;
    this.view2 = view2;
  }

  public static FragmentDetailMyStoryBinding bind(@NonNull View view) {
    // Without a component the default from DataBindingUtil is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailMyStoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for views from the layout this integer identifies; keep it equal to
    // the integer in both inflateInternal calls.
    return (FragmentDetailMyStoryBinding)bind(component, view, 2131558521);
  }

  @NonNull
  public static FragmentDetailMyStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDetailMyStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root supplies layout params only and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailMyStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDetailMyStoryBinding)inflateInternal(inflater, 2131558521, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDetailMyStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false give a detached view with no parent layout params applied.
    return (FragmentDetailMyStoryBinding)inflateInternal(inflater, 2131558521, null, false, component);
  }
}
