/*
 * Inflates the second screen's layout and binds its ConstraintLayout root to three child views: a
 * button, a template view for one native ad and a native ad layout for a banner ad. inflate
 * creates the tree and calls bind. bind checks the three ids in order and throws on the first one
 * missing, so callers get a binding with all references set.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.mojoo.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;

public final class SecondActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowAdsSecond;

  @NonNull
  public final TemplateView frameLayoutAdsNative3;

  /**
   * Typed as the ad library's NativeAdLayout, so the layout must declare that exact view class
   * under this id.
   */
  @NonNull
  public final NativeAdLayout frameLayoutAdsNativeBanner;

  private SecondActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShowAdsSecond, @NonNull TemplateView frameLayoutAdsNative3,
      @NonNull NativeAdLayout frameLayoutAdsNativeBanner) {
    this.rootView = rootView;
    this.btnShowAdsSecond = btnShowAdsSecond;
    this.frameLayoutAdsNative3 = frameLayoutAdsNative3;
    this.frameLayoutAdsNativeBanner = frameLayoutAdsNativeBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so the inflated layout is what gets bound.
    // A parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.second_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondActivityBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_show_ads_second;
      // Returns null if no descendant has the id, which sends control past the block with id left
      // at this value.
      Button btnShowAdsSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAdsSecond == null) {
        break missingId;
      }

      id = R.id.frame_layout_ads_native3;
      TemplateView frameLayoutAdsNative3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAdsNative3 == null) {
        break missingId;
      }

      id = R.id.frame_layout_ads_native_banner;
      NativeAdLayout frameLayoutAdsNativeBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAdsNativeBanner == null) {
        break missingId;
      }

      // This is reached only when all three views exist. Casting the root assumes the layout's top
      // element is a ConstraintLayout.
      return new SecondActivityBinding((ConstraintLayout) rootView, btnShowAdsSecond,
          frameLayoutAdsNative3, frameLayoutAdsNativeBanner);
    }
    // For example, a missing banner container leaves id as R.id.frame_layout_ads_native_banner,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
