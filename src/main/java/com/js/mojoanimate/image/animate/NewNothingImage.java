/*
 * Shows an image with no motion: a fixed rotation by angle is applied in animationPrepare, the
 * view is kept fully opaque, and the drawing is clipped to the view bounds. Under the exact
 * TRENDING_SOUND_BLUR rule, drawMore paints a blurred tinted rectangle over the view.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class NewNothingImage extends JSImageAnimate {

    private int width, height;
    //旋转角度
    private final float angle;
    private final String imageRule;
    private Paint blackPaint;

    private RectF mRectF;

    public NewNothingImage(int defaultFrameRate, int contentFps, int imgIndex, final String imageRule, final float angle) {
        super(defaultFrameRate, contentFps, imgIndex);
        this.imageRule = imageRule;
        this.angle = angle;
    }

    @Override
    public void init() {
        // Any rule containing TRENDING_SOUND, including TRENDING_SOUND_BLUR, gets the paint that
        // drawMore needs.
        if (imageRule.contains("TRENDING_SOUND")) {
            blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blackPaint.setStyle(Paint.Style.FILL);
        }
        mojooImageView.invalidate();
    }

    private void getSize() {
        // The size is cached only once, the first time the width is nonzero, so later resizes are
        // not picked up.
        if (width == 0 && mojooImageView != null) {
            width = mojooImageView.getWidth();
            height = mojooImageView.getHeight();
        }
    }

    @Override
    public void animationStop() {
        mojooImageView.setAlpha(1f);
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
        getSize();
        if (angle != 0) {
            imageView.setRotation(angle);
        }

        mojooImageView.setAlpha(1f);
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        // The colour and a new blur filter are set again on every draw.
        if (imageRule.equals("TRENDING_SOUND_BLUR")) {
            blackPaint.setColor(Color.parseColor("#1AFB4B00"));
            blackPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
            canvas.drawRect(0, 0, width, height, blackPaint);
        }
    }

    @Override
    public void getCurrentFrame(int frameInTime) {

        // Opacity is forced only up to timeDelay; later frames keep whatever alpha the view
        // already has.
        if (frameInTime <= timeDelay) {
            mojooImageView.setAlpha(1f);
            mojooImageView.invalidate();
        }
    }


    @Override
    public void frameInTime(int frameInTime) {
        getCurrentFrame(frameInTime);
    }



    @Override
    public void onDraw(Canvas canvas) {
        getSize();
        // The clip rectangle is built once, after the view has a positive width.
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
}
