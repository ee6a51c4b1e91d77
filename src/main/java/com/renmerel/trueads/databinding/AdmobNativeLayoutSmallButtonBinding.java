/*
 * View binding for the small native ad layout with a button, whose root is a NativeAdView. It
 * holds eight child views found by id. inflate builds the view tree from
 * R.layout.admob_native_layout_small_button and hands it to bind. bind looks up each required
 * child in a fixed order and either returns a populated binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.mojoo.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdmobNativeLayoutSmallButtonBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to NativeAdView, so any other root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final AppCompatButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final LinearLayout layoutAdsNative;

  @NonNull
  public final LinearLayout layoutTextAds;

  @NonNull
  public final CardView parentLayout;

  private AdmobNativeLayoutSmallButtonBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull LinearLayout layoutAdsNative,
      @NonNull LinearLayout layoutTextAds, @NonNull CardView parentLayout) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.layoutAdsNative = layoutAdsNative;
    this.layoutTextAds = layoutTextAds;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeLayoutSmallButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means the returned root has no layout params from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeLayoutSmallButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done separately below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.admob_native_layout_small_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeLayoutSmallButtonBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Any break leaves this block with id still set to the lookup that failed, so control reaches
    // the error code below only on a missing view; the return inside is the only way out when all
    // eight are found.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.layout_ads_native;
      LinearLayout layoutAdsNative = rootView.findViewById(id);
      if (layoutAdsNative == null) {
        break missingId;
      }

      id = R.id.layout_text_ads;
      LinearLayout layoutTextAds = rootView.findViewById(id);
      if (layoutTextAds == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      CardView parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      // The order of the arguments must match the constructor's parameters, since several share a
      // type, for example the two LinearLayouts.
      return new AdmobNativeLayoutSmallButtonBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, layoutAdsNative, layoutTextAds, parentLayout);
    }
    // getResourceName turns the numeric id into its resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
