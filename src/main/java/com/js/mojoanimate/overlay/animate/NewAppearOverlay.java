/*
 * Fills the overlay with a color rectangle whose color and extent depend on overlayRule. init
 * picks the starting color. getCurrentFrame maps frames after timeDelay to value between 0 and 1,
 * recolors the paint for two flashing rules and toggles visibility. onDraw draws the rectangle. A
 * rule that matches no case draws black, and only once value reaches 1, that is at timeDelay +
 * timeAnimation and after.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class NewAppearOverlay extends JSOverlayAnimate {

    private Paint paintBackground;
    /**
     * These float fields are filled by animationPrepare from the measured view.
     */
    private float value = 0, width, height;
    private final int templateWidth, templateHeight;
    private final String overlayRule;
    private final String color;

    public NewAppearOverlay(int templateWidth, int templateHeight, String overlayRule, int timeDelay, int timeAnimation, String color) {
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.overlayRule = overlayRule;
        this.color = color;

    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void animationPrepare() {
        width = overlay.getWidth();
        height = overlay.getHeight();
        overlay.invalidate();
    }


    @Override
    public void animationStop() {

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void init() {
        needStop = true;
        paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (overlayRule) {
            case "BLUE_PINK":
                paintBackground.setColor(Color.parseColor("#3ED7FF"));
                break;
            case "COLOR":
                // Both color rules parse the constructor string here, so a string Color.parseColor
                // cannot read fails at init.
                paintBackground.setColor(Color.parseColor(color));
                break;
            case "RECT_BLACK":
                paintBackground.setColor(Color.parseColor("#52000000"));
                break;
            case "COLOR_BUSINESS_19":
                paintBackground.setColor(Color.parseColor("#33D04D00"));
                break;
            case "COLOR_PART":
                paintBackground.setColor(Color.parseColor(color));
                break;
            default:
                paintBackground.setColor(Color.BLACK);
                break;
        }
        paintBackground.setStyle(Paint.Style.FILL);
        overlay.invalidate();
    }

    @Override
    public void frameInTime(int currentFrame) {
        this.getCurrentFrame(currentFrame);
    }


    @Override
    public void getCurrentFrame(int currentFrame) {
        // Frame 0 resets value, so a rule on the default branch stops drawing until the end is
        // reached again.
        if (currentFrame == 0) {
            super.getCurrentFrame(currentFrame);
            value = 0f;
            overlay.invalidate();
        }

        int time = currentFrame - this.timeDelay;
        if (time >= 0 && timeAnimation != 0) {
            float ratio = time;
            value = Math.min(ratio / timeAnimation, 1f);
            if (overlayRule.equals("BLUE_PINK")) {
                // Alternates blue and pink every fifth of the run. Example: with timeDelay 0 and
                // timeAnimation 50, frame 15 gives 0.3 and pink. From 0.9 on no branch matches, so
                // the last color set stays.
                if (value < 0.2) {
                    paintBackground.setColor(Color.parseColor("#3ED7FF"));
                } else if (value < 0.4) {
                    paintBackground.setColor(Color.parseColor("#F498BF"));
                } else if (value < 0.60) {
                    paintBackground.setColor(Color.parseColor("#3ED7FF"));
                } else if (value < 0.80) {
                    paintBackground.setColor(Color.parseColor("#F498BF"));
                } else if (value < 0.90) {
                    paintBackground.setColor(Color.parseColor("#3ED7FF"));
                }
            } else if (overlayRule.equals("COLOR_BUSINESS_19")) {
                // Cycles three translucent colors in thirds up to 0.9, then keeps the last one.
                if (value < 0.3) {
                    paintBackground.setColor(Color.parseColor("#33D04D00"));
                } else if (value < 0.6) {
                    paintBackground.setColor(Color.parseColor("#3312FF00"));
                } else if (value < 0.9) {
                    paintBackground.setColor(Color.parseColor("#33F4F833"));
                }
            }

            overlay.invalidate();
        }

        // contains("COLOR") also covers COLOR_PART and COLOR_BUSINESS_19; any other rule leaves
        // visibility untouched.
        if (overlayRule.contains("COLOR") || overlayRule.equals("RECT_BLACK") || overlayRule.equals("BLUE_PINK")) {
            // Hidden before the delay and after the end, unless the rule also contains "KEEP",
            // which keeps the overlay shown after the end.
            if ((currentFrame > timeDelay + timeAnimation && !overlayRule.contains("KEEP")) || currentFrame < timeDelay) {
                overlay.setVisibility(View.GONE);
            } else {

                overlay.setVisibility(View.VISIBLE);
            }

            overlay.invalidate();

        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        switch (overlayRule) {
            case "RECT_BLACK":
                // RECT_BLACK and COLOR_PART fill the measured view size, while BLUE_PINK and COLOR
                // fill the template size.
                canvas.drawRect(0, 0, width, height, paintBackground);
                break;
            case "BLUE_PINK":
            case "COLOR":
                canvas.drawRect(0, 0, templateWidth, templateHeight, paintBackground);

                break;
            case "COLOR_PART":


                canvas.drawRect(0, 0, width, height, paintBackground);
                break;

            default:
                // value is clamped to exactly 1f, so this comparison holds from frame timeDelay +
                // timeAnimation onward.
                if (value == 1) {
                    canvas.drawRect(0, 0, templateWidth, templateHeight, paintBackground);
                }
                break;

        }


        canvas.restore();
    }
}
