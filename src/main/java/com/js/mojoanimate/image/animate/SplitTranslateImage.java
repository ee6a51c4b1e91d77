/*
 * Reveals the image through a moving horizontal clip band, then scales and shakes the view, all
 * computed from an absolute time. getCurrentFrame runs fixed phases measured in milliseconds after
 * timeDelay and sets count, value and the view transforms; onDraw then clips the canvas to the
 * band that setupPath builds from them. init must run before animationPrepare, which caches the
 * size used for every band and offset. Each phase window stays open long after its own span, so
 * several blocks can match one time; they run in code order and the last match wins.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.CycleInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class SplitTranslateImage extends JSImageAnimate {
    private int widthImage, heightImage;

    private Path path;
    private Path showPath;
    private boolean isStop = false;
    private boolean isMaxFrame = false;
    private float value = 0;

    /**
     * Selects the band shape in setupPath: 1 is a sliding band, 2 is a band bouncing from its rest
     * position, and 3 is a band opening to the full view.
     */
    private int count = 1;

    /**
     * oldValue is the band top, as a fraction of the height, left by the slide-back phase;
     * oldValue2 is the last cycle offset, which phase 3 starts from.
     */
    private float oldValue = 0f;
    private float oldValue2 = 0f;

    private CycleInterpolator cycleInterpolator;
    private AnticipateOvershootInterpolator anticipateOvershootInterpolator;

    private float transY = 0f;

    public SplitTranslateImage(int timeDelay, int timeAnimation, int rotation, int percent) {
        super(timeDelay, timeAnimation, rotation);
    }

    @Override
    public void animationPrepare() {
        path.reset();
        initInterpolator();
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);

        isStop = false;
        isMaxFrame = false;
        widthImage = mojooImageView.getWidth();
        heightImage = mojooImageView.getHeight();

        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate) {
            isStop = true;
        }
    }

    @Override
    public void init() {
        path = new Path();
        path.addRect(0, 0, 0, 0, Path.Direction.CCW);

        showPath = new Path();
        initInterpolator();
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When stopped, any scale is cleared and the clip is the whole view; after setMaxFrame no
        // clip is applied at all.
        if (isStop) {
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
            if (showPath != null) {
                showPath.reset();
                showPath.moveTo(0, 0);
                showPath.lineTo(mojooImageView.getWidth(), 0);
                showPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
                showPath.lineTo(0, mojooImageView.getHeight());
                showPath.lineTo(0, 0);
                showPath.close();
                canvas.clipPath(showPath);
            }
        } else if (!isMaxFrame) {
            setupPath();
            canvas.clipPath(showPath);
        }
    }

    /**
     * Each band spans the full width; only its top and bottom edges move.
     */
    private void setupPath() {
        showPath.reset();
        float pointStart = heightImage * oldValue;
        float pointMove = pointStart + heightImage / 6f;
        float pointMoveAgain = pointStart + heightImage / 5f * oldValue2;
        float pointAgain2 = pointMove + heightImage / 5f * oldValue2;
        // Phase 1 is a band one sixth of the height tall, with its top at value times the height;
        // value 0.5 on a 600 px view gives 300 to 400.
        if (count == 1) {
            showPath.moveTo(0, heightImage * value);
            showPath.lineTo(widthImage, heightImage * value);
            showPath.lineTo(widthImage, heightImage * value + heightImage / 6f);
            showPath.lineTo(0, heightImage * value + heightImage / 6f);
        } else if (count == 2) {
            showPath.moveTo(0, pointStart + value * heightImage / 5f);
            showPath.lineTo(widthImage, pointStart + value * heightImage / 5f);
            showPath.lineTo(widthImage, pointMove + value * heightImage / 5f);
            showPath.lineTo(0, pointMove + value * heightImage / 5f);
        } else if (count == 3) {
            showPath.moveTo(0, pointMoveAgain - value * pointMoveAgain);
            showPath.lineTo(widthImage, pointMoveAgain - value * pointMoveAgain);
            showPath.lineTo(widthImage, pointAgain2 + (heightImage - pointAgain2) * value);
            showPath.lineTo(0, pointAgain2 + (heightImage - pointAgain2) * value);
        }
        showPath.close();
    }

    @Override
    public void setMaxFrame() {
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        isMaxFrame = true;
        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int currentTimes) {
        getCurrentFrame(currentTimes);
    }

    private void initInterpolator() {
        if (anticipateOvershootInterpolator == null)
            anticipateOvershootInterpolator = new AnticipateOvershootInterpolator();
        if (cycleInterpolator == null) {
            cycleInterpolator = new CycleInterpolator(1f);
        }
    }

    @Override
    public void getCurrentFrame(int currentTimes) {
        // Time 0 resets the transforms and value, so seeking back leaves no offset from a later
        // phase.
        if (currentTimes == 0) {
            super.getCurrentFrame(currentTimes);
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            mojooImageView.setTranslationY(0f);
            mojooImageView.setTranslationX(0f);
            value = 0;
            mojooImageView.invalidate();
        }
        isStop = false;

        int time0 = currentTimes - timeDelay;
        if (time0 >= 0 && timeAnimation != 0) {
            // Phase 1 lasts 3000 ms and slides the band from the top toward the bottom; time0 1500
            // gives value 0.5.
            if (time0 < 3000) {
                count = 1;
                float d = time0 / 3000f;
                value = Math.min(d, 1);
                mojooImageView.invalidate();
            }
        }

        int time00 = time0 - 3000;
        if (time00 >= 0 && time00 < timeDelay + 4000) {
            count = 1;
            float progress = Math.min(time00 / 1000f, 1);
            // oldValue stops updating once progress reaches 0.56. The band top then stays near 0.44 of
            // the height.
            if (progress < 0.56) {
                oldValue = 1f - progress;
                value = oldValue;
            }
            mojooImageView.invalidate();
        }

        int time1 = time0 - 4000;
        // From 4000 ms, phase 2 overrides the count and value set by the slide-back block, which
        // still matches.
        if (time1 >= 0 && time1 < timeDelay + 5000) {
            count = 2;
            float d = time1 / 1000f;
            value = cycleInterpolator.getInterpolation(Math.min(d, 1));
            oldValue2 = value;
            mojooImageView.invalidate();
        }

        int time2 = time0 - 5000;
        if (time2 >= 0 && time2 < timeDelay + 6000) {
            count = 3;
            float d = time2 / 1000f;
            value = anticipateOvershootInterpolator.getInterpolation(Math.min(d, 1));
            mojooImageView.invalidate();
        }
        int time3 = time0 - 6000;
        // From 6000 ms the view scales from 1 to 1.2 about its top-left corner over 1000 ms.
        if (time3 >= 0 && time3 < timeDelay + 7000) {
            float d = time3 / 1000f;
            mojooImageView.setPivotX(0f);
            mojooImageView.setPivotY(0f);
            mojooImageView.setScaleX(1 + Math.min(d, 1) * 0.2f);
            mojooImageView.setScaleY(1 + Math.min(d, 1) * 0.2f);
        }
        int time31 = time0 - 7000;
        // From 7000 ms the translation moves to minus a tenth of the width and height over 500 ms.
        if (time31 >= 0 && time31 < timeDelay + 7500) {
            float d = time31 / 500f;
            mojooImageView.setTranslationY(-heightImage * Math.min(d, 1) / 10f);
            mojooImageView.setTranslationX(-widthImage * Math.min(d, 1) / 10f);
        }
        int time311 = time0 - 7500;
        // Moves Y up another tenth and X back to 0. transY is refreshed on every frame this block
        // matches, so the next block always starts from -height/5.
        if (time311 >= 0 && time311 < timeDelay + 8000) {
            float d = time311 / 500f;
            mojooImageView.setTranslationY(-heightImage / 10f - heightImage * Math.min(d, 1) / 10f);
            mojooImageView.setTranslationX(-widthImage / 10f + widthImage * Math.min(d, 1) / 10f);
            transY = mojooImageView.getTranslationY();
        }
        int time3111 = time0 - 8000;
        // Brings Y from transY back to 0 over 500 ms; on a 600 px view that is -120 to 0.
        if (time3111 >= 0 && time3111 < timeDelay + 8500) {
            float d = time3111 / 500f;
            mojooImageView.setTranslationY(transY + heightImage * 2 * Math.min(d, 1) / 10f);
        }
        int time31111 = time0 - 8500;
        // Moves X to minus a tenth of the width; between 9000 and 9500 ms this clamped value
        // holds.
        if (time31111 >= 0 && time31111 < timeDelay + 9000) {
            float d = time31111 / 500f;
            mojooImageView.setTranslationX(-widthImage * Math.min(d, 1) / 10f);
        }
        int time4 = time0 - 9500;
        // From 9500 ms, X returns to 0 and scale falls back to 1 over 1000 ms; pivots are in
        // pixels, so 0.5 keeps the anchor at the top-left corner.
        if (time4 >= 0 && time4 < timeDelay + 10000) {
            float d = time4 / 1000f;
            mojooImageView.setTranslationX(-widthImage / 10f + widthImage * Math.min(d, 1) / 10f);
            mojooImageView.setPivotX(0.5f);
            mojooImageView.setPivotY(0.5f);
            mojooImageView.setScaleX(1.2f - Math.min(d, 1) * 0.2f);
            mojooImageView.setScaleY(1.2f - Math.min(d, 1) * 0.2f);
        }
    }
}
