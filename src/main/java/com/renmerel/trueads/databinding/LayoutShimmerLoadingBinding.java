/*
 * Binds the shimmer placeholder layout that includes a media view. It holds a ShimmerFrameLayout
 * container, a title row, a body text, a media view and a title/body/icon ConstraintLayout, all
 * under a LinearLayout root. inflate builds layout_shimmer_loading detached and passes it to bind,
 * and ActivityMainBinding.bind also calls bind on the view under shimer_id. bind finds the five
 * children by id in order and throws NullPointerException naming the first missing one.
 */
package com.renmerel.trueads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.mojoo.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;

/**
 * Layout shimmer loading CÓ MEDIA
 */
@SuppressWarnings("unused") // Ignore library code in use warnings
public final class LayoutShimmerLoadingBinding implements ViewBinding {
  /**
   * LinearLayout root; bind casts the given view to this type.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView adBody;

  /**
   * MediaView found under ad_media_shinmmer, an id distinct from ad_media used in the native ad
   * layouts.
   */
  @NonNull public final MediaView adMediaShinmmer;

  @NonNull public final LinearLayout layoutTitleLoading;

  @NonNull public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull public final ConstraintLayout titleBodyIcon;

  private LayoutShimmerLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView adBody,
      @NonNull MediaView adMediaShinmmer, @NonNull LinearLayout layoutTitleLoading,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ConstraintLayout titleBodyIcon) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adMediaShinmmer = adMediaShinmmer;
    this.layoutTitleLoading = layoutTitleLoading;
    this.shimmerViewContainer = shimmerViewContainer;
    this.titleBodyIcon = titleBodyIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives only layout params; attaching is done by addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_shimmer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // A break out of this block leaves id holding the child that was not found.
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_media_shinmmer;
      MediaView adMediaShinmmer = ViewBindings.findChildViewById(rootView, id);
      if (adMediaShinmmer == null) {
        break missingId;
      }

      id = R.id.layout_title_loading;
      LinearLayout layoutTitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleLoading == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.title_body_icon;
      ConstraintLayout titleBodyIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleBodyIcon == null) {
        break missingId;
      }

      // The cast happens after the lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new LayoutShimmerLoadingBinding((LinearLayout) rootView, adBody, adMediaShinmmer,
          layoutTitleLoading, shimmerViewContainer, titleBodyIcon);
    }
    // Only a failed lookup gets here; the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
