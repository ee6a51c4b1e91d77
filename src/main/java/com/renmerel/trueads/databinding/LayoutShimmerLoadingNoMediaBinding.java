/*
 * Binds the shimmer placeholder layout without a media view. It has the same body text, title row,
 * ShimmerFrameLayout and title/body/icon container as LayoutShimmerLoadingBinding, but no
 * MediaView. The inflate overloads inflate layout_shimmer_loading_no_media detached and pass the
 * root to bind. bind looks up four children by id in order, throws NullPointerException naming the
 * first absent one, and requires a LinearLayout root.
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

/**
 * Layout shimmer loading KHÔNG CÓ MEDIA
 */
@SuppressWarnings("unused") // Ignore library code in use warnings
public final class LayoutShimmerLoadingNoMediaBinding implements ViewBinding {
  /**
   * Root view returned by getRoot.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView adBody;

  @NonNull public final LinearLayout layoutTitleLoading;

  @NonNull public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull public final ConstraintLayout titleBodyIcon;

  private LayoutShimmerLoadingNoMediaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adBody, @NonNull LinearLayout layoutTitleLoading,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ConstraintLayout titleBodyIcon) {
    this.rootView = rootView;
    this.adBody = adBody;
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
  public static LayoutShimmerLoadingNoMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerLoadingNoMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true adds the root and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_shimmer_loading_no_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerLoadingNoMediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // id is set before each lookup, so a break leaves the missing child's id for the error.
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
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

      // The root cast throws ClassCastException if the view is not a LinearLayout.
      return new LayoutShimmerLoadingNoMediaBinding((LinearLayout) rootView, adBody,
          layoutTitleLoading, shimmerViewContainer, titleBodyIcon);
    }
    // Reached only by break; getResourceName names the missing id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
