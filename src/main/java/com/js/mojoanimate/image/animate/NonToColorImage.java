/*
 * Reveals an image in greyscale and then turns it to full colour. A saturation-0 colour filter is
 * applied first, onDraw's clip is empty while value is 0, and the filter is removed once value
 * reaches 1. Progress is driven either by ValueAnimators started in animationStart or frame by
 * frame through frameInTime, and both write the shared value field. ZOOM_IN_IMAGE also shrinks the
 * image from 1.5x to 1x over 1500 units, and RE_BLACK sets value back to 0 1500 units after the
 * reveal ends. init must run first because it creates the colour matrix that the other methods
 * reuse.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class NonToColorImage extends JSImageAnimate {
    private final String imageRule;

    /**
     * Reveal progress from 0 to 1; exactly 0 means hidden by onDraw's empty clip and drawMore's
     * black fill, and exactly 1 means full colour.
     */
    private float value = 0;
    private int width;
    private int height;
    private RectF mRectF;
    private Paint blackPaint;

    /**
     * Created lazily in animationStart and reused across restarts, so each listener is attached
     * once; detach drops them so the next start builds new ones.
     */
    private ValueAnimator appearAnimator, reBlackAnimator, zoomAnimator;

    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;

    public NonToColorImage(int timeDelay, int timeAnimation, int timeFrame, String imageRule) {
        super(timeDelay, timeAnimation, timeFrame);
        this.imageRule = imageRule;
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();

        value = 0;
        if (imageRule.equals("ZOOM_IN_IMAGE")) {
            imageView.setScaleX(1.5f);
            imageView.setScaleY(1.5f);
        }
        // Resets to greyscale on each prepare, because an earlier run may have removed the filter.
        colorMatrix.setSaturation(0f);
        filter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(filter);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        // ValueAnimator durations and delays are in milliseconds, so this path treats timeDelay
        // and timeAnimation as milliseconds.
        if (appearAnimator == null) {
            appearAnimator = ValueAnimator.ofFloat(0f, 1f);
            appearAnimator.addUpdateListener(animation -> {
                value = (float) animation.getAnimatedValue();
                // Colour returns only at the exact final value 1; intermediate values show the
                // image, but still grey.
                if (value == 1) {
                    imageView.setColorFilter(null);
                }
                imageView.invalidate();
                mojooImageView.invalidate();
            });
        }
        appearAnimator.setDuration(timeAnimation);
        appearAnimator.setStartDelay(timeDelay);
        appearAnimator.start();
        if (imageRule.equals("ZOOM_IN_IMAGE")) {
            if (zoomAnimator == null) {
                zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
                zoomAnimator.addUpdateListener(animator -> {
                    float value = (float) animator.getAnimatedValue();
                    imageView.setScaleX(1 + 0.5f * (1 - value));
                    imageView.setScaleY(1 + 0.5f * (1 - value));
                    imageView.invalidate();
                    mojooImageView.invalidate();
                });
            }
            zoomAnimator.setDuration(1500);
            zoomAnimator.setStartDelay(timeDelay);
            zoomAnimator.start();
        } else if (imageRule.equals("RE_BLACK")) {
            if (reBlackAnimator == null) {
                reBlackAnimator = ValueAnimator.ofFloat(0f, 1f);
                reBlackAnimator.addUpdateListener(animator -> {
                    float value = (float) animator.getAnimatedValue();
                    if (value == 1) {
                        this.value = 0;
                    }
                    mojooImageView.invalidate();
                });
            }
            reBlackAnimator.setDuration(1500);
            // RE_BLACK starts only after the reveal's delay plus duration, and at its end it
            // resets value to 0 so the image disappears again.
            reBlackAnimator.setStartDelay(timeDelay + timeAnimation);
            reBlackAnimator.start();
        }
    }

    @Override
    public void animationStop() {
        if (appearAnimator != null) {
            appearAnimator.end();
        }
        if (zoomAnimator != null) {
            zoomAnimator.end();
        }
        if (reBlackAnimator != null) {
            reBlackAnimator.end();
        }
        if (imageRule.equals("ZOOM_IN_IMAGE")) {
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
        }
        // value is forced to 1 after the animators are ended, overriding whatever their listeners
        // set, so a stopped animation shows the full clip.
        value = 1;
        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();

        appearAnimator = null;
        reBlackAnimator = null;
        zoomAnimator = null;
        mRectF = null;
    }

    @Override
    public void drawMore(Canvas canvas) {
        if (value == 0) {
            canvas.drawRect(0, 0, width, height, blackPaint);
        }
    }

    @Override
    public void frameInTime(int frame) {
        // Frame 0 is a restart: running animators are cancelled, and the greyscale filter, hidden
        // state and 1.5 scale are restored, as in animationPrepare.
        if (frame == 0) {
            if (appearAnimator != null) {
                appearAnimator.cancel();
            }

            if (zoomAnimator != null) {
                zoomAnimator.cancel();
            }

            if (reBlackAnimator != null) {
                reBlackAnimator.cancel();
            }
            value = 0;
            if (imageRule.equals("ZOOM_IN_IMAGE")) {
                imageView.setScaleX(1.5f);
                imageView.setScaleY(1.5f);
            }
            colorMatrix.setSaturation(0f);
            filter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(filter);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        //appear
        int frameInTime = frame - timeDelay;
        if (frameInTime >= 0 && timeAnimation != 0) {
            // Linear progress: timeDelay 100, timeAnimation 400 and frame 300 give value 0.5,
            // visible but still grey; frame 500 gives 1 and removes the filter.
            value = Math.min((float) frameInTime / (float) timeAnimation, 1);
            if (value == 1) {
                imageView.setColorFilter(null);
            }
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        //zoom in image
        if (imageRule.equals("ZOOM_IN_IMAGE")) {
            frameInTime = frame - timeDelay;
            if (frameInTime >= 0 && timeAnimation != 0) {
                float t = Math.min((float) frameInTime / (float) 1500, 1);
                // Scale runs from 1.5 at t 0 to 1 at t 1.
                imageView.setScaleX(1 + 0.5f * (1 - t));
                imageView.setScaleY(1 + 0.5f * (1 - t));
                imageView.invalidate();
                mojooImageView.invalidate();
            }
        }
        //re black
        else if (imageRule.equals("RE_BLACK")) {
            // This branch runs after the reveal block in the same call, so its reset to 0
            // overrides the 1 just computed; with timeDelay 100 and timeAnimation 400, the image
            // is hidden again from frame 2000.
            int timeEndAnimation = timeDelay + timeAnimation;
            frameInTime = frame - timeEndAnimation;
            if (frameInTime >= 0 && timeAnimation != 0) {
                float t = Math.min((float) frameInTime / (float) 1500, 1);
                if (t == 1) {
                    value = 0;
                }
                imageView.invalidate();
                mojooImageView.invalidate();
            }
        }
    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();
        value = 0;
        if (imageRule.equals("ZOOM_IN_IMAGE")) {
            imageView.setScaleX(1.5f);
            imageView.setScaleY(1.5f);
        }
        colorMatrix.setSaturation(0f);
        filter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(filter);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL);
        colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);
        filter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(filter);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip is either empty or the whole cached size, so the image appears all at once as
        // soon as value leaves 0; width and height come from animationPrepare.
        if (this.mRectF == null) {
            this.mRectF = new RectF();
        }
        if (value == 0) {
            this.mRectF.left = 0;
            this.mRectF.top = 0;
            this.mRectF.right = 0;
            this.mRectF.bottom = 0;
        } else {
            this.mRectF.left = 0;
            this.mRectF.top = 0;
            this.mRectF.right = width;
            this.mRectF.bottom = height;
        }
        canvas.clipRect(this.mRectF);
    }

    @Override
    public void showInHandling() {
        // Jumps straight to the finished look: normal scale, no filter and value 1.
        super.showInHandling();
        if (imageRule.equals("ZOOM_IN_IMAGE")) {
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
        }
        imageView.setColorFilter(null);
        value = 1;
        mojooImageView.invalidate();
    }
}
