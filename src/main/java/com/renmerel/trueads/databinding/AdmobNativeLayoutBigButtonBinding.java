/*
 * Gives typed access to an AdMob native ad layout whose root is a NativeAdView. Its children are
 * an app icon, headline, body, media view and call-to-action button, plus a LinearLayout and a
 * CardView container. inflate builds admob_native_layout_big_button and delegates to bind. bind
 * resolves the seven children by id in a fixed order and throws NullPointerException naming the
 * first absent id. getRoot returns the root typed as NativeAdView.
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
import androidx.viewbinding.ViewBindings;

import com.dalvenix.mojoo.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * View Binding class cho Layout Ads Button to
 */
@SuppressWarnings("unused") // Ignore library code in use warnings
public final class AdmobNativeLayoutBigButtonBinding implements ViewBinding {
  /**
   * The NativeAdView root; bind casts the passed view to this type.
   */
  @NonNull private final NativeAdView rootView;

  @NonNull public final ImageView adAppIcon;

  @NonNull public final TextView adBody;

  /**
   * Declared as AppCompatButton, so the view under ad_call_to_action must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull public final AppCompatButton adCallToAction;

  @NonNull public final TextView adHeadline;

  @NonNull public final MediaView adMedia;

  @NonNull public final LinearLayout layoutAdsNative;

  @NonNull public final CardView parentLayout;

  private AdmobNativeLayoutBigButtonBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull LinearLayout layoutAdsNative,
      @NonNull CardView parentLayout) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.layoutAdsNative = layoutAdsNative;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeLayoutBigButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeLayoutBigButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent true then adds the root with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.admob_native_layout_big_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeLayoutBigButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // The labeled block lets any failed lookup break out with id naming the missing child.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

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

      id = R.id.layout_ads_native;
      LinearLayout layoutAdsNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsNative == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The root cast runs last, after every child lookup succeeded, and throws ClassCastException
      // if the bound view is not a NativeAdView.
      return new AdmobNativeLayoutBigButtonBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, layoutAdsNative, parentLayout);
    }
    // getResourceName gives the full resource name of the id that failed, and that name goes into
    // the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
