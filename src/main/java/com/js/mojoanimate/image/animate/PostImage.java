/*
 * Shows the image without animating it. init applies a fixed rotation when angle is not 0, onDraw
 * clips drawing to the view's own bounds, and the other callbacks only keep the image fully
 * opaque.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class PostImage extends JSImageAnimate {
    private RectF rectF;
    private int width, height;
    private final float angle;

    public PostImage(int timeDelay, int timeAnimation, int duration, float angle) {
        super(timeDelay, timeAnimation, duration);
        this.angle = angle;
    }

    @Override
    public void init() {
        if (angle != 0) {
            mojooImageView.setRotation(angle);
        }
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (rectF == null) {
            rectF = new RectF();
        }
        // The size is read at the first draw after layout and then kept. While the view still
        // reports width 0, the clip is skipped and the size is read again on the next draw.
        if(width == 0){
            width = mojooImageView.getWidth();
            height = mojooImageView.getHeight();
        }
        if(width != 0){
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = width;
            rectF.bottom = height;
            canvas.clipRect(rectF);
        }

    }


    @Override
    public void frameInTime(int currentTime) {
        if (currentTime == 0) {
            mojooImageView.setAlpha(1f);
            mojooImageView.invalidate();
        }
    }


    @Override
    public void animationPrepare() {
        mojooImageView.setAlpha(1);
        mojooImageView.invalidate();

    }

    /**
     * There is nothing to animate, because init has already put the image in its final state.
     */
    @Override
    public void animationStart() {

    }


    @Override
    public void animationStop() {
        mojooImageView.setAlpha(1f);
        mojooImageView.invalidate();
    }
}
