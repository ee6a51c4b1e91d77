/*
 * Slides an image in from the left edge with a bounce while it shrinks from scale 1.2 to normal,
 * clipped to its own bounds. frameInTime hands each frame to getCurrentFrame. At frame 0 that
 * method resets the view to the off-screen pose, and during the timeDelay to timeDelay +
 * timeAnimation window it interpolates toward rest. The BounceInterpolator is created in init or
 * animationPrepare, so one of them must run before any frame is computed.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.animation.BounceInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class BounceTranslateImage extends JSImageAnimate {
    private RectF mRectF;
    private final String imgRule;
    private int width;
    private int height;
    private float value;
    private BounceInterpolator bounceInterpolator;

    public BounceTranslateImage(int timeDelay, int timeAnimation, int layer, String imgRule) {
        super(timeDelay, timeAnimation, layer);
        this.imgRule = imgRule;
    }

    private void initBounceInterpolator() {
        if (bounceInterpolator == null) {
            bounceInterpolator = new BounceInterpolator();
        }
    }

    @Override
    public void animationPrepare() {
        initBounceInterpolator();
        mojooImageView.setScaleY(1.2f);
        mojooImageView.setScaleX(1.2f);
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // When stopped, non-template views return to the rest pose.
        if (!mojooImageView.isTemplate) {
            mojooImageView.setScaleY(1);
            mojooImageView.setScaleX(1);
            mojooImageView.setTranslationX(0);
            mojooImageView.setAlpha(1f);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        if (frame == 0) {
            mojooImageView.setScaleY(1.2f);
            mojooImageView.setScaleX(1.2f);
            width = mojooImageView.getWidth();
            height = mojooImageView.getHeight();
            // Frame 0 parks the view one full width to the left, where the slide begins.
            mojooImageView.setTranslationX(-width);
            mojooImageView.invalidate();
        }
        // The frame equal to timeDelay is included, so movement starts from the off-screen position.
        if (frame >= timeDelay && frame <= timeDelay + timeAnimation) {
            // Dividing by half the duration makes the slide finish halfway through. With
            // timeAnimation 1000, 250 frames after the delay gives value 0.5, and from 500 on
            // value stays 1, holding the view at rest.
            value = Math.min((float) (frame - timeDelay) / ((float) timeAnimation / 2), 1);
            float bounceValue = bounceInterpolator.getInterpolation(value);
            // Values from 0.98 up snap to 1, so the view settles exactly at scale 1 with zero
            // offset.
            if (bounceValue >= 0.98) {
                bounceValue = 1f;
            }
            mojooImageView.setScaleX((float) (1.2 - 0.2 * bounceValue));
            mojooImageView.setScaleY((float) (1.2 - 0.2 * bounceValue));
            mojooImageView.setTranslationX((-width) + width * bounceValue);
            mojooImageView.invalidate();
        }

        // Template views stay hidden until timeDelay.
        if (mojooImageView.isTemplate) {
            if (frame < timeDelay) {
                mojooImageView.setAlpha(0f);
            } else {
                mojooImageView.setAlpha(1f);
            }
        }

    }

    @Override
    public void init() {
        initBounceInterpolator();
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF == null) {
            mRectF = new RectF();
        }
        // Clips drawing to the cached view size, which frame 0 refreshes.
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);
    }
}
