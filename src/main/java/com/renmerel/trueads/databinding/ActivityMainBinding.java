/*
 * Wraps the main screen's inflated layout with typed references to a banner container, three
 * buttons, an AdMob template native view, a Facebook native ad layout and a nested shimmer loading
 * binding. Both inflate overloads inflate activity_main and end in bind, and callers may also call
 * bind directly on an existing view tree. bind resolves every child by id and throws at the first
 * one that is absent, so a returned instance has all fields set. The root itself is reachable
 * twice, through getRoot and through layoutMain.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.mojoo.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;

/** View Binding class cho Activity main */
@SuppressWarnings("unused") // Ignore library code in use warnings
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree; the same ConstraintLayout object is also stored in layoutMain.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FrameLayout bannerContainer;

  @NonNull public final Button btnNextActivity;

  @NonNull public final Button btnShowAds;

  @NonNull public final Button btnShowReward;

  @NonNull public final TemplateView frameLayoutAdsNative;

  @NonNull public final NativeAdLayout frameLayoutAdsNativeFacebook;

  @NonNull public final ConstraintLayout layoutMain;

  /**
   * Binding for the included shimmer layout, built by LayoutShimmerLoadingBinding.bind over the
   * child found under shimer_id.
   */
  @NonNull public final LayoutShimmerLoadingBinding shimerId;

  private ActivityMainBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer,
      @NonNull Button btnNextActivity,
      @NonNull Button btnShowAds,
      @NonNull Button btnShowReward,
      @NonNull TemplateView frameLayoutAdsNative,
      @NonNull NativeAdLayout frameLayoutAdsNativeFacebook,
      @NonNull ConstraintLayout layoutMain,
      @NonNull LayoutShimmerLoadingBinding shimerId) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnNextActivity = btnNextActivity;
    this.btnShowAds = btnShowAds;
    this.btnShowReward = btnShowReward;
    this.frameLayoutAdsNative = frameLayoutAdsNative;
    this.frameLayoutAdsNativeFacebook = frameLayoutAdsNativeFacebook;
    this.layoutMain = layoutMain;
    this.shimerId = shimerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached until the explicit addView below; attachToParent true therefore needs a non-null
    // parent for addView to work.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id being searched for,
    // which the error message below then names.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_next_activity;
      Button btnNextActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnNextActivity == null) {
        break missingId;
      }

      id = R.id.btn_show_ads;
      Button btnShowAds = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAds == null) {
        break missingId;
      }

      id = R.id.btn_show_reward;
      Button btnShowReward = ViewBindings.findChildViewById(rootView, id);
      if (btnShowReward == null) {
        break missingId;
      }

      id = R.id.frame_layout_ads_native;
      TemplateView frameLayoutAdsNative = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAdsNative == null) {
        break missingId;
      }

      id = R.id.frame_layout_ads_native_facebook;
      NativeAdLayout frameLayoutAdsNativeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAdsNativeFacebook == null) {
        break missingId;
      }

      // The root is taken as layoutMain itself rather than looked up, so bind throws
      // ClassCastException if the given view is not a ConstraintLayout.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.shimer_id;
      View shimerId = ViewBindings.findChildViewById(rootView, id);
      if (shimerId == null) {
        break missingId;
      }
      // The nested bind does its own lookups and can throw the same missing-view error for ids
      // inside the shimmer layout.
      LayoutShimmerLoadingBinding binding_shimerId = LayoutShimmerLoadingBinding.bind(shimerId);

      // layoutMain is passed twice, once as rootView and once as the layoutMain field.
      return new ActivityMainBinding(layoutMain, bannerContainer, btnNextActivity, btnShowAds,
          btnShowReward, frameLayoutAdsNative, frameLayoutAdsNativeFacebook, layoutMain,
          binding_shimerId);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
