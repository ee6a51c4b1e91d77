/*
 * Animates a filled rounded rectangle that grows upward past the overlay's resting top edge.
 * expand draws a rectangle from the top to height × value and shifts the overlay up by the same
 * amount, so the rectangle's bottom stays at the untranslated top. Frames are shaped by a cubic
 * rise and then a decay curve through expandOverlay. The BUSINESS_20 rule compresses the motion
 * into the first quarter of timeAnimation.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.KindDispatcher;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class NewExpandCenterOverlay extends JSOverlayAnimate {

    private final String rule;
    private final String colorLine;

    public NewExpandCenterOverlay(int timeAnimation, int timeDelay, String colorLine, String rule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.colorLine = colorLine;
        this.rule = rule;
    }

    private void expand(float value) {
        path.reset();
        // The corner radius is one twentieth of the height, for example 20 for a height of 400.
        path.addRoundRect(0, 0, width, height * value, height / 20f, height / 20f, Path.Direction.CCW);
        path.close();
        if (canvas != null && path != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawPath(path, paint);
            // Translation is applied only when a canvas exists, so without one neither the drawing
            // nor the movement changes.
            overlay.setTranslationY(-value * height);
        }
    }

    private void initAnimator() {

    }

    private void expandOverlay(float now, float dur) {
        // clampScale's result chooses the branch: below 1 the value is 0.7 × factor³, otherwise
        // decayScale receives 2 − factor.
        float factor = KindDispatcher.clampScale(now, dur, 1F, 2F);
        float value;
        if (factor < 1F) {
            value = (float) (0.7 * Math.pow(factor, 3));
        } else {
            value = (float) ValueParser.decayScale(2F - factor, 3, 0.3, 1);
        }
        expand(value);
    }


    @Override
    public void init() {
        if (!colorLine.isEmpty()) {
            paint.setXfermode(null);
            paint.setColor(Color.parseColor(colorLine));
        }
        needStop = true;
    }

    @Override
    public void animationPrepare() {
    }


    @Override
    public void animationStart() {
        initAnimator();
    }

    @Override
    public void frameInTime(int fame) {
        getCurrentFrame(fame);
    }

    @Override
    public void animationStop() {

    }

    @Override
    public void getCurrentFrame(int frame) {


        int temp = (frame - timeDelay);

        if (rule.equals("BUSINESS_20")) {
            // timeAnimation / 4 is integer division in this bound, while the duration passed on is
            // a float: with timeAnimation 402, frames up to temp 100 animate over 100.5.
            if (temp >= 0 && temp <= timeAnimation / 4) {
                expandOverlay(temp,timeAnimation/4f);
            } else {
                // Every other frame, including those before the delay, draws the full shape. The
                // overlay stays GONE before the delay anyway.
                expand(1F);
            }
        } else {
            if (temp >= 0 && temp <= timeAnimation && timeAnimation != 0) {
                expandOverlay(temp,timeAnimation);
            }
        }


        // Visibility follows only the delay, so the overlay stays visible after the animation
        // ends.
        if (frame < timeDelay) {
         overlay.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setMaxFrame() {
        // Draws the fully expanded shape, including its full upward shift.
        expand(1);
    }

    @Override
    public void detach() {
        super.detach();


    }
}
