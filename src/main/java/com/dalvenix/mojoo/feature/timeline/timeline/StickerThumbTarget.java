/*
 * Glide target for sticker thumbnails loaded from a template_thumb file or a plain path; it hands
 * the bitmap to a ViewSticker.
 */
package com.dalvenix.mojoo.feature.timeline.timeline;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewSticker;

public final class StickerThumbTarget extends CustomTarget {
   /**
    * The sticker row that receives the bitmap; fixed for the life of this target.
    */
   public final ViewSticker sticker;

   public StickerThumbTarget(ViewSticker viewSticker) {
      sticker = viewSticker;
   }

   /**
    * A cleared load leaves the sticker's current thumbnail in place.
    */
   @Override
   public final void onLoadCleared(@Nullable Drawable placeholder) {
   }

   @Override
   public final void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
      Bitmap bitmap = (Bitmap) resource;
      // The cast assumes an asBitmap request, as loadThumbSticker builds it; no invalidate
      // follows.
      sticker.setBitmapThumb(bitmap);
   }
}
