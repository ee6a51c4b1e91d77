/*
 * Plays a timed sequence on the view from frame times: a flickering dim overlay for the first 500
 * ms after timeDelay, then repeated 180-degree flips about the Y axis, then an overshooting slide
 * out whose direction comes from words in imageRule. getCurrentFrame, reached through frameInTime,
 * sets rotation, translation, visibility, the shared value and the paint color. drawMore reads the
 * value and paint to draw the overlay, and onDraw clips drawing to the view's first measured
 * bounds. Frames at or before timeDelay reset the state, so seeking backward restarts the
 * sequence.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class FlipTranslateImage extends JSImageAnimate {
    /**
     * Clip rectangle built once from the first non-zero width and not rebuilt on resize.
     */
    private RectF mRectF;
    private Paint blackPaint;
    /**
     * Cached size, captured by getSize only while width is still 0.
     */
    private int width, height;
    private float value = 0f;
    /**
     * Offset in ms past the flip start at which the next flip is due; it advances by 350 per flip.
     */
    private int count = 0;
    private final String imageRule;
    private OvershootInterpolator interpolator;

    public FlipTranslateImage(int mainScene, int timeDelay, int timeAnimation, String imageRule) {
        super(mainScene, timeDelay, timeAnimation);
        this.imageRule = imageRule;
    }

    @Override
    public void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.parseColor("#80000000"));
        value = 0f;
        if (interpolator == null) {
            interpolator = new OvershootInterpolator();
        }
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        getSize();
        if (mRectF == null && mojooImageView.getWidth() > 0) {
            mRectF = new RectF();
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = mojooImageView.getWidth();
            mRectF.bottom = mojooImageView.getHeight();
        }
        if (mRectF != null) {
            canvas.clipRect(mRectF);
        }

    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        // The overlay shows only when value passes 0.1, so near-zero moments of the flicker stay
        // clear.
        if (value > 0.1f) {
            canvas.drawRect(0, 0, width, height, blackPaint);
        }
    }

    private void getSize() {
        if (width == 0) {
            if (mojooImageView != null) {
                width = mojooImageView.getWidth();
                height = mojooImageView.getHeight();
            }
        }
    }

    @Override
    public void animationPrepare() {
        getSize();
        count = 0;
        value = 0f;
        mojooImageView.setRotationY(0f);
        mojooImageView.setTranslationX(0f);
        mojooImageView.setTranslationY(0f);
        if (interpolator == null) {
            interpolator = new OvershootInterpolator();
        }
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate) {
            mojooImageView.setRotationY(0f);
            mojooImageView.setTranslationX(0f);
            mojooImageView.setTranslationY(0f);
            mojooImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void frameInTime(int currentFrame) {
        getCurrentFrame(currentFrame);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        if (currentFrame <= timeDelay) {
            count = 0;
            value = 0f;
            mojooImageView.setRotationY(0f);
            mojooImageView.setTranslationX(0f);
            mojooImageView.setTranslationY(0f);
            mojooImageView.invalidate();
        }

        if (mojooImageView.isTemplate) {
            // Template views are shown only in the 2000 ms window starting at timeDelay.
            if (currentFrame >= timeDelay && currentFrame < timeDelay + 2000) {
                mojooImageView.setVisibility(View.VISIBLE);
            } else {
                mojooImageView.setVisibility(View.GONE);
            }
        }
        {
            // Flip back and forth every 350 ms until the translate phase starts
            int d = currentFrame - timeDelay - 500;
            // The flip window spans timeDelay+500 to timeDelay+1900. At d 0 count is 0, so the
            // view turns to 180 and count becomes 350; at d 350 it turns back. Only one flip
            // happens per call, so skipped frames delay later flips.
            if (d >= 0 && timeAnimation != 0 && currentFrame < timeDelay + 1900) {
                value = 0f;
                // A transparent color hides the overlay for the whole flip phase.
                blackPaint.setColor(Color.TRANSPARENT);
                if (d >= count) {
                    if (mojooImageView.getRotationY() == 0) {
                        mojooImageView.setRotationY(180f);
                    } else {
                        mojooImageView.setRotationY(0f);
                    }
                    count += 350;
                }
            }
        }

        // The slide starts at timeDelay+1900 and lasts 300 ms; the overshoot curve passes 1 before
        // settling at 1 when f reaches 1.
        int slideTime = currentFrame - timeDelay - 1200 - 700;
        if (slideTime >= 0) {
            float f = slideTime / 300f;
            f = Math.min(f, 1);
            float t;
            if (interpolator != null) {
                t = interpolator.getInterpolation(f);
            } else {
                t = new OvershootInterpolator().getInterpolation(f);
            }

            if (imageRule.contains("FIRST")) {
                mojooImageView.setTranslationX(mojooImageView.getWidth() * t);
            }
            if (imageRule.contains("SECOND")) {
                mojooImageView.setTranslationY(mojooImageView.getHeight() * t);
            }
            // THIRD is checked after FIRST, so a rule containing both slides left.
            if (imageRule.contains("THIRD")) {
                mojooImageView.setTranslationX(-mojooImageView.getWidth() * t);
            }
        }
        {
            if (currentFrame <= timeDelay + 500 && currentFrame >= timeDelay) {
                blackPaint.setColor(Color.parseColor("#80000000"));
                // Each pass with d >= 0 overwrites value, so the last started 100 ms slot wins. At
                // 250 ms past timeDelay, slots 0 and 1 give 1 and slot 2 leaves 0.5, so value
                // cycles from 0 to 1 every 100 ms and flickers the overlay.
                for (int i = 0; i < 15; i++) {
                    int d = currentFrame - timeDelay - (i * 100);
                    if (d >= 0) {
                        if (timeAnimation != 0) {
                            value = Math.min((float) d / 100, 1f);
                            mojooImageView.invalidate();
                        }
                    }
                }
            }
        }
    }
}
