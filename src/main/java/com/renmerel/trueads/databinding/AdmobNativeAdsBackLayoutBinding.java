/*
 * Binds the layout shown for the back/exit native ad: two buttons, a frame for the native ad, an
 * inner ad container, a transparent view and an exit text. Both inflate overloads inflate
 * admob_native_ads_back_layout detached and hand the root to bind. bind looks up each child by id
 * and throws NullPointerException naming the first id it cannot find. The root ConstraintLayout is
 * also the layoutAdsNativeBack field, so the two refer to one view.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.mojoo.R;

/**
 * View Binding class cho Layout ads native khi ng dng back
 */
@SuppressWarnings("unused") // Ignore library code in use warnings
public final class AdmobNativeAdsBackLayoutBinding implements ViewBinding {
  /**
   * Same object as layoutAdsNativeBack; this is what getRoot returns.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatButton btnExit;

  @NonNull public final AppCompatButton btnNoExit;

  @NonNull public final FrameLayout frAdsNativeBack;

  @NonNull public final ConstraintLayout layoutAdsNativeBack;

  @NonNull public final ConstraintLayout rlAds;

  /**
   * Typed as plain View, so any view class under rl_transparent satisfies the lookup.
   */
  @NonNull public final View rlTransparent;

  @NonNull public final TextView tvExit;

  private AdmobNativeAdsBackLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnExit,
      @NonNull AppCompatButton btnNoExit,
      @NonNull FrameLayout frAdsNativeBack,
      @NonNull ConstraintLayout layoutAdsNativeBack,
      @NonNull ConstraintLayout rlAds,
      @NonNull View rlTransparent,
      @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnNoExit = btnNoExit;
    this.frAdsNativeBack = frAdsNativeBack;
    this.layoutAdsNativeBack = layoutAdsNativeBack;
    this.rlAds = rlAds;
    this.rlTransparent = rlTransparent;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeAdsBackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeAdsBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root joins it only through addView when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.admob_native_ads_back_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeAdsBackLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // Each step stores its id before the lookup so a break leaves the failing id for the message
    // below; since lookups stop at the first failure, only one missing view is ever reported.
    missingId: {
      id = R.id.btn_exit;
      AppCompatButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_no_exit;
      AppCompatButton btnNoExit = ViewBindings.findChildViewById(rootView, id);
      if (btnNoExit == null) {
        break missingId;
      }

      id = R.id.fr_ads_native_back;
      FrameLayout frAdsNativeBack = ViewBindings.findChildViewById(rootView, id);
      if (frAdsNativeBack == null) {
        break missingId;
      }

      // No lookup for the root: it is cast directly, which throws ClassCastException when bind
      // gets a view of another type.
      ConstraintLayout layoutAdsNativeBack = (ConstraintLayout) rootView;

      id = R.id.rl_ads;
      ConstraintLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.rl_transparent;
      View rlTransparent = ViewBindings.findChildViewById(rootView, id);
      if (rlTransparent == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // The cast root fills both the rootView and layoutAdsNativeBack slots.
      return new AdmobNativeAdsBackLayoutBinding(layoutAdsNativeBack, btnExit, btnNoExit,
          frAdsNativeBack, layoutAdsNativeBack, rlAds, rlTransparent, tvExit);
    }
    // Only a break reaches here; a complete set of lookups returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
