/*
 * Drives a two-phase zoom of an image for frame-based playback, with optional rotation, sideways
 * drift and a greyscale-to-colour switch chosen by the rule string. In the first phase, scale
 * moves from zoomFrom toward zoomTo along an anticipate curve. In the last timeAnim1 frames, a
 * one-cycle sine curve swings the scale between zoomTo and zoomTo2. init must run before
 * animationPrepare, because it caches the original X translation and creates the colour matrix
 * that later calls reuse. frameInTime forwards every frame number to getCurrentFrame, which resets
 * state at frame 0 and then applies whichever phase covers the frame.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.CycleInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class MultiZoomTranslateImage extends JSImageAnimate {

    /**
     * zoomFrom and zoomTo bound the first phase, and zoomTo is also the base value the second
     * phase starts from.
     */
    private final float zoomFrom, zoomTo;
    private AnticipateInterpolator anticipateInterpolator;
    private CycleInterpolator cycleInterpolator;
    /**
     * Some effects match the rule exactly and others match a substring, so "ROTATE_RIGHT" counts
     * as a "ROTATE" rule at the frame-0 reset but not for the second-phase rotation.
     */
    private final String rule;
    private float width, height;

    private RectF mRectF;

    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    private float testValue = 0;
    //第二次放大倍数
    private final float zoomTo2;
    //第二段动画时长
    private final int timeAnim1;

    /**
     * Baseline X translation read in init; the TRANS_RIGHT and TRANS_LEFT drifts are offsets from
     * it, and frame 0 restores it.
     */
    private float oriX;

    public MultiZoomTranslateImage(int defaultFrameRate, int contentFps, int imgIndex, final float zoomFrom, final float zoomTo, final int timeAnim1, final float zoomTo2, final String rule) {
        super(defaultFrameRate, contentFps, imgIndex);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.timeAnim1 = timeAnim1;
        this.zoomTo2 = zoomTo2;
        this.rule = rule;
    }

    private void calculateRect() {
        if (mRectF == null) {
            mRectF = new RectF();
        }
        if (testValue != 0) {
            mRectF.left = 0;
            mRectF.right = width;
            mRectF.top = 0;
            mRectF.bottom = height;
        }
    }

    private void initInterpolator() {
        if (cycleInterpolator == null) {
            cycleInterpolator = new CycleInterpolator(1f);
        }
        if (anticipateInterpolator == null) {
            anticipateInterpolator = new AnticipateInterpolator();
        }
    }

    private void scaleImageView(final float scale) {
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        imageView.invalidate();
    }

    private void scaleMojooImage(final float scale) {
        // Drops NaN or infinite scales so a bad interpolation result leaves the previous scale in
        // place instead of corrupting the view.
        if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
    }

    @Override
    public void animationStop() {

    }


    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationPrepare() {
        // Size is read again here because the view may have been laid out after init; the scale is
        // then reset to zoomFrom so the first frame starts from it.
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        if (rule.contains("NON_COLOR")) {
            // Reuses the matrix created in init, so init must already have run for NON_COLOR
            // rules.
            colorMatrix.setSaturation(0);
            filter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(filter);
        }
        initInterpolator();
        scaleMojooImage(zoomFrom);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void drawMore(Canvas canvas) {

    }

    @Override
    public void init() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        oriX = mojooImageView.getTranslationX();
        if (rule.contains("NON_COLOR")) {
            colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            filter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(filter);
        }
        initInterpolator();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF != null) {
            canvas.clipRect(mRectF);
        }
    }

    @Override
    public void getCurrentFrame(int frameInTime) {
        // Frame 0 undoes the translation, rotation and colour changes of an earlier pass, so
        // replaying from the start looks the same each time.
        if (frameInTime == 0) {
            if (rule.equals("TRANS_RIGHT") || rule.equals("TRANS_LEFT")) {
                mojooImageView.setTranslationX(oriX);
            }
            if (rule.contains("ROTATE")) {
                mojooImageView.setRotation(0);
            }
            if (rule.contains("NON_COLOR")) {
                colorMatrix.setSaturation(0);
                filter = new ColorMatrixColorFilter(colorMatrix);
                imageView.setColorFilter(filter);
            }
            super.getCurrentFrame(frameInTime);
        }
        if (frameInTime - timeDelay >= 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The first phase spans timeAnimation minus timeAnim1 frames after the delay; with
        // timeDelay 0, timeAnimation 100 and timeAnim1 30, frames 0 to 70 map to normal 0 to 1.
        if (frameInTime - timeDelay >= 0 && timeAnimation != 0 && frameInTime <= timeDelay + timeAnimation - timeAnim1) {
            float normal = (frameInTime - timeDelay) / (float) (timeAnimation - timeAnim1);
            if (normal < zoomFrom) {
                imageView.setVisibility(View.VISIBLE);
            }
            normal = Math.min(normal, 1f);
            // The anticipate curve first goes slightly below 0 before it rises to 1, so the zoom
            // briefly pulls back before it advances.
            float interpolation = anticipateInterpolator.getInterpolation(normal);
            float scale = ExtractorDispatcher.offsetScaleAdd(zoomTo, zoomFrom, interpolation, zoomFrom);
            if (rule.equals("ROTATE_RIGHT")) {
                mojooImageView.setRotation(-10 * normal);
            }
            if (rule.equals("FROM_LEFT")) {
                mojooImageView.setTranslationX(-normal * width / 10f);
            }
            if (rule.contains("NON_COLOR")) {
                // Colour comes back once the first phase is more than half done, by removing the
                // greyscale filter.
                if (normal > 0.5f) {
                    imageView.setColorFilter(null);
                }
            }
            scaleMojooImage(scale);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        // The second phase covers the last timeAnim1 frames; at its first frame both phases run,
        // and this one runs later, so its scale wins; in the example, frame 85 gives normal2 0.5.
        if (frameInTime - timeDelay - (timeAnimation - timeAnim1) >= 0 && frameInTime <= timeDelay + timeAnimation) {
            float normal2 = (frameInTime - (timeDelay + timeAnimation - timeAnim1)) / (float) (timeAnim1);
            normal2 = Math.min(normal2, 1f);
            // CycleInterpolator(1) is sin(2πt): it reaches 1 at t 0.25, returns to 0 at 0.5 and
            // goes negative after that, so the scale swings out and back once.
            float interpolation2 = cycleInterpolator.getInterpolation(normal2);
            float scale2 = ExtractorDispatcher.offsetScaleAdd(zoomTo2, zoomTo, interpolation2, zoomTo);
            if (rule.equals("ROTATE") && normal2 < 0.8f) {
                mojooImageView.setRotation(normal2 * 10);
            }
            if (rule.equals("TRANS_RIGHT")) {
                mojooImageView.setTranslationX(oriX + normal2 * width / 10f);
            } else if (rule.equals("TRANS_LEFT")) {
                mojooImageView.setTranslationX(oriX - normal2 * width / 10f);
            }
            // Scales below 1 are skipped, so during the negative half of the sine the view keeps
            // the last scale it was given.
            if (scale2 >= 1f) {
                scaleMojooImage(scale2);
            }
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        // Unless the rule contains KEEP, the view is hidden by alpha after the animation ends and
        // shown during it.
        if (!rule.contains("KEEP")) {
            if (frameInTime > timeDelay + timeAnimation) {
                mojooImageView.setAlpha(0f);
            } else {
                mojooImageView.setAlpha(1f);
            }
        }
    }

    @Override
    public void frameInTime(int frameInTime) {
        getCurrentFrame(frameInTime);
    }

    @Override
    public void setMaxFrame() {

    }
}
