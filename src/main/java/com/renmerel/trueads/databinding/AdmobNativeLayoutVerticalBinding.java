/*
 * View binding for the vertical native ad layout, rooted in a NativeAdView and holding ten child
 * views found by id. Both inflate overloads build the tree from
 * R.layout.admob_native_layout_vertical and pass it to bind. bind checks each required id in turn
 * and stops at the first absent one, reporting it by resource name in a NullPointerException. A
 * binding is returned only when every lookup succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.mojoo.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdmobNativeLayoutVerticalBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the root passed to bind must really be a NativeAdView, because bind
   * casts it to that type.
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

  /**
   * Unlike the small-button layout, this container is a ConstraintLayout, so the layout file must
   * declare it with that type or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutAdsNative;

  @NonNull
  public final LinearLayout layoutCallAction;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final ConstraintLayout titleBodyIcon;

  private AdmobNativeLayoutVerticalBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull ConstraintLayout layoutAdsNative,
      @NonNull LinearLayout layoutCallAction, @NonNull LinearLayout layoutTitle,
      @NonNull CardView parentLayout, @NonNull ConstraintLayout titleBodyIcon) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.layoutAdsNative = layoutAdsNative;
    this.layoutCallAction = layoutCallAction;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.titleBodyIcon = titleBodyIcon;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeLayoutVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached view with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeLayoutVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; false here keeps the inflater
    // from attaching the view, and the explicit addView below attaches it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.admob_native_layout_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeLayoutVerticalBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Lookups run in a fixed order, so with two ids missing, only the earlier one, for example
    // ad_body before ad_media, is named in the error.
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
      // The lookup's return type follows the declared variable, so a view of the wrong class with
      // this id throws a ClassCastException here instead of reaching the missing-id error.
      ConstraintLayout layoutAdsNative = rootView.findViewById(id);
      if (layoutAdsNative == null) {
        break missingId;
      }

      id = R.id.layout_call_action;
      LinearLayout layoutCallAction = rootView.findViewById(id);
      if (layoutCallAction == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      CardView parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.title_body_icon;
      ConstraintLayout titleBodyIcon = rootView.findViewById(id);
      if (titleBodyIcon == null) {
        break missingId;
      }

      // Two ConstraintLayouts and two LinearLayouts are passed, so their order must match the
      // constructor's exactly or fields would be swapped without any error.
      return new AdmobNativeLayoutVerticalBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, layoutAdsNative, layoutCallAction, layoutTitle,
          parentLayout, titleBodyIcon);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
