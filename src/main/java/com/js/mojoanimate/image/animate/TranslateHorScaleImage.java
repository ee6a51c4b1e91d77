/*
 * Slides the image horizontally by a fraction of its own width, driven only by frame times passed
 * to frameInTime rather than by an animator. animationPrepare must run first so the cached width
 * is set; before layout the width is 0 and every offset is 0. Time 0 hides the view, and
 * animationStop shows it again at zero offset.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

/**
 * 水平平移
 */
public class TranslateHorScaleImage extends JSImageAnimate {

    private final float from, to;
    private int width;

    public TranslateHorScaleImage(int delay, int duration, int index, float from, float to) {
        super(delay, duration, index);
        this.from = from;
        this.to = to;

    }



    @Override
    public void onDraw(Canvas canvas) {

    }



    @Override
    public void init() {

    }

    /**
     * Caches the view width so that translationX can turn fractions into pixels.
     */
    private void getSize() {
        width = mojooImageView.getWidth();
    }

    private void translationX(float value) {
        mojooImageView.setTranslationX(value * width);
        mojooImageView.invalidate();
    }

    public void animationPrepare() {
        getSize();
        mojooImageView.invalidate();
    }

    public void animationStart() {

    }

    @Override
    public void animationStop() {
        mojooImageView.setVisibility(View.VISIBLE);
        translationX(0);
    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    @Override
    public void getCurrentFrame(int time) {

        // Time 0 is treated as a rewind, so the image is hidden until a later frame or
        // animationStop.
        if (time == 0) {
            mojooImageView.setVisibility(View.GONE);
        }

        // Skips frames before the delay; the zero check keeps the progress division defined.
        if (time - timeDelay >= 0 && timeAnimation != 0) {

            float value = Math.min((float) (time - timeDelay) / timeAnimation, 1);
            // Quintic ease-out: for example, progress 0.5 gives 1 - 0.5^5 = 0.96875, so most of
            // the slide happens early.
            float anim5Value = (float) (1 - Math.pow(1 - value, 5));

            float val = from + (to - from) * anim5Value;

            translationX(val);
            mojooImageView.invalidate();
        }
    }
}
