/*
 * Binds admob_native_layout_small_button_circle, an AdMob native ad layout rooted at a
 * NativeAdView. Its children are a headline, body, media view, call-to-action button, a circular
 * icon and two LinearLayout groups. The inflate overloads inflate the layout detached and call
 * bind. bind finds the seven children by id one after another and throws NullPointerException with
 * the name of the first id that has no match. The root is cast to NativeAdView only after all
 * lookups pass.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.mojoo.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renmerel.view.circle.CircleImageView;

/**
 * View binding cho layout admob_native_layout_small_button_circle.xml
 */
@SuppressWarnings("unused") // Ignore library code in use warnings
public final class AdmobNativeLayoutSmallButtonCircleBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as NativeAdView.
   */
  @NonNull private final NativeAdView rootView;

  @NonNull public final TextView adBody;

  @NonNull public final AppCompatButton adCallToAction;

  @NonNull public final TextView adHeadline;

  @NonNull public final MediaView adMedia;

  /**
   * Circular image view found by the icon id during bind.
   */
  @NonNull public final CircleImageView icon;

  @NonNull public final LinearLayout layoutAdsNative;

  /**
   * Container found under layout_text_ads, separate from layoutAdsNative.
   */
  @NonNull public final LinearLayout layoutTextAds;

  private AdmobNativeLayoutSmallButtonCircleBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adBody, @NonNull AppCompatButton adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMedia, @NonNull CircleImageView icon,
      @NonNull LinearLayout layoutAdsNative, @NonNull LinearLayout layoutTextAds) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.icon = icon;
    this.layoutAdsNative = layoutAdsNative;
    this.layoutTextAds = layoutTextAds;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeLayoutSmallButtonCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeLayoutSmallButtonCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attach false, the inflater only derives layout params;
    // attachToParent true adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.admob_native_layout_small_button_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeLayoutSmallButtonCircleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // Each step sets id before the lookup, so a break out of this block leaves the id of the first
    // missing child for the message.
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = androidx.media.R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_ads_native;
      LinearLayout layoutAdsNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsNative == null) {
        break missingId;
      }

      id = R.id.layout_text_ads;
      LinearLayout layoutTextAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextAds == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed to bind is not a NativeAdView.
      return new AdmobNativeLayoutSmallButtonCircleBinding((NativeAdView) rootView, adBody,
          adCallToAction, adHeadline, adMedia, icon, layoutAdsNative, layoutTextAds);
    }
    // Only reached by break; getResourceName renders the failing id as its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
