/*
 * For rule "FITNESS_YOGA_14" only, fills two wedges that grow inward from the top and bottom edges
 * of the overlay while the animation runs. getCurrentFrame turns time into a 0..1 progress,
 * translate rebuilds both paths from it, and onDraw fills them with one shared paint. width and
 * height hold half the overlay size captured at time 0, so every coordinate doubles them back to
 * full size. Any other rule draws nothing and leaves visibility alone.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class NewOpenerZZSplitOverlay extends JSOverlayAnimate {

    private final String overlayRule;
    private Path mFirstPath;
    private Path mSecondPath;
    private Paint mFirstPaint;

    @Override
    public void detach() {
        super.detach();
    }

    public NewOpenerZZSplitOverlay( int timeAnimation, int timeDelay, String overlayRule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.overlayRule = overlayRule;
    }

    @Override
    public void init() {
        mFirstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFirstPaint.setStyle(Paint.Style.FILL);
        if (overlayRule.equals("FITNESS_YOGA_14")) {
            mFirstPaint.setColor(Color.parseColor("#FEA7DD"));
        }
        mFirstPath = new Path();
        mSecondPath = new Path();
        needStop = true;
    }

    @Override
    public void animationPrepare() {
    }

    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    @Override
    public void getCurrentFrame(int currentTime) {
        // Size is sampled only on the frame for time 0 and stored halved. A later first frame
        // keeps whatever width and height already hold.
        if (currentTime == 0) {
            width = overlay.getWidth() / 2;
            height = overlay.getHeight() / 2;
        }

        if (overlayRule.equals("FITNESS_YOGA_14")) {

            // Elapsed time is measured from timeDelay and progress is clamped to 1. The
            // timeAnimation check avoids dividing by zero. Example with delay 200 and animation
            // 800: time 600 gives 400 / 800 = 0.5.
            if (currentTime - timeDelay >= 0 && currentTime - timeDelay <= timeDelay + timeAnimation && timeAnimation != 0) {
                //相对移动距离
                float translate = ((float) (currentTime - timeDelay) / timeAnimation);
                translate = Math.min(translate, 1);
                translate(translate);
                overlay.invalidate();
            }
            // The overlay stays visible for 1000 past the end of the animation, then hides.
            if(currentTime >= timeDelay && currentTime <= timeDelay + timeAnimation+1000){
                overlay.setVisibility(View.VISIBLE);
            }
            else{
                overlay.setVisibility(View.GONE);
            }
        }

    }

    private void translate(float translate) {
        // The clear needs the base canvas; without one, translate returns before touching the
        // paths.
        if(canvas != null && mFirstPath != null){
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        else{
            return;
        }
        if (overlayRule.equals("FITNESS_YOGA_14")) {
            // Top wedge: at progress 1 its right edge drops to 1/15 of the full height and its
            // left edge to 1/8. For a 1500-high overlay (height 750) those are 100 and 187.5.
            mFirstPath.reset();

            mFirstPath.moveTo(0, 0);
            mFirstPath.lineTo(width*2, 0);
            mFirstPath.lineTo(width*2,height*2/15f*translate);
            mFirstPath.lineTo(0, height*2/8f*translate);
            mFirstPath.lineTo(0, 0);
            mFirstPath.close();

            // Bottom wedge, anchored on the bottom edge: at progress 1 it rises 0.15 of the full
            // height on the right and 0.1 on the left, which is 225 and 150 for a 1500-high
            // overlay.
            mSecondPath.reset();
            mSecondPath.moveTo(0, height*2);
            mSecondPath.lineTo(width*2, height*2);
            mSecondPath.lineTo(width*2, height*2-height*0.15f*2f*translate);
            mSecondPath.lineTo(0, height*2-height*0.1f*2f*translate);
            mSecondPath.lineTo(0, height*2);
            mSecondPath.close();

        }
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayRule.equals("FITNESS_YOGA_14") ) {
            // The null check skips drawing before init has created the paths. Both paths use the
            // same fill paint.
            if (mFirstPath != null) {
                canvas.drawPath(mFirstPath, mFirstPaint);
                canvas.drawPath(mSecondPath,mFirstPaint);
            }
        }
    }
}
