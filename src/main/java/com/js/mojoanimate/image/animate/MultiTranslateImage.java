/*
 * Fades the image in, then jiggles it with small bounce-driven nudges and darkens it with a
 * translucent overlay near the end. When imgRule contains SCALE, it also scales the image up in
 * the last 500 ms. All motion comes from getCurrentFrame reading a frame time. The nudges are
 * added to the view's current translation on each frame, so the total shift depends on how many
 * frames are requested; animationPrepare and animationStop reset it. getCurrentFrame writes the
 * overlay progress and drawMore reads it, and init must run first to create the paint.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.BounceInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class MultiTranslateImage extends JSImageAnimate {

    private RectF mRectF;

    /**
     * Translucent black overlay color, parsed in both init and animationPrepare.
     */
    private int color_33000000;
    private Paint blackPaint;
    /**
     * Overlay progress from 0 to 1 written by getCurrentFrame; drawMore shows the overlay only
     * when it is above 0.6 and below 1.
     */
    private float value = 0.0f;
    private BounceInterpolator bounceInterpolator;

    private float oriTransX;
    private float oriTransY;
    /**
     * Length in ms of the closing window in which the overlay progress is updated.
     */
    private final float timeAnim;
    /**
     * Checked with contains for SCALE, so it must be non-null.
     */
    private final String imgRule;


    /**
     * Created once and shared by init and animationPrepare.
     */
    private void initInterpolator() {
        if (bounceInterpolator == null) {
            bounceInterpolator = new BounceInterpolator();
        }
    }

    /**
     * View size captured in animationPrepare and used for the clip and the overlay rectangle.
     */
    private int width;
    private int height;

    public MultiTranslateImage(int timeDelay, int timeAnimation, int timeDismiss, int timeAnim, String imgRule) {
        super(timeDelay, timeAnimation, timeDismiss);
        this.timeAnim = timeAnim;
        this.imgRule = imgRule;
    }

    @Override
    public void animationPrepare() {
        initInterpolator();
        color_33000000 = Color.parseColor("#33000000");
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        // Return to the translation captured in init, enlarged and fully visible.
        mojooImageView.setTranslationX(oriTransX);
        mojooImageView.setTranslationY(oriTransY);
        mojooImageView.setScaleY(1.2f);
        mojooImageView.setScaleX(1.2f);
        mojooImageView.setAlpha(1);
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Resets to identity, including zero translation rather than the captured base.
        mojooImageView.setAlpha(1);
        mojooImageView.setScaleY(1);
        mojooImageView.setScaleX(1);
        mojooImageView.setTranslationX(0);
        mojooImageView.setTranslationY(0);
        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        // At exactly 1 the color becomes fully transparent, so the overlay vanishes on completion.
        if (value == 1.0f) {
            blackPaint.setColor(0);
        } else {
            blackPaint.setColor(color_33000000);
        }
        if (value > 0.6f) {
            canvas.drawRect(0, 0, width, height, blackPaint);
        }
    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    @Override
    public void getCurrentFrame(int time) {
        if (time == 0) {
            super.getCurrentFrame(time);
            mojooImageView.setAlpha(1f);
            mojooImageView.setScaleY(1.2f);
            mojooImageView.setScaleX(1.2f);
            mojooImageView.invalidate();


        }

        // After the first 1000 ms past the delay, s runs over the remaining timeAnimation - 1000
        // ms: delay 0, timeAnimation 3000 and time 2000 give s = 0.5.
        if (time > timeDelay + 1000) {
            float s = Math.min((float) (time - timeDelay - 1000) / (timeAnimation - 1000), 1);
            float originY = mojooImageView.getTranslationY();
            float originX = mojooImageView.getTranslationX();

            {
                // The bounce value is capped at 1, so each frame moves the view at most one pixel
                // per axis from where it already is.
                float easyBack = Math.min(bounceInterpolator.getInterpolation(s), 1);

                // Bands of s choose the direction: 0.1-0.3 down, 0.3-0.4 up, 0.4-0.56 right,
                // 0.56-0.64 down and left, 0.64-0.8 up, 0.8-0.9 down and left, 0.9-0.96 up;
                // outside these the view stays put.
                if ((s - 0) < 1 - 0.04) {
                    if ((s - 0) >= 0.9f) {
                        float positionUp1 = originY - easyBack;
                        mojooImageView.setTranslationY(positionUp1);
                    } else if ((s - 0) >= 0.8f) {
                        float positionLeft1 = originX - easyBack;
                        float positionDown1 = originY + easyBack;
                        mojooImageView.setTranslationX(positionLeft1);
                        mojooImageView.setTranslationY(positionDown1);
                    } else if ((s - 0) >= 0.64f) {
                        float positionUp2 = originY - easyBack;
                        mojooImageView.setTranslationY(positionUp2);
                    } else if ((s - 0) >= 0.56f) {
                        float positionDown2 = originY + easyBack;
                        float positionLeft2 = originX - easyBack;
                        mojooImageView.setTranslationY(positionDown2);
                        mojooImageView.setTranslationX(positionLeft2);
                    } else if ((s - 0) >= 0.4f) {
                        float positionRight1 = originX + easyBack;
                        mojooImageView.setTranslationX(positionRight1);
                    } else if ((s - 0) >= 0.3f) {
                        float topBig2 = originY - easyBack;
                        mojooImageView.setTranslationY(topBig2);
                    } else if (s - 0 >= 0.1f) {
                        float topSmall1 = originY + easyBack;
                        mojooImageView.setTranslationY(topSmall1);
                    }
                }
            }

            if (time < timeDelay) {
                mojooImageView.setAlpha(0f);
            } else {
                mojooImageView.setAlpha(1);
            }
        } else {
            // During the first 1000 ms after the delay, alpha follows elapsed time, so 250 ms in
            // gives 0.25.
            float s = Math.min((float) (time - timeDelay) / 1000, 1);
            mojooImageView.setAlpha(s);
        }

        // Overlay progress is updated only in the last timeAnim ms of the animation window.
        if (time < (timeAnimation + timeDelay) && time > (timeAnimation + timeDelay - timeAnim)) {
            for (int i = 0; i < 15; i++) {
                // Each step is timeAnimation / 20 in integer division. A larger i leaves a smaller
                // animTime, and each qualifying i overwrites value, so the largest i still at or
                // past zero decides it. With timeAnimation 2000 and 1350 ms elapsed, i = 13 leaves
                // 50 ms, giving 0.5.
                int animTime = time - timeDelay - (timeAnimation / 20 * i);
                if (animTime >= 0 && timeAnimation != 0) {
                    value = Math.min((float) animTime / (timeAnimation / 20), 1);
                    mojooImageView.invalidate();
                }
            }
        }

        if (imgRule.contains("SCALE")) {
            if (time > timeDelay + (timeAnimation - 500)) {
                int animTime = time - timeDelay;
                if (animTime >= 0) {
                    // Ease-out over the final 500 ms: s 0.5 gives 1 - 0.5^6 = 0.984375, times 1.6
                    // = 1.575, so the scale climbs from 0 to 1.6.
                    float s = Math.min((animTime - (timeAnimation - 500)) / 500f, 1);
                    float scaleImageBig = (float) (1.0f - Math.pow(1.0f - s, 6));
                    float scaleImagePositionBig = (float) (scaleImageBig * 1.6);

                    // A non-finite result leaves the previous scale in place.
                    if (!Float.isNaN(scaleImagePositionBig) && !Float.isInfinite(scaleImagePositionBig)) {
                        mojooImageView.setScaleX(scaleImagePositionBig);
                        mojooImageView.setScaleY(scaleImagePositionBig);
                    }
                    mojooImageView.invalidate();
                }
            }

        }

    }

    @Override
    public void init() {
        initInterpolator();
        oriTransY = mojooImageView.getTranslationY();
        // Base translation that animationPrepare restores.
        oriTransX = mojooImageView.getTranslateX();
        // Filled translucent paint for the overlay drawn in drawMore.
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        color_33000000 = Color.parseColor("#33000000");
        blackPaint.setColor(color_33000000);
        blackPaint.setStyle(Paint.Style.FILL);

        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Reused clip rectangle sized to the captured view bounds, which stay 0 before
        // animationPrepare.
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);

    }
}
