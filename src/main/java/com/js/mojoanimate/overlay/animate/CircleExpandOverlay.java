/*
 * Draws a filled circle that grows from the view centre in up to two phases, and for the COMMA
 * type adds a pair of comma marks that fade in with the first phase. animationPrepare sizes both
 * radii from the current width and height, so it must run before animationStart. animationStart
 * builds the ValueAnimators that feed each radius into circleExpand. frameInTime works out the
 * same radii from a time position, and at position zero it cancels the live animators. COMMA uses
 * a larger first radius and has no second phase.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.TypeCircle;

public class CircleExpandOverlay extends JSOverlayAnimate {

    /**
     * Radius reached at the end of phase one: a seventh of the shorter side, or half of it for
     * COMMA, set in animationPrepare.
     */
    private int maxRadiusCircle1;
    /**
     * Phase two's final radius is the longer side, which is enough for the centred circle to reach
     * every corner, since half the diagonal is never more than the longer side.
     */
    private int maxRadiusCircle2;
    private final int timeAnimation1;
    private final int timeAnimation2;
    private final int delayAnimation1;
    private final int delayAnimation2;
    private final TypeCircle mTypeCircle;

    private ValueAnimator valueAnimator1;
    private ValueAnimator valueAnimator2;

    private final Paint mPaintComma = new Paint();
    private final Path pathComman = new Path();

    private final String colorLine;

    public CircleExpandOverlay(int timeAnimation1, int delayAnimation1, int timeAnimation2, int delayAnimation2, String colorLine, TypeCircle typeCircle) {
        this.timeAnimation1 = timeAnimation1;
        this.timeAnimation2 = timeAnimation2;
        this.delayAnimation1 = delayAnimation1;
        this.delayAnimation2 = delayAnimation2;
        this.colorLine = colorLine;
        this.mTypeCircle = typeCircle;
        // The total length ends when the second phase ends; for example, delay 300 plus duration
        // 500 gives 800.
        this.timeAnimation = delayAnimation2 +  timeAnimation2;
    }

    //circle expand
    private void circleExpand(float maxRadiusNow){
        path.reset();
        path.addCircle(width/2f, height/2f, maxRadiusNow, Path.Direction.CCW);
        if(canvas != null && path != null)
            canvas.drawPath(path, paint);

        // Alpha follows progress through phase one: at maxRadiusCircle1 it is 255, and at half
        // that radius it is 127.
        int alpha = (int) (maxRadiusNow*255*100 / (maxRadiusCircle1*100f));
        if(mTypeCircle ==  TypeCircle.COMMA){
            drawComma(alpha);
        }

        overlay.invalidate();
    }

    private void drawComma(int alpha) {
        pathComman.reset();
        mPaintComma.setAlpha(alpha);

        // The dot radius is a tenth of the shorter side, so the dots stay round whatever the
        // aspect ratio.
        int min = Math.min(width, height);

        // Tail hanging below a dot at (width/3, height/2): it curves down-left to the tail tip,
        // steps a little back up, then curves back near the dot.
        pathComman.moveTo(width/3f + width/10f, height/2f);
        pathComman.cubicTo(width/3f + width/10f, height/2f,
                width/3f + width/10f - width/25f, height/2f + height/8f,
                width/3f - width/10f, height/2f + height/6f);

        pathComman.lineTo(width/3f - width/10f - width/30f, height/2f + height/6f - height/30f);
        pathComman.cubicTo(width/3f - width/10f - width/30f, height/2f + height/6f - height/30f,
                width/3f + width/10f - width/25f - width/30f, height/2f + height/8f - height/30f,
                width/3f + width/10f - width/10f, height/2f - height/30f);


        if(canvas != null){
            // Each mark is drawn between save and restore, so the 0.8 scale around the centre and
            // the shift do not build up on the shared canvas.
            canvas.save();
            canvas.scale(0.8f, 0.8f, width/2f, height/2f);
            canvas.drawCircle(width/3f, height/2f, min/10f, mPaintComma);
            canvas.drawPath(pathComman, mPaintComma);
            canvas.restore();

            canvas.save();
            canvas.scale(0.8f, 0.8f, width/2f, height/2f);
            // The second mark is the same shape moved right by width/3.5, about 286 px when the
            // width is 1000.
            canvas.translate(width/3.5f, 0);
            canvas.drawCircle(width/3f, height/2f, min/10f, mPaintComma);
            canvas.drawPath(pathComman, mPaintComma);
            canvas.restore();
        }
    }

    private void updateRadius2(ValueAnimator valueAnimator) {
        circleExpand((float) valueAnimator.getAnimatedValue());
    }

    private void updateRadius1(ValueAnimator valueAnimator) {
        circleExpand((float) valueAnimator.getAnimatedValue());
    }

    @Override
    public void animationPrepare() {
        int min = Math.min(width, height);
        int max = Math.max(width, height);

        if(mTypeCircle != TypeCircle.COMMA){
            maxRadiusCircle1 = min/7;
        }else {
            maxRadiusCircle1 = min/2;
        }

        maxRadiusCircle2 = max;
        overlay.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator is built once and then reused. Its range is taken from maxRadiusCircle1 as
        // it stands at that moment, and detach clears the animator so the next start rebuilds it.
        if(valueAnimator1 == null){
            valueAnimator1 = ValueAnimator.ofFloat(0f, maxRadiusCircle1);
            valueAnimator1.addUpdateListener(animation -> updateRadius1(animation));
        }

        valueAnimator1.setDuration(this.timeAnimation1);
        valueAnimator1.setStartDelay(this.delayAnimation1);
        valueAnimator1.start();

        // Phase two runs only for non-COMMA types, from phase one's end radius out to
        // maxRadiusCircle2.
        if(mTypeCircle != TypeCircle.COMMA){
            if(valueAnimator2 == null){
                valueAnimator2 = ValueAnimator.ofFloat(maxRadiusCircle1, maxRadiusCircle2);
                valueAnimator2.addUpdateListener(animation -> updateRadius2(animation));
            }

            valueAnimator2.setDuration(this.timeAnimation2);
            valueAnimator2.setStartDelay(this.delayAnimation2);
            valueAnimator2.start();
        }
    }

    @Override
    public void animationStop() {
        // end() jumps a running animator to its final value, and then the circle is drawn again at
        // the phase-one radius.
        if (valueAnimator1 != null && valueAnimator1.isRunning())
            valueAnimator1.end();
        if (valueAnimator2 != null && valueAnimator2.isRunning())
            valueAnimator2.end();
        circleExpand(maxRadiusCircle1);
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        circleExpand(maxRadiusCircle1);
        // Both sizes are drawn; for non-COMMA the phase-two circle is drawn last, on top of the
        // first.
        if(mTypeCircle != TypeCircle.COMMA)
            circleExpand(maxRadiusCircle2);
    }

    @Override
    public void detach() {
        super.detach();
        valueAnimator1 = null;
        valueAnimator2 = null;
    }

    @Override
    public void frameInTime(int timePosition) {
        // At position zero the live animators are cancelled so they do not draw alongside the
        // frames computed here.
        if (timePosition == 0) {
            if (valueAnimator1 != null && valueAnimator1.isRunning())
                valueAnimator1.cancel();

            if (valueAnimator2 != null && valueAnimator2.isRunning())
                valueAnimator2.cancel();
        }
        // Phase-one progress. For example, with delay 200, duration 400 and position 400, circuit1
        // is 200, pro1 is 0.5 and the radius is half of maxRadiusCircle1. Outside that window pro1
        // stays 0.
        int circuit1 = timePosition - this.delayAnimation1;
        float pro1 = 0;
        if (circuit1 >= 0 && circuit1 <= this.timeAnimation1 && this.timeAnimation1 != 0){
            pro1 = Math.min(  circuit1 * 1f/this.timeAnimation1 , 1);
            circleExpand(maxRadiusCircle1*pro1);
        }

        int circuit2 = timePosition - this.delayAnimation2;
        float pro2 = 0;
        if (circuit2 >= 0 && circuit2 <= this.timeAnimation2){
            pro2 = Math.min(  circuit2 * 1f/this.timeAnimation2 , 1);
            if(mTypeCircle != TypeCircle.COMMA){
                circleExpand(maxRadiusCircle1 + (maxRadiusCircle2 - maxRadiusCircle1)*pro2);
            }else {
                // Inside this window COMMA redraws phase one: at the full radius once phase one is
                // over, otherwise at pro1, which is still 0 before phase one starts.
                circleExpand(circuit1 >= this.timeAnimation1 ? maxRadiusCircle1 : pro1*maxRadiusCircle1);
            }
        }
    }

    @Override
    public void init() {
        mPaintComma.setAntiAlias(true);
        mPaintComma.setColor(Color.WHITE);

        // An empty colorLine keeps the paint set by the base class. Otherwise the transfer mode is
        // cleared and the fill comes from Color.parseColor, which throws IllegalArgumentException
        // for an unknown colour string.
        if (!colorLine.equals("")) {
            paint.setXfermode(null);
            paint.setColor(Color.parseColor(colorLine));
        }
    }

    @Override
    public void setMaxFrame() {
        if(valueAnimator1 != null)
            valueAnimator1.cancel();
        if(valueAnimator2 != null)
            valueAnimator2.cancel();
        // The animators are cancelled, which leaves them where they were rather than jumping to
        // their end values. The circle is then drawn with a radius equal to the width.
        circleExpand(width);
    }
}
