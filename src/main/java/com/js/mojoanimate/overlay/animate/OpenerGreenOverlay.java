/*
 * Paints a fixed translucent background of two filled polygons for the BACKGROUND rule: a wedge
 * hanging from the top-right corner and a wedge along the bottom edge that rises toward the left.
 * The shapes are recorded once into a Picture sized to the overlay and replayed on each onDraw.
 * The drawPath flag marks the recording as current; animationPrepare and frame 0 clear it so the
 * next draw records again. For other rules onDraw draws only what the base class draws.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerGreenOverlay extends JSOverlayAnimate {

    private final String overlayRule;
    private final Picture mPicture = new Picture();
    private Paint mBackgroundPaint;
    private Path mBackgroundPath;
    /**
     * True once mPicture holds a recording for the current pass; while it is true, onDraw replays
     * that recording without redrawing the shapes.
     */
    private boolean drawPath = false;
    /**
     * Set between beginRecording and endRecording, so a recording left open is closed before a new
     * one begins.
     */
    private boolean isRecording = false;

    public OpenerGreenOverlay(String overlayRule) {

        this.overlayRule = overlayRule;
    }

    @Override
    public void animationPrepare() {
        drawPath = false;

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }


    @Override
    public void frameInTime(int frameCount) {

        if (frameCount == 0) {
            // Clearing the flag at frame 0 makes the next onDraw record the picture again using
            // the overlay's current size.
            drawPath = false;
        }
    }

    @Override
    public void init() {
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.parseColor("#B82DA482"));

        mBackgroundPath = new Path();
        needStop = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (overlayRule.equals("BACKGROUND")) {

            this.drawPath();
            canvas.save();
            canvas.drawPicture(mPicture);
            canvas.restore();
        }
    }

    private void drawPath() {

        if (!drawPath) {
            drawPath = true;
            if (this.isRecording) {
                this.mPicture.endRecording();
                this.isRecording = false;
            }
            // Sizes the recording from the overlay view rather than the inherited width and height
            // fields.
            Canvas canvasPicture = this.mPicture.beginRecording(overlay.getWidth(), overlay.getHeight());
            this.isRecording = true;
            canvasPicture.save();


            mBackgroundPath.reset();
            // Triangle: top-right corner, down the right edge to two-thirds of the height, then
            // across to a point on the top edge.
            mBackgroundPath.moveTo(overlay.getWidth(), 0);
            mBackgroundPath.lineTo(overlay.getWidth(), overlay.getHeight() / 1.5f);
            mBackgroundPath.lineTo(overlay.getWidth() / 7.6923075f, 0);
            mBackgroundPath.lineTo(overlay.getWidth(), 0);
            mBackgroundPath.close();
            canvasPicture.drawPath(mBackgroundPath, mBackgroundPaint);

            mBackgroundPath.reset();
            // Four-sided wedge: full bottom edge, up the right side a little, then across to a
            // point high on the left edge.
            mBackgroundPath.moveTo(0, overlay.getHeight());
            mBackgroundPath.lineTo(overlay.getWidth(), overlay.getHeight());
            mBackgroundPath.lineTo(overlay.getWidth(), overlay.getHeight() / 1.0192307f);
            mBackgroundPath.lineTo(0, overlay.getHeight() / 4.6764708f);
            mBackgroundPath.lineTo(0, overlay.getHeight());
            mBackgroundPath.close();
            canvasPicture.drawPath(mBackgroundPath, mBackgroundPaint);

            canvasPicture.restore();
            this.mPicture.endRecording();
            this.isRecording = false;
        }

    }

}
