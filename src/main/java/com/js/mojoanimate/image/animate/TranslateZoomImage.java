/*
 * Zooms an image view from `from` to `to` with a sixth-power ease-out and offsets it by
 * translateX/translateY pixels. The zoom runs either through a ValueAnimator started in
 * animationStart or by frame time in frameInTime. init creates the clip path that animationPrepare
 * rebuilds from the view size and onDraw clips to, so init must run before prepare. The OPENER
 * rule also tilts the view by -5 degrees and, 1500 ms in, runs a 1000 ms curve that hides both
 * views once it exceeds 0.9999. animationStop and setMaxFrame jump to the final scale and offset;
 * detach drops the animators so the next start builds new ones.
 */
package com.js.mojoanimate.image.animate;

import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class TranslateZoomImage extends JSImageAnimate {
    private final float translateX;
    private final float translateY;
    private final float from;
    private final float to;
    private final String imageRule;
    private final float angle;
    private Path path;
    private ValueAnimator mAnimatorZoom;
    private ValueAnimator goneAnimator;
    /**
     * Latest value delivered by the gone animator.
     */
    private float mGoneProgress;

    public TranslateZoomImage(int index, int type, int graphicIndex, float translateX, float translateY, float from, float to, String imageRule, float angle) {
        super(index, type, graphicIndex);
        this.translateX = translateX;
        this.translateY = translateY;
        this.from = from;
        this.to = to;
        this.imageRule = imageRule;
        this.angle = angle;
    }


    private void gone(float progress) {
        // Only hides: values up to 0.9999 leave visibility unchanged, and nothing here shows the
        // views again.
        if (progress > 0.9999) {
            imageView.setVisibility(View.GONE);
            mojooImageView.setVisibility(View.GONE);
        }
    }

    // The zoom animator's ease-out: fast start, slow finish.
    public static float easeOutPower6(float t) {
        // Example: t 0.5 gives 1 - 0.5^6 = 0.984375, so most of the zoom happens in the first
        // half.
        return (float) (1 - Math.pow(1 - t, 6));
    }

    private float interpolatorAfter(float progress) {
        // The first half is 0.7 times (2p) cubed, so it stays below 0.7 and never hides the views;
        // p 0.25 gives 0.7*0.125 = 0.0875. The second half comes from ValueParser.decayScale
        // applied to 2-2p.
        float tmp = progress * 2f;
        double progressCalc;
        if (tmp < 1) {
            progressCalc = 0.7 * Math.pow(tmp, 3);
        } else {
            progressCalc = ValueParser.decayScale(2f - tmp, 3.0, 0.3, 1.0);
        }
        return (float) progressCalc;
    }

    @Override
    public void animationPrepare() {
        if (imageRule.equals("OPENER")) {
            imageView.setVisibility(View.VISIBLE);
            mojooImageView.setVisibility(View.VISIBLE);
        }
        int w = mojooImageView.getWidth();
        int h = mojooImageView.getHeight();
        if (imageRule.equals("OPENER")) {
            mojooImageView.setRotation(-5);
        } else if (angle != 0.0f) {
            mojooImageView.setRotation(angle);
        }
        // A non-finite `from` is skipped, leaving the current scale.
        if (!Float.isNaN(from)
                && !Float.isInfinite(from)) {
            mojooImageView.setScaleX(from);
            mojooImageView.setScaleY(from);
        }
        // Rectangle with zero corner radii matching the current view size, used by onDraw as the
        // clip.
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), 0f, 0f, Path.Direction.CCW);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        // Offsets are raw pixel values, not fractions of the view size.
        mojooImageView.setTranslationX(translateX);
        mojooImageView.setTranslationY(translateY);
        // The animator, listener and interpolator are built once. Duration and delay are set on
        // every start, so changed timing applies.
        if (null == mAnimatorZoom) {
            mAnimatorZoom = ValueAnimator.ofFloat(from, to);
            mAnimatorZoom.addUpdateListener(this::applyZoomUpdate);
            mAnimatorZoom.setInterpolator(TranslateZoomImage::easeOutPower6);
        }
        mAnimatorZoom.setDuration(timeAnimation);
        mAnimatorZoom.setStartDelay(timeDelay);
        mAnimatorZoom.start();
        if (imageRule.equals("OPENER")) {
            if (null == goneAnimator) {
                goneAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                goneAnimator.addUpdateListener(this::applyGoneUpdate);
            }
            goneAnimator.setInterpolator(this::interpolatorAfter);
            // Fixed 1500 ms delay counted from start, independent of timeDelay.
            goneAnimator.setStartDelay(1500L);
            goneAnimator.setDuration(1000L);
            goneAnimator.start();
        }
    }

    @Override
    public void animationStop() {
        if (mAnimatorZoom != null) {
            // end() jumps the animator to its final value and notifies the listener, so the scale
            // lands on `to`. Without an animator the scale is set directly.
            mAnimatorZoom.end();
        } else {
            zoom(to);
        }
        if (goneAnimator != null) {
            goneAnimator.end();
        }
        if (imageRule.equals("OPENER")) {
            mojooImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
        mojooImageView.setTranslationX(translateX);
        mojooImageView.setTranslationY(translateY);
        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        mAnimatorZoom = null;
        goneAnimator = null;
    }

    @Override
    public void frameInTime(int inTime) {

        // Cancels running animators on frame 0 so their listeners stop writing scale and
        // visibility while frames drive the view.
        if (inTime == 0) {
            if (mAnimatorZoom != null) {
                mAnimatorZoom.cancel();
            }
            if (goneAnimator != null) {
                goneAnimator.cancel();
            }
        }
        // Once past the delay, re-applies a nonzero angle.
        if (inTime - timeDelay >= 0) {
            float time = inTime - timeDelay;
            if (timeAnimation != 0) {

                float progress = Math.min(time / (float) timeAnimation, 1);
                if (angle != 0.0f) {
                    mojooImageView.setRotation(angle);
                }
                mojooImageView.invalidate();
            }
        }

        if (inTime - timeDelay >= 0) {
            float time = inTime - timeDelay;
            // Example: from 1.5, to 1.0, timeAnimation 1000 and time 500 give ease 0.984375 and a
            // scale of about 1.008.
            float progress = Math.min(time / (float) timeAnimation, 1);
            float valuerCalc = from + (to - from) * easeOutPower6(progress);
            zoom(valuerCalc);
            mojooImageView.invalidate();
        }

        if (imageRule.equals("OPENER")) {
            mojooImageView.setRotation(-5);
            // Hide timing counts from frame 0 (inTime - 1500), not from timeDelay, over 1000 ms.
            // For example, inTime 1750 gives 0.25 and curve 0.0875, so the views are not hidden
            // yet.
            float gone = inTime - 1500;
            if (gone >= 0 && timeAnimation != 0) {
                float percent = Math.min(gone / (float) 1000, 1f);
                float progress = interpolatorAfter(percent);
                gone(progress);
                mojooImageView.invalidate();
            }
        }
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    @Override
    public void init() {
        // Creates the path that animationPrepare fills and onDraw clips to; until then onDraw
        // skips clipping.
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) canvas.clipPath(path);
    }

    private void zoom(float progress) {
        // Skips non-finite scales and keeps the previous one. Example: NaN from 0/0 when time and
        // timeAnimation are both 0.
        if (Float.isNaN(progress) || Float.isInfinite(progress)) {
            return;
        }
        mojooImageView.setScaleX(progress);
        mojooImageView.setScaleY(progress);
    }

    @Override
    public void setMaxFrame() {
        // Final state without animation: full offset and scale `to`.
        mojooImageView.setTranslationX(translateX);
        mojooImageView.setTranslationY(translateY);
        zoom(to);
        mojooImageView.invalidate();
    }

    private void applyGoneUpdate(ValueAnimator animation) {
        mGoneProgress = (float) animation.getAnimatedValue();
        // A value of exactly 1 is treated as 0, so that value never hides the views.
        if (mGoneProgress == 1f) {
            mGoneProgress = 0f;
        }
        gone(mGoneProgress);
        mojooImageView.invalidate();
    }

    private void applyZoomUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        zoom(progress);
        mojooImageView.invalidate();
    }

}
