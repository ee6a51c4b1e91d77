/*
 * Draws a growing filled rounded rectangle on the overlay's canvas, one frame at a time.
 * getCurrentFrame turns each frame between timeDelay and timeDelay + timeAnimation into a value,
 * using a cubic rise and then a decay curve, and passes it to expand. expand rebuilds the shared
 * path, clears the canvas and redraws. The rule string picks the shape, and animationPrepare must
 * run first so the corner radii exist.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.KindDispatcher;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class NewExpandBotToTopOverlay extends JSOverlayAnimate {


    /**
     * Per-corner radius pairs for the two CORNER rules, sized from the width in animationPrepare.
     * They stay null until then, and expand draws nothing for those rules while they are null.
     */
    private float[] corners1, corners2;
    private final String colorLine;
    private final String rule;


    public NewExpandBotToTopOverlay(int timeAnimation, int timeDelay, String colorLine, String rule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.colorLine = colorLine;
        this.rule = rule;
    }

    private void expand(float value) {
        path.reset();
        if (rule.equals("CORNER_BOT_TO_TOP")) {
            if (corners1 != null) {
                // value is a fraction of height: with height 400 and value 0.25 the top edge sits
                // at 300, so only the bottom 100 pixels are filled.
                path.addRoundRect(0, (1 - value) * height, width, height, corners1, Path.Direction.CW);
            }
        } else if (rule.equals("CORNER_TOP_TO_BOT")) {
            if (corners2 != null) {
                path.addRoundRect(0, 0, width * 3f / 2f, height * value, corners2, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(0, (1 - value) * height, width, height, height / 20f, height / 20f, Path.Direction.CCW);
        }
        path.close();
        if (canvas != null && path != null) {
            // Clearing the whole canvas first keeps earlier frames' shapes from showing through
            // the new one.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawPath(path, paint);
        }
    }


    @Override
    public void init() {

        if (!colorLine.equals("")) {
            paint.setXfermode(null);
            paint.setColor(Color.parseColor(colorLine));
        }
        needStop = true;
    }

    @Override
    public void animationPrepare() {
        width = overlay.getWidth();
        height = overlay.getHeight();
        corners1 = new float[]{
                width / 2f, width / 2f, // TOP LEFT
                width / 2f, width / 2f, // TOP RIGHT
                0, 0, // BOTTOM RIGHT
                0, 0 // BOTTOM LEFT
        };
        corners2 = new float[]{
                0, 0, // TOP LEFT
                0, 0, // TOP RIGHT
                width / 4f * 3, width / 4f * 3, // BOTTOM RIGHT
                width / 4f * 3, width / 4f * 3 // BOTTOM LEFT
        };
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

    }

    @Override
    public void getCurrentFrame(int frame) {
        if (frame == 0) {
            super.getCurrentFrame(frame);
        }
        int temp = frame - timeDelay;

        // Drawing happens only inside the window: with timeDelay 10 and timeAnimation 30 that is
        // frames 10 to 40, and a zero timeAnimation skips drawing.
        if (temp >= 0 && timeAnimation != 0 && frame <= (timeDelay + timeAnimation)) {
            float factor = KindDispatcher.clampScale(temp, timeAnimation, 1F, 2F);
            float value;
            if (factor < 1F) {
                // Below a factor of 1 the curve is a cubic rise scaled by 0.7, so factor 0.5 gives
                // 0.7 × 0.125 = 0.0875.
                value = (float) (0.7 * Math.pow(factor, 3));
            } else {
                value = (float) ValueParser.decayScale(2F - factor, 3, 0.3, 1);
            }
            expand(value);
        }
        if ((rule.equals("CORNER_BOT_TO_TOP")) || (rule.equals("CORNER_TOP_TO_BOT"))) {
            // For the CORNER rules the overlay is hidden once 1000 frames have passed after the
            // animation ends: with timeDelay 10 and timeAnimation 30 it is GONE from frame 1041.
            if (temp > (timeAnimation + 1000))
                overlay.setVisibility(View.GONE);
            else overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void detach() {
        super.detach();

    }
}
