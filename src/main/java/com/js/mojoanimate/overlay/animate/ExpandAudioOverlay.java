/*
 * Reveals a coloured band that grows along one edge, or for the SHARP types slides the whole
 * overlay view vertically. animationPrepare picks start and end values from the view size and
 * TypeExpand. A ValueAnimator, or frameInTime when working from a time position, interpolates
 * between them and passes each value to expand. For TOP_TO_BOT_SHARP the value is only a vertical
 * translation, while BOT_TO_TOP_SHARP both draws a slanted shape and translates the view.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Path;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.TypeExpand;

public class ExpandAudioOverlay extends JSOverlayAnimate {

    private final TypeExpand typeExpand;
    private ValueAnimator valueAnimator;

    /**
     * Start and end of the animated value, set in animationPrepare: an edge position in pixels for
     * the band types, or a view translation for the SHARP types.
     */
    private int from;
    private int to;

    private final String colorLine;

    public ExpandAudioOverlay(int timeAnimation, int timeDelay, TypeExpand typeExpand, String colorLine) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.typeExpand = typeExpand;
        this.colorLine = colorLine;
    }

    private void initAnimator() {
        // The animator is built once, so its range uses from and to as they stood then; detach
        // clears it so a later start rebuilds it with fresh values.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.addUpdateListener(animation -> updateExpand(animation));
        }
        valueAnimator.setDuration(this.timeAnimation);
        valueAnimator.setStartDelay(this.timeDelay);
        valueAnimator.start();
    }

    private void updateExpand(ValueAnimator valueAnimator) {
        expand((float) valueAnimator.getAnimatedValue());
    }

    private void expand(float maxRadiusNow){
        // The right edge for LEFT_TO_RIGHT trails the value by a fifth of the width: with width
        // 500 it stops at 400 when the value reaches 500.
        int widthMoveSharp = width / 5;
        if(typeExpand == TypeExpand.TOP_TO_BOT_SHARP){
            overlay.setTranslationY(maxRadiusNow);
        } else {
            path.reset();
            if (typeExpand == TypeExpand.LEFT_TO_RIGHT) {
                path.addRoundRect(0, 0, maxRadiusNow - widthMoveSharp, height, 0,0, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.RIGHT_TO_LEFT) {
                path.addRoundRect(maxRadiusNow, 0, width, height, 0, 0, Path.Direction.CCW);
            }else if (typeExpand == TypeExpand.TOP_TO_BOT || typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
                path.addRoundRect(0, 0, width, maxRadiusNow, 0, 0, Path.Direction.CCW);
            } else if (typeExpand == TypeExpand.BOT_TO_TOP ){
                path.addRoundRect(0,maxRadiusNow, width, height, 0, 0, Path.Direction.CCW);
            }else if (typeExpand == TypeExpand.BOT_TO_TOP_SHARP){
                // Four-sided shape whose bottom edge slopes from about 0.62 of the height on the
                // left up to a third of the height on the right.
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                path.lineTo(width, height - height/1.5f);
                path.lineTo(0, height - height/2.6f);

                overlay.setTranslationY(maxRadiusNow);
            }

            path.close();
            if(canvas != null && path != null)
                canvas.drawPath(path, paint);
        }
        overlay.invalidate();
    }

    @Override
    public void animationPrepare() {
        if (typeExpand == TypeExpand.LEFT_TO_RIGHT) {
            from = 0;
            to = width;
        } else if (typeExpand == TypeExpand.RIGHT_TO_LEFT) {
            from = width;
            to = 0;
        }else if (typeExpand == TypeExpand.TOP_TO_BOT) {
            from = 0;
            to = height;
        }else if (typeExpand == TypeExpand.TOP_TO_BOT_SHARP) {
            // The view starts two heights above its place and slides down to rest, so the overlay
            // enters from the top.
            from = -height*2;
            to = 0;
            overlay.setTranslationY(from);
        }else if (typeExpand == TypeExpand.BOT_TO_TOP_SHARP) {
            // The view slides up from two heights below to a tenth of the height above its resting
            // place.
            from = height*2;
            to = -height/10;
            overlay.setTranslationY(from);
        } else  if (typeExpand == TypeExpand.BOT_TO_TOP) {
            from = height;
            to = 0;
        }else if (typeExpand == TypeExpand.TOP_TO_BOT_HAFT) {
            from = 0;
            to = (int) (height/2f);
        }
    }

    @Override
    public void animationStart() {
        initAnimator();
    }

    @Override
    public void animationStop() {
        // end() sets a running animator to its end value and sends one last update, so the final
        // state is drawn.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.end();
        }
    }

    @Override
    public void detach() {
        super.detach();
        valueAnimator = null;
    }

    @Override
    public void frameInTime(int timePosition) {
        if (timePosition == 0) {
            if (valueAnimator != null && valueAnimator.isRunning())
                valueAnimator.cancel();
        }
        int circuit = timePosition - timeDelay;
        // Linear position inside the window. For example, with from 0, to 800, delay 100, duration
        // 400 and position 300, circuit is 200, the fraction is 0.5 and the value is 400.
        // Positions outside the window draw nothing.
        if (circuit >= 0 && circuit <= this.timeAnimation && this.timeAnimation != 0) {
            float precent = Math.min(circuit * 1f / this.timeAnimation, 1f);
            expand(from + (to - from)*precent);
        }
    }

    @Override
    public void init() {
        needStop = true;
        if (!colorLine.equals("")) {
            paint.setXfermode(null);
            paint.setColor(Color.parseColor(colorLine));
        }
    }
}
