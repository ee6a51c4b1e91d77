/*
 * Slides an image along X while tilting it around the Y axis, with progress mapped from the from
 * and to values. A fixed fractional offset can be set by translateX and translateY in init, and
 * the Translation axis chooses where the frame-0 and stop resets apply. getCurrentFrame switches
 * visibility by alpha, using the KEEP rule, and applies the tilt and slide for frames inside the
 * animation window. animationPrepare must run first, because it caches the width and height that
 * every offset is multiplied by.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class NewCircleRotateImage extends JSImageAnimate {

    private final float from;
    private final float to;
    private final Translation translation;
    private int width, height;

    private RectF rectF;

    private final float translateX;
    private final float translateY;

    private final String imageRule;

    public NewCircleRotateImage(int defaultFrameRate, int contentFps, int imgIndex, Translation translation, final float from, final float to, final String imageRule, final float translateX, final float translateY) {
        super(defaultFrameRate, contentFps, imgIndex);
        this.translation = translation;
        this.from = from;
        this.to = to;
        this.imageRule = imageRule;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    private void getSize() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
    }

    @Override
    public void init() {
        // Offsets are fractions of the cached width and height, so a value of 0.5 moves the view
        // by half its size.
        if (translateX != 0) {
            mojooImageView.setTranslationX(width * translateX);
        }
        if (translateY != 0) {
            mojooImageView.setTranslationY(height * translateY);
        }
    }

    /**
     * Translation values other than X and Y leave the view where it is.
     */
    private void translation(final float value) {
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(width * value);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(height * value);
        }
    }

    @Override
    public void animationStop() {
        if (mojooImageView != null) {
            mojooImageView.setRotationY(0);
            translation(0);
        }

    }


    @Override
    public void animationStart() {

    }

    @Override
    public void animationPrepare() {
        getSize();
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(width * from);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(height * from);
        }
        mojooImageView.invalidate();
    }



    @Override
    public void getCurrentFrame(int frameInTime) {
        if (frameInTime == 0) {
            // For an X axis the following call replaces this X value with width × from; for a Y
            // axis X stays at width × to and Y moves to height × from.
            mojooImageView.setTranslationX(width * to);
            translation(from);
            super.getCurrentFrame(frameInTime);
        }
        // Only the exact rule "KEEP" keeps the view visible after the end; otherwise it shows only
        // between timeDelay and timeDelay + timeAnimation, both ends included.
        if (!imageRule.equals("KEEP")) {
            if (frameInTime >= timeDelay && frameInTime <= timeDelay + timeAnimation) {
                mojooImageView.setAlpha(1f);
            } else {
                mojooImageView.setAlpha(0f);
            }
        } else {
            if (frameInTime < timeDelay) {
                mojooImageView.setAlpha(0f);
            } else {
                mojooImageView.setAlpha(1f);
            }
        }
        // The end frame is included, so the last applied value reaches the full value.
        if (frameInTime - timeDelay >= 0 && timeAnimation != 0 && frameInTime <= timeDelay + timeAnimation) {
            float normal = (float) (frameInTime - timeDelay) / (float) timeAnimation;
            normal = Math.min(normal, 1f);
            float scale = ExtractorDispatcher.offsetScaleAdd(to, from, normal, from);
            // A linear interpolator returns its input unchanged, so outVal equals scale.
            LinearInterpolator interpolation = new LinearInterpolator();
            float outVal = interpolation.getInterpolation(scale);
            mojooImageView.setRotationY(outVal * 10);
            // The slide is always on X, whatever Translation axis was chosen, with a rotation of
            // outVal × 10 degrees.
            mojooImageView.setTranslationX(outVal * width);
            mojooImageView.invalidate();
        }
    }

    @Override
    public void frameInTime(int frameInTime) {
        getCurrentFrame(frameInTime);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip rectangle is built once, on the first draw with a positive width, and is not
        // updated if the view is later resized.
        if (rectF == null && mojooImageView.getWidth() > 0) {
            rectF = new RectF();
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom = mojooImageView.getHeight();
        }
        if (rectF != null) {
            canvas.clipRect(rectF);
        }
    }
}
