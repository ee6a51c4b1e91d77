/*
 * Animates an image view in two frame-driven phases: it first turns from 270 to 360 degrees while
 * a clip reveals the left half from the top and the right half from the bottom, then it shrinks
 * over the last timeAnim frames. getCurrentFrame turns the frame index, timeDelay and
 * timeAnimation into progress stored in mValue, which onDraw reads to build the clip. An imageRule
 * containing FITNESS_10 shrinks further and adds an overlay in drawMore. Any rule other than
 * "KEEP" hides the view once the animation ends. animationPrepare zeroes the state before
 * playback, and animationStop jumps to the finished pose.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class RotateSplitImage extends JSImageAnimate {
    private Path mPathDown;
    /**
     * Phase-one progress from 0 to 1; onDraw uses it as the revealed fraction of the view's
     * height.
     */
    private float mValue = 0;
    /**
     * Frame count of the shrink phase, taken from the end of timeAnimation.
     */
    private final int timeAnim;
    private final String imageRule;

    public RotateSplitImage(int index, int w, int h, String imageRule, int timeAnim) {
        super(index, w, h);
        this.imageRule = imageRule;
        this.timeAnim = timeAnim;
    }

    @Override
    public void animationPrepare() {
        mValue = 0;
        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);
        mojooImageView.invalidate();
        // Clipping is drawn with a software layer on API level 26 and below.
        if (Build.VERSION.SDK_INT <= 26){
            mojooImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void animationStart() {


    }

    @Override
    public void animationStop() {
        if(!mojooImageView.isTemplate){
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        mojooImageView.setRotation(0);
        mojooImageView.setAlpha(1f);
        // Progress 1 makes onDraw's clip cover the whole view.
        mValue = 1.0f;
        mojooImageView.setVisibility(View.VISIBLE);
        mojooImageView.invalidate();
        }
    }

    private Paint blackPaint;

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        // Only FITNESS_10 raises value above zero, and blackPaint is created only for that rule.
        if (value > 0.6f) {
            canvas.drawRect(0, 0, mojooImageView.getWidth(), mojooImageView.getHeight(), blackPaint);
        }
    }

    @Override
    public void frameInTime(int currentFrameIndex) {
        getCurrentFrame(currentFrameIndex);
    }

    @Override
    public void getCurrentFrame(int currentFrameIndex) {
        if (currentFrameIndex == 0) {
            super.getCurrentFrame(currentFrameIndex);
            mojooImageView.setScaleX(0);
            mojooImageView.setScaleY(0);
            mValue = 0.0f;
            mojooImageView.invalidate();
        }
        // Phase one spans timeAnimation - timeAnim frames and turns the view from 270 to 360
        // degrees. With delay 10, animation 100 and timeAnim 30, it runs over frames 10 to 80, and
        // later frames hold its end.
        if (currentFrameIndex - timeDelay >= 0 && timeAnimation != 0) {
            float value = Math.min((float) (currentFrameIndex - timeDelay) / (timeAnimation - timeAnim), 1);
            mValue = value;
            // This sets scale 1 before the shrink block below, so the shrink must stay after it to
            // win on later frames.
            if (mValue > 0) {
                mojooImageView.setScaleX(1);
                mojooImageView.setScaleY(1);
            }
            mojooImageView.setRotation(270 + 90 * value);
            mojooImageView.invalidate();
        }

        // With delay 10, animation 100 and timeAnim 30, frame 95 gives (95 - 10 - 70) / 30 = 0.5.
        // That makes the scale 0.6 for FITNESS_10 or 0.85 otherwise.
        if (currentFrameIndex > timeDelay + timeAnimation - timeAnim) {
            float value = Math.min((float) (currentFrameIndex - timeDelay - (timeAnimation - timeAnim)) / timeAnim, 1);
            if (imageRule.contains("FITNESS_10")) {
                mojooImageView.setScaleX((1.0f - 0.8f * value));
                mojooImageView.setScaleY((1.0f - 0.8f * value));
            } else {
                mojooImageView.setScaleX(1.0f - 0.3f * value);
                mojooImageView.setScaleY(1.0f - 0.3f * value);
            }
            mojooImageView.invalidate();
        }

        if (!imageRule.equals("KEEP")) {
            if (currentFrameIndex > timeDelay + timeAnimation) {
                mojooImageView.setAlpha(0);
            } else {
                mojooImageView.setAlpha(1);
            }
        }

        // Progress of the darkening overlay, stepped in 300-frame slices
        if (imageRule.contains("FITNESS_10") && currentFrameIndex < timeAnimation + timeDelay && currentFrameIndex >= timeDelay) {
            // Later slices overwrite value, so it ends as the fraction through the current slice.
            // With delay 0, frame 450 gives 1 for slice 0 and then 0.5 for slice 1, so no overlay
            // is drawn.
            for (int i = 0; i < 15; i++) {
                int elapsed = currentFrameIndex - timeDelay - 300 * i;
                if (elapsed >= 0 && timeAnimation != 0) {
                    value = Math.min(elapsed / 300f, 1f);
                    mojooImageView.invalidate();
                }
            }
        }
    }

    /**
     * Overlay progress; drawMore darkens the view while it exceeds 0.6.
     */
    private float value;

    @Override
    public void init() {
        mPathDown = new Path();

        if (imageRule.contains("FITNESS_10")) {
            blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blackPaint.setColor(Color.parseColor("#33000000"));
            blackPaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
    // Keeps the view hidden until phase one has advanced.
    if(mValue == 0){
        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);
    }

        // With mValue 0.5 on a 200-pixel-high view, the left half shows rows 0 to 100 and the
        // right half shows rows 100 to 200.
        float h1 = mojooImageView.getHeight() * mValue;
        float h2 = mojooImageView.getHeight() * (1 - mValue);

        mPathDown.reset();

        // Left half grows downward from the top, right half grows upward from the bottom
        mPathDown.reset();
        mPathDown.moveTo(mojooImageView.getWidth() / 2f, 0);
        mPathDown.lineTo(mojooImageView.getWidth() / 2f, h1);
        mPathDown.lineTo(0, h1);
        mPathDown.lineTo(0, 0);
        // The top edge and the right edge down to h2 are each traced twice in opposite directions,
        // so they add no area, leaving two separate rectangles.
        mPathDown.lineTo(mojooImageView.getWidth(), 0);
        mPathDown.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
        mPathDown.lineTo(mojooImageView.getWidth() / 2f, mojooImageView.getHeight());
        mPathDown.lineTo(mojooImageView.getWidth() / 2f, h2);
        mPathDown.lineTo(mojooImageView.getWidth(), h2);
        mPathDown.lineTo(mojooImageView.getWidth(), 0);
        mPathDown.lineTo(mojooImageView.getWidth() / 2f, 0);
        canvas.clipPath(mPathDown);
    }

    @Override
    public void setMaxFrame() {

    }
}
