/*
 * Draws a stack of colored triangles as a zigzag band that slides up and then slides down, driven
 * either by two chained ValueAnimators or by frameInTime for frame-by-frame rendering. The
 * triangles are recorded once into a Picture by drawPath, and move replays that picture onto the
 * inherited canvas at a vertical offset computed from an eased progress value. Both driving paths
 * use the same eased curve, so live playback and frame stepping give matching positions. The up
 * phase spans timeDelay to timeDelay plus timeAnimation, and the down phase spans the next
 * timeAnimation.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class ZigZagUpAndDownOverlay extends JSOverlayAnimate {
    /**
     * Holds the recorded triangles; it is filled once by drawPath and replayed by every move call.
     */
    private final Picture mPictureZigZag = new Picture();
    private Path mZigZagPath;
    private Paint mZigZagPaint;
    private Paint mBackgroundPaint;

    private String[] colors, colors2;
    /**
     * isDrawPath stops drawPath from recording again once it has run with a positive width;
     * isRecording tracks an open recording so it can be closed before a new one begins.
     */
    private boolean isDrawPath = false;
    private boolean isRecording = false;

    private ValueAnimator mMoveUpAnimator;
    private ValueAnimator mMoveDownAnimator;


    public ZigZagUpAndDownOverlay(int timeAnimation, int timeDelay) {
        super();
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
    }

    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {
        // Both animators are started together, but the down one waits an extra timeAnimation, so
        // the two phases run back to back.
        initMoveUpAnimator();
        initMoveDownAnimator();
    }

    @Override
    public void animationStop() {
        // end moves each animator to its final value before the overlay is hidden.
        if (mMoveUpAnimator != null) {
            mMoveUpAnimator.end();
        }
        if (mMoveDownAnimator != null) {
            mMoveDownAnimator.end();
        }
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        if (mMoveUpAnimator != null) {
            mMoveUpAnimator.cancel();
            mMoveUpAnimator.removeAllUpdateListeners();
        }
        if (mMoveDownAnimator != null) {
            mMoveDownAnimator.cancel();
            mMoveDownAnimator.removeAllUpdateListeners();
        }
        // Nulling the animators makes the next animationStart build fresh ones with new listeners.
        mMoveUpAnimator = null;
        mMoveDownAnimator = null;
    }

    @Override
    public void frameInTime(int frameTime) {
        // Frame 0 cancels any live animators so they do not draw over the frame-driven output.
        if (frameTime == 0) {
            if (mMoveUpAnimator != null) {
                mMoveUpAnimator.cancel();
            }
            if (mMoveDownAnimator != null) {
                mMoveDownAnimator.cancel();
            }
        }
        float p;
        // The timeAnimation != 0 check guards the division below. With timeDelay 200 and
        // timeAnimation 1000, frame 700 gives p = 500 / 1000 * 2 = 1.0 and f = 1 - 0.3 * 1 = 0.7.
        if (frameTime - timeDelay >= 0 && frameTime - timeDelay <= this.timeAnimation && this.timeAnimation != 0) {
            p = (frameTime - timeDelay) * 1.0F / this.timeAnimation * 2.0F;
            float f = (float) ((p < 1) ? Math.pow(p, 3.0) * 0.7 : -Math.pow(2.0F - p, 3.0) * 0.3 + 1.0F);
            move(f, "up");
        }


        // The down window starts where the up window ends, so at frame timeDelay + timeAnimation
        // both blocks run; the down call comes last and move clears the canvas first, so the down
        // state at position 0 is what remains.
        if (frameTime - timeDelay - timeAnimation >= 0 && frameTime - timeDelay - timeAnimation <= this.timeAnimation && this.timeAnimation != 0) {
            p = (frameTime - timeDelay - timeAnimation) * 1.0F / this.timeAnimation * 2.0F;
            float f;
            if (p < 1) {
                f = (float) (Math.pow(p, 3.0) * 0.7);
            } else {
                f = (float) (-Math.pow(2.0F - p, 3.0) * 0.3 + 1.0F);
            }

            move(f, "down");
        }
    }

    @Override
    public void init() {
        mZigZagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mZigZagPaint.setStyle(Paint.Style.FILL);

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        // colors has three entries and colors2 has four, matching the loop counts in drawPath; a
        // longer loop would index past the array.
        colors = new String[]{"#984B4B", "#E7B8B8", "#CE7979"};
        colors2 = new String[]{"#E7B8B8", "#CE7979", "#984B4B", "#E7B8B8"};

        mZigZagPath = new Path();
        needStop = true;
    }

    @Override
    public void setMaxFrame() {
        super.setMaxFrame();
        // Leaves the canvas in the finished state, with the band moved fully down.
        this.move(1.0f, "down");
    }

    private void drawPath() {
        Canvas canvas;
        // Recording waits for a positive width and happens only once; later size changes reuse the
        // first picture.
        if (width > 0 && !isDrawPath) {
            isDrawPath = true;
            if (isRecording) {
                mPictureZigZag.endRecording();
                isRecording = false;
            }

            canvas = mPictureZigZag.beginRecording(width, height);
            isRecording = true;

            // Draw zigzag
            {
                float startX = 0;
                float startY = 0;
                // First set: three triangles, each with its base on the left edge spanning one
                // third of the height and its tip at the right edge halfway down that band. With
                // height 300 and width 200, the first is (0,0), (200,50), (0,100).
                float endY = height / 3.0f / 2.0f;
                for (int i = 0; i < 3; i++) {
                    mZigZagPath.reset();
                    mZigZagPath.moveTo(startX, startY);
                    mZigZagPath.lineTo(width, endY);
                    mZigZagPath.lineTo(startX, height / 3.0f + startY);
                    mZigZagPath.lineTo(startX, startY);
                    mZigZagPath.close();
                    startY = startY + height / 3.0f;
                    endY = endY + height / 3.0f;

                    mZigZagPaint.setColor(Color.parseColor(colors[i]));
                    canvas.save();
                    canvas.drawPath(mZigZagPath, mZigZagPaint);
                    canvas.restore();
                }
            }

            // Draw zigzag2
            {
                float startX2 = 0;
                float startY2 = 0;
                // Second set: four triangles pointing left with their base on the right edge,
                // shifted up by a sixth of the height so they fill the gaps to the right of the
                // first set. With height 300 and width 200, the first is (0,0), (200,-50),
                // (200,50), and the last reaches y 350, past the recording height.
                float endY2 = -(height / 3.0f / 2.0f);
                float endX2 = width;
                for (int i = 0; i < 4; i++) {
                    mZigZagPath.reset();
                    mZigZagPath.moveTo(startX2, startY2);
                    mZigZagPath.lineTo(width, endY2);
                    mZigZagPath.lineTo(endX2, height / 3.0f + endY2);
                    mZigZagPath.lineTo(startX2, startY2);
                    mZigZagPath.close();
                    startY2 = startY2 + height / 3.0f;
                    endY2 = endY2 + height / 3.0f;

                    mZigZagPaint.setColor(Color.parseColor(colors2[i]));
                    canvas.drawPath(mZigZagPath, mZigZagPaint);
                }
            }

            mPictureZigZag.endRecording();
            isRecording = false;
        }
    }

    private void initMoveUpAnimator() {
        if (mMoveUpAnimator == null) {
            mMoveUpAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            mMoveUpAnimator.addUpdateListener(animation -> moveUpUpdate(this, animation));
            // Kind 2 routes the interpolator back to computeInterpolation, the same curve
            // frameInTime applies.
            mMoveUpAnimator.setInterpolator(new TargetedSwitchInterpolator(this, 2));
        }

        mMoveUpAnimator.setDuration((long) this.timeAnimation);
        mMoveUpAnimator.setStartDelay((long) (this.timeDelay));
        mMoveUpAnimator.start();
    }

    private void initMoveDownAnimator() {
        if (mMoveDownAnimator == null) {
            mMoveDownAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            mMoveDownAnimator.addUpdateListener(animation -> moveDownUpdate(this, animation));
            mMoveDownAnimator.setInterpolator(new TargetedSwitchInterpolator(this, 2));
        }

        mMoveDownAnimator.setDuration((long) this.timeAnimation);
        // Delaying by timeDelay plus timeAnimation chains the down phase right after the up phase.
        mMoveDownAnimator.setStartDelay((long) (this.timeDelay + this.timeAnimation));
        mMoveDownAnimator.start();
    }

    public static float computeInterpolation(ZigZagUpAndDownOverlay zigZagUpAndDownOverlay, float p) {
        return zigZagUpAndDownOverlay.interpolatorValue(p);
    }

    /**
     * Maps a linear fraction to an ease-in-out curve that meets at 0.7 when the fraction is 0.5.
     * With p doubled, the first half is 0.7 * p^3 and the second is 1 - 0.3 * (2 - p)^3. For
     * example, 0.25 gives p 0.5 and 0.0875, and 1.0 gives 1.
     */
    private float interpolatorValue(float p) {
        float value;
        p = p * 2.0F;
        if (p < 1.0F) {
            value = (float) (Math.pow(p, 3.0) * 0.7);
        } else {
            p = 2.0F - p;
            value = (float) (-Math.pow(p, 3.0) * 0.3 + 1.0F);
        }
        return value;
    }

    /**
     * These static bridges let the lambda listeners reach the private frame handlers.
     */
    public static void moveDownUpdate(ZigZagUpAndDownOverlay zigZagUpAndDownOverlay, ValueAnimator animation) {
        zigZagUpAndDownOverlay.applyDownFrame(animation);
    }

    public static void moveUpUpdate(ZigZagUpAndDownOverlay zigZagUpAndDownOverlay, ValueAnimator animation) {
        zigZagUpAndDownOverlay.applyUpFrame(animation);
    }

    private void applyDownFrame(ValueAnimator animation) {
        move((Float) animation.getAnimatedValue(), "down");
    }

    private void applyUpFrame(ValueAnimator animation) {
        move((Float) animation.getAnimatedValue(), "up");
    }

    /**
     * Redraws the whole overlay on each call and is skipped while the canvas is null. For up, it
     * clears the canvas, fills it with a solid color, and draws the picture lowered by (1 -
     * position) * height, so position 0 offsets it one full height and position 1 puts it at the
     * origin.
     */
    private void move(float position, String key) {
        drawPath();
        if (canvas != null && mZigZagPath != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.save();
            if (key.equals("up")) {
                mBackgroundPaint.setColor(Color.parseColor("#984B4B"));
                canvas.drawRect(0, 0, width, height, mBackgroundPaint);
                canvas.translate(0, (1 - position) * height);
            } else if (key.equals("down")) {
                // For down, the fill color is fully transparent, so after the clear only the
                // picture shows. It is shifted by position * 7/6 of the height: with height 600,
                // position 1 moves it 700 down, which puts the second set's highest point, at
                // minus a sixth of the height, exactly on the bottom edge.
                mBackgroundPaint.setColor(Color.parseColor("#00000000"));
                canvas.drawRect(0, 0, width, height, mBackgroundPaint);

                canvas.translate(0, (position) * (height + height / 6.0f));
            }
            canvas.drawPicture(mPictureZigZag);
            canvas.restore();
        }
    }
}
