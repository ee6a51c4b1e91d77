/*
 * Drops an image in from three times its size while it turns, then plays an exit chosen by the
 * rule, driven by a frame time in milliseconds that starts at timeDelay. The entry lasts
 * timeAnim1. Rules containing PARTY_16 shrink to 1.5 on an anticipate-overshoot curve, then zoom
 * out while fading. Other rules shrink linearly to 1.2, then drift right while widening slightly.
 * getCurrentFrame resets the scale-3 pose at frame 0 and passes every frame to collapse.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class RotateScaleImage extends JSImageAnimate {
    private final String imageRule;
    private final int timeAnim1;
    private AnticipateOvershootInterpolator anticipateOvershootInterpolator;

    public RotateScaleImage(int timeAnimation, int timeDelay, int timeDuration,String imageRule,int timeAnim1) {
        super(timeAnimation, timeDelay, timeDuration);
        this.imageRule = imageRule;
        this.timeAnim1 = timeAnim1;
    }

    @Override
    public void init() {
        initInterpolator();
    }

    @Override
    public void animationPrepare() {
        initInterpolator();
        // This is the same scale-3 pose that frame 0 restores, so preparing and seeking to the
        // start agree.
        setDefault(3);
    }

    private void initInterpolator() {
        if (anticipateOvershootInterpolator == null)
            anticipateOvershootInterpolator = new AnticipateOvershootInterpolator();
    }

    private void setDefault(float scale) {
        if (!(Float.isNaN(scale) || Float.isInfinite(scale))) {
            mojooImageView.setScaleX(scale);
            mojooImageView.setScaleY(scale);
        }
        mojooImageView.setTranslationX(0);
        mojooImageView.setAlpha(1f);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate) {
            setDefault(1.0f);
            mojooImageView.setRotation(0f);
            mojooImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
    }


    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    private void collapse(int currentFrame) {
        int start = currentFrame - timeDelay;
        if (0 <= start && currentFrame <= timeDelay + timeAnim1) {
            // Example on the linear path with timeAnim1 1000: at 500 ms, percent 0.5 gives scale 3
            // - 0.9 = 2.1 and rotation 315 degrees. The sweep ends at 360, a full turn, which
            // looks the same as 0.
            float percent = Math.min((float) start / timeAnim1, 1f);

            if(imageRule.contains("PARTY_16")){
                float v = anticipateOvershootInterpolator.getInterpolation(percent);
                mojooImageView.setScaleX(3f-1.5f*v);
                mojooImageView.setScaleY(3f-1.5f*v);
                mojooImageView.setRotation(270f+90f*v);
            }else {
                mojooImageView.setScaleX(3f-1.8f*percent);
                mojooImageView.setScaleY(3f-1.8f*percent);
                // Only an exact FITNESS15_KEEP match turns the other way, from 90 down to 0.
                // PARTY_16, by contrast, is matched as a substring.
                if(imageRule.equals("FITNESS15_KEEP")){
                    mojooImageView.setRotation(90f-90f*percent);
                }else {
                    mojooImageView.setRotation(270f+90f*percent);
                }
            }
            mojooImageView.invalidate();
        }
        if (imageRule.contains("PARTY_16")) {
            // The PARTY_16 exit waits 500 ms after the entry, then over 500 ms grows from 1.5 to
            // 2.5 and fades to transparent.
            int afterAnim1 = start - timeAnim1 - 500;
            if (afterAnim1 >= 0 && currentFrame <= timeDelay + timeAnimation) {
                float rate = Math.min((float) afterAnim1 / 500, 1f);
                mojooImageView.setScaleX(1.5f + rate);
                mojooImageView.setScaleY(1.5f + rate);
                mojooImageView.setAlpha(1f - rate);
            }
        } else {
            int afterAnim2 = currentFrame - timeDelay - timeAnim1 - 100;
            if (afterAnim2 >= 0 && currentFrame <= timeDelay + timeAnimation + 100) {
                // rate is not clamped, but the window ends at timeDelay + timeAnimation + 100.
                // With timeAnimation 3000 and timeAnim1 1000, rate peaks at 2000/2100, about 0.95,
                // giving scaleX about 1.38 and a shift of about width/8.4.
                float rate = (float) afterAnim2 / (timeAnimation - timeAnim1 + 100);
                mojooImageView.setScaleX(1f + 0.4f * rate);
                mojooImageView.setScaleY(1f + 0.3f * rate);
                mojooImageView.setTranslationX(mojooImageView.getWidth() / 8f * rate);
            }
        }
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        if (currentFrame == 0)
            setDefault(3f);
        collapse(currentFrame);
    }

    @Override
    public void setMaxFrame() {
    }
}
