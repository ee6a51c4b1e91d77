/*
 * Zooms the inner image from 1.15 down to 1 over duration while the outer view clips drawing to
 * its own rectangle, so the enlarged image is cropped to the view. The zoom is driven either by a
 * ValueAnimator built in animationStart or by frame times in frameInTime, and setMaxFrame turns
 * the clip off. init must run before animationPrepare, which sizes the clip path.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class FreezeImage extends JSImageAnimate {

    private Path path;
    private boolean isMaxFrame;
    private ValueAnimator zoomImageAnimator;
    private final float maxZoom = 1.15f, minZoom = 1f;

    public FreezeImage(int animationTypeLocal, int timeDelay, int timeAnimation) {
        super(animationTypeLocal, timeDelay, timeAnimation);
        isMaxFrame = false;
    }

    @Override
    public void init() {
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isMaxFrame && path != null) {
            canvas.clipPath(path);
        }
    }

    @Override
    public void animationPrepare() {
        int width = mojooImageView.getWidth();
        int height = mojooImageView.getHeight();
        isMaxFrame = false;
        path.reset();
        // Zero corner radii make this a plain rectangle of the view's current size.
        path.addRoundRect(0, 0, width, height, 0, 0, Path.Direction.CW);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        // A new animator is made on each start.
        zoomImageAnimator = ValueAnimator.ofFloat(maxZoom, minZoom);
        zoomImageAnimator.addUpdateListener(animation -> {
            float zoomRate = (float) animation.getAnimatedValue();
            imageView.setScaleX(zoomRate);
            imageView.setScaleY(zoomRate);
            imageView.invalidate();
        });
        zoomImageAnimator.setDuration(duration);
        zoomImageAnimator.start();
    }

    @Override
    public void animationStop() {
        if (zoomImageAnimator != null) {
            zoomImageAnimator.end();
        }
    }

    @Override
    public void detach() {
        super.detach();
        zoomImageAnimator = null;
    }

    @Override
    public void frameInTime(int currentFrame) {
        if (currentFrame == 0) {
            if (zoomImageAnimator != null) {
                zoomImageAnimator.cancel();
            }
        }
        isMaxFrame = false;

        int d = duration;
        // Frames after duration leave the last scale in place, and timeDelay is not used. Duration
        // 1000 at frame 400 gives t 0.4 and scale 1.15 - 0.06 = 1.09.
        if (currentFrame <= d) {
            if (d == 0) return;
            float t = (float) currentFrame / d;
            float zoomRate = maxZoom - t * (maxZoom - minZoom);
            // Non-finite scales are dropped before they reach the view.
            if (Float.isNaN(zoomRate) || Float.isInfinite(zoomRate)) return;
            imageView.setScaleX(zoomRate);
            imageView.setScaleY(zoomRate);
            imageView.invalidate();
        }
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        mojooImageView.invalidate();
    }
}
