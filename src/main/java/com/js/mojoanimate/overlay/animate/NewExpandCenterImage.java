/*
 * Clips an image view's drawing to a full-width horizontal band centred vertically. The band opens
 * from the middle, or closes toward it when the rule contains "REVERSE". init creates the path and
 * animationPrepare caches the view size. Each frame, getCurrentFrame computes linear progress and
 * expand resizes the band, and onDraw applies the clip.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class NewExpandCenterImage extends JSImageAnimate {

    private final int timeHide;
    private final String imageRule;
    private Path mPath;
    private int width;
    private int height;



    public NewExpandCenterImage(int timeAnimation, int timeDelay, int duration, int timeHide, String imageRule) {
        super(timeAnimation, timeDelay, duration);
        this.timeHide = timeHide;
        this.imageRule = imageRule;
    }

    private void expand(float value) {
        mPath.reset();
        RectF rectF;
        if (imageRule.contains("REVERSE")) {
            rectF = new RectF(0, (height / 2f) * value, width, height - (height / 2f) * value);
        } else {
            // With height 200 and value 0.25 the band spans 75 to 125 here, while the REVERSE
            // branch gives 25 to 175. At value 1 the REVERSE band is empty.
            rectF = new RectF(0, (height / 2f) * (1 - value), width, height - (height / 2f) * (1 - value));
        }
        mPath.addRect(rectF, Path.Direction.CCW);
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        mPath = new Path();
    }


    @Override
    public void animationStart() {

    }

    @Override
    public void frameInTime(int fame) {
        getCurrentFrame(fame);
    }

    @Override
    public void animationStop() {
        // Stopping jumps to value 1: the full view normally, and an empty band for REVERSE rules.
        expand(1);
    }

    @Override
    public void getCurrentFrame(int frame) {

        int temp = (frame - timeDelay);

        if (temp >= 0 && timeAnimation != 0) {
            // Progress is linear and capped at 1: with timeAnimation 40 and temp 10 it is 0.25.
            float progress = (float) temp / timeAnimation;
            progress = Math.min(progress, 1f);
            expand(progress);
        }

        if (frame < timeDelay) {
            mojooImageView.setAlpha(0);
        } else {
            mojooImageView.setAlpha(1);
        }

        // Any rule containing "KEEP" keeps the band. Otherwise, after timeDelay + timeHide,
        // expand(0) empties the band, or fills the view for REVERSE rules.
        if (!imageRule.contains("KEEP")) {
            if (frame > (timeDelay + timeHide)) {
                expand(0);
            }
        }
    }

    @Override
    public void detach() {
        super.detach();

    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (mPath != null) {
            canvas.clipPath(mPath);
        }
    }
}
