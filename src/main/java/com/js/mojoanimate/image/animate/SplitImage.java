/*
 * Draws a black rectangle over the right half of the image and fades it out on a time-driven
 * schedule, and shows or hides the whole view around the animation window. getCurrentFrame maps
 * the current time to the isSplit flag and a 0 to 1 fade value, and drawMore turns these into the
 * rectangle's alpha. init must run first, because drawMore draws nothing while paint is null.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class SplitImage extends JSImageAnimate {
    private Paint paint;
    private int width, height;
    private float value;
    private boolean isSplit;
    private final String rule;

    public SplitImage(int timeDelay, int timeAnimation, int rotation, String rule) {
        super(timeDelay, timeAnimation, rotation);
        isSplit = true;
        this.rule = rule;
    }

    /**
     * Reads the view size only while width is still 0, so the first nonzero size is cached and
     * later size changes are not picked up.
     */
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
        isSplit = true;
        getSize();
        mojooImageView.setAlpha(1.0f);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // A value of 1 with isSplit false gives the rectangle alpha 0, so the right half is fully
        // uncovered.
        value = 1f;
        isSplit = false;
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#000000"));
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        if (paint != null) {
            // While split, the right half is covered fully opaque; after that, alpha falls as
            // value rises toward 1.
            if (isSplit) {
                paint.setAlpha(255);
            } else {
                paint.setAlpha(255 - (int) (255 * value));
            }
            canvas.drawRect(width / 2f, 0, width, height, paint);
        }
    }

    @Override
    public void frameInTime(int currentTimes) {
        getCurrentFrame(currentTimes);
    }


    @Override
    public void getCurrentFrame(int currentTimes) {
        if (currentTimes == 0) {
            super.getCurrentFrame(currentTimes);
            mojooImageView.setAlpha(1.0f);
            mojooImageView.invalidate();
        }
        // The fade starts a third of the way into the animation. With timeDelay 0 and
        // timeAnimation 900 the threshold is 300; at time 450 value is (150 / 300)^5 = 0.03125,
        // which gives alpha 255 - 7 = 248, and from time 600 value is capped at 1.
        if (currentTimes > timeDelay + timeAnimation / 3) {
            isSplit = false;
            int time = currentTimes - timeDelay - timeAnimation / 3;
            if (time <= timeAnimation && timeAnimation != 0) {
                float val = (float) Math.pow((time / (float) (timeAnimation / 3)), 5);
                value = Math.min(val, 1);
                if (value == 0.99) {
                    value = 1f;
                }
            }
        } else {
            isSplit = true;
        }
        // The view is hidden before the delay, and after the animation ends unless the rule
        // contains KEEP.
        if (currentTimes < timeDelay || (currentTimes > timeDelay + timeAnimation && !rule.contains("KEEP"))) {
            mojooImageView.setAlpha(0);
        } else {
            mojooImageView.setAlpha(1);
        }
        mojooImageView.invalidate();
    }
}
