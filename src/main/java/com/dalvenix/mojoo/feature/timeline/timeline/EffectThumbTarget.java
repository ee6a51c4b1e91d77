/*
 * Glide target that hands a loaded thumbnail bitmap to a ViewMediaEffect and redraws that view.
 */
package com.dalvenix.mojoo.feature.timeline.timeline;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewMediaEffect;

public final class EffectThumbTarget extends CustomTarget {
   public final ViewMediaEffect effect;

   public EffectThumbTarget(ViewMediaEffect viewMediaEffect) {
      effect = viewMediaEffect;
   }

   /**
    * Clearing leaves the view's thumbnail as it is.
    */
   @Override
   public final void onLoadCleared(@Nullable Drawable placeholder) {
   }

   @Override
   public final void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
      // The raw CustomTarget gives an Object, so the cast relies on the request being built with
      // asBitmap, as loadThumbMediaEffect does.
      Bitmap bitmap = (Bitmap) resource;
      effect.setBitmapThumb(bitmap);
      // Redraws so the new thumbnail shows at once.
      effect.invalidate();
   }
}
