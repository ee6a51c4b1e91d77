/*
 * Draws a row of four dots and highlights one of them chosen from the frame time. No animator is
 * used: frameInTime and getCurrentFrame set the selected index and invalidate, and onDraw paints
 * the row from the width and height captured in animationPrepare.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class SlideDotOverlay extends JSOverlayAnimate {

    private int timeDot;

    private Paint paintDot;

    private int countSelect = 0;

    public SlideDotOverlay(int timeAnimation, int timeDelay) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
    }

    @Override
    public void init() {
        paintDot = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDot.setColor(Color.parseColor("#4DF2F2F7"));
        paintDot.setStyle(Paint.Style.FILL);
        // With SRC_IN the dots show only where the destination already has pixels.
        paintDot.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Step length for the selection thresholds in getCurrentFrame.
        timeDot = 1000;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            for (int i = 0; i < 4; i++) {
                // The selected dot uses the second color and the others use the first; the color
                // is set again for every dot because the paint is shared.
                if (i == countSelect) {
                    paintDot.setColor(Color.parseColor("#F2F2F7"));
                    // Dot i is centred at width + 3·i·width with radius width / 1.5; width 10
                    // gives centres 10, 40, 70 and 100 with radius of about 6.67.
                    canvas.drawCircle(width + i * width * 3f, height, width / 1.5f, paintDot);
                } else {
                    paintDot.setColor(Color.parseColor("#4DF2F2F7"));
                    canvas.drawCircle(width + i * width * 3f, height, width / 1.5f, paintDot);
                }
            }
        }

    }

    @Override
    public void animationPrepare() {
        width = overlay.getWidth();
        height = overlay.getHeight();
        countSelect = 0;
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
    }

    @Override
    public void frameInTime(int newFrame) {
        getCurrentFrame(newFrame);
    }

    @Override
    public void getCurrentFrame(int newFrame) {
        // Frame 0 resets the selection before the base class handles it.
        if (newFrame == 0) {
            countSelect = 0;
            super.getCurrentFrame(newFrame);
        }

        if (newFrame - timeDelay < 0) {
            return;
        }
        if (timeAnimation == 0) {
            return;
        }

        // Thresholds use the raw frame, not the delayed one: 4500 and up selects 3, 3000 selects
        // 2, 2000 selects 1, 1000 selects 0, and below 1000 the selection is left unchanged; frame
        // 3200 gives 2.
        if (newFrame >= timeDot * 4.5) {
            countSelect = 3;
        } else if (newFrame >= timeDot * 3) {
            countSelect = 2;
        } else if (newFrame >= timeDot * 2) {
            countSelect = 1;
        } else if (newFrame >= timeDot * 1) {
            countSelect = 0;
        }
        overlay.invalidate();
    }
}
