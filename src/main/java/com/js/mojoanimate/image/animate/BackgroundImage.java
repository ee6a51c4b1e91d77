/*
 * Shows the image as a still background with no animation: most hooks do nothing, setFrameAlpha
 * always sets full opacity, and frameInTime only makes the view visible, whatever the time.
 * animationPrepare caches the view's size.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class BackgroundImage extends JSImageAnimate {

    private int width;
    private int height;

    private RectF mRectF;

    public BackgroundImage(int imageWidth, int imageHeight, int mmVersionCode) {
        super(imageWidth, imageHeight, mmVersionCode);

    }

    @Override
    public void init() {
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();

    }

    @Override
    public void animationStart() {
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void animationStop() {
    }

    @Override
    public void setFrameAlpha(int currentTime) {
        mojooImageView.setAlpha(1f);
    }
    @Override
    public void frameInTime(int currentTime) {
        mojooImageView.setVisibility(View.VISIBLE);
    }
}
