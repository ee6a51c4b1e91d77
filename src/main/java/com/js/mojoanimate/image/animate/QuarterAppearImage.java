/*
 * Reveals the image in grayscale, uncovers it quarter by quarter from under black blocks, restores
 * its colour, then zooms in slightly. value is the reveal progress: at 0 onDraw clips everything
 * away, above 0 it clips to the view size, and at 1 the grayscale filter is removed. The block
 * count falls from 3 to 0, and drawMore overlays a Picture of the covering blocks that drawRect
 * re-records only when the count changes. After the delay plus timeAnimation, the scale rises from
 * 1 to 1.15 over 500 ms. Three animators drive this, and frameInTime recomputes the same state
 * from a time value.
 */
package com.js.mojoanimate.image.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class QuarterAppearImage extends JSImageAnimate {
    private ValueAnimator disappearAnimator;
    private float value = 0f;
    private int width, height;
    private ColorMatrix colorMatrix;
    /**
     * The block count just computed; currentCountBlock holds the count last applied, and 4 means
     * no block is drawn.
     */
    private int countBlock = 0;
    /**
     * When false, drawRect records mPicture again on the next drawMore.
     */
    private boolean isDrawRect = false;
    private int currentCountBlock = 0;
    private Paint blackPaint;
    private final Picture mPicture = new Picture();
    /**
     * True while mPicture has an open recording, so drawRect can close it before starting another.
     */
    private boolean isRecording = false;
    private ValueAnimator blackAnimator;
    private ColorMatrixColorFilter filter;
    private RectF mRectF;
    private ValueAnimator zoomAnimator;

    public QuarterAppearImage(int timeDelay, int timeAnimation, int duration) {
        super(timeDelay, timeAnimation, duration);
    }

    @Override
    public void animationStop() {
        if (disappearAnimator != null)
            disappearAnimator.end();
        if(blackAnimator != null)
            blackAnimator.end();
        if(zoomAnimator != null)
            zoomAnimator.end();

        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);

        isDrawRect = false;
        currentCountBlock = 0;
        // A value of 1 with no blocks leaves the image fully uncovered; end() above has already
        // run each animator's listener with its final value.
        value = 1;
        mojooImageView.invalidate();
    }

    @Override
    public void animationPrepare() {
        // The reveal clips to the view's own size, taken here once the view is laid out.
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        value = 0;
        currentCountBlock = 4;
        isDrawRect = false;
        // Re-applies the grayscale filter, because the colour fade removes it at the end of each
        // run.
        imageView.setColorFilter(filter);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        if (disappearAnimator == null) {
            disappearAnimator = ValueAnimator.ofFloat(0, 1);
            disappearAnimator.addUpdateListener(animator -> updateColorFade(animator));
        }
        disappearAnimator.setDuration(timeAnimation);
        disappearAnimator.setStartDelay(timeDelay);
        disappearAnimator.start();

        if(blackAnimator == null){
            // The integer rises from 0 to 3, and updateBlockCount maps it to 3 down to 0 blocks.
            blackAnimator = ValueAnimator.ofInt(0, 3);
            blackAnimator.addUpdateListener(animator -> updateBlockCount(animator));
        }
        blackAnimator.setDuration(timeAnimation);
        blackAnimator.setStartDelay(timeDelay);
        blackAnimator.start();


        if (zoomAnimator == null) {
            zoomAnimator = ValueAnimator.ofFloat(0, 1);
            zoomAnimator.addUpdateListener(animator -> updateZoom(animator));
        }
        zoomAnimator.setDuration(500L);
        // Starts when the reveal ends and lasts 500 ms whatever timeAnimation is.
        zoomAnimator.setStartDelay(timeDelay + timeAnimation);
        zoomAnimator.start();
    }

    private void updateColorFade(ValueAnimator animator) {
        float currentSaturation = (float) animator.getAnimatedValue();
        value = currentSaturation;
        // ValueAnimator hands out exactly its end value on the last frame, so this matches once,
        // when the fade finishes. Colour returns in one step, not gradually.
        if (value == 1) {
            imageView.setColorFilter(null);
            imageView.invalidate();
        }
        mojooImageView.invalidate();
    }

    private void updateBlockCount(ValueAnimator animator) {
        int currentBlockCount = (int) animator.getAnimatedValue();

        countBlock = 3 - currentBlockCount;
        // Only a change of count invalidates the cached picture, so repeated equal values cause no
        // re-recording.
        if (currentCountBlock != countBlock) {
            currentCountBlock = countBlock;
            isDrawRect = false;
        }
        mojooImageView.invalidate();
    }

    private void updateZoom(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        // Maps progress 0..1 to scale 1..1.15; for example, 0.5 gives 1.075.
        float target = (float) (value * 0.15 + 1.0);
        mojooImageView.setScaleX(target);
        mojooImageView.setScaleY(target);
        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int currentTime) {


        if (currentTime == 0) {


            if (disappearAnimator != null) {
                disappearAnimator.cancel();
            }

            if(blackAnimator != null){
                blackAnimator.cancel();
            }

            if(zoomAnimator != null){
                zoomAnimator.cancel();
            }

            currentCountBlock = 4;
            isDrawRect = false;
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            value = 0;

            // colorMatrix is created in init, which must run before a frame at time 0. A new
            // grayscale filter is built and applied here because the fade may have removed the old
            // one.
            colorMatrix.setSaturation(0);
            filter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(filter);
            imageView.invalidate();


            mojooImageView.invalidate();
        }

        {

            int tempTime = currentTime - timeDelay;
            // This return also skips the block and zoom steps below, so before the delay ends only
            // the reset above can happen.
            if (tempTime < 0 || timeAnimation == 0) return;
            // Progress is linear: with a 1000 ms animation and 250 ms past the delay, value is
            // 0.25.
            value = Math.min(tempTime * 1f / timeAnimation, 1f);

            if(value == 1){
                imageView.setColorFilter(null);
                imageView.invalidate();
            }
            mojooImageView.invalidate();

        }

        {

            int tempTime = currentTime - timeDelay;

            if (tempTime < 0 || timeAnimation == 0) return;
            countBlock = 3 - (int) KindDispatcher.clampScale(tempTime, timeAnimation, 1, 3);
            if (currentCountBlock != countBlock) {
                currentCountBlock = countBlock;
                isDrawRect = false;
            }
            imageView.invalidate();
            mojooImageView.invalidate();

        }

        {
             // Time is counted from the end of the reveal. For example, 250 ms after it the
             // progress is 0.5 and the scale 1.075, and from 500 ms on the scale holds at 1.15.
             int tempTime = currentTime - timeDelay - timeAnimation;

            if (tempTime < 0 || timeAnimation == 0) return;

            float progress = tempTime / 500f;
            float time = Math.min(progress, 1f);
            float decelerate = time;
            float target = (float) (decelerate * 0.15 + 1.0);
            mojooImageView.setScaleX(target);
            mojooImageView.setScaleY(target);
            mojooImageView.invalidate();

        }
    }

    private void drawRect() {

        // Nothing is recorded before the size is known or while the cached picture is still valid.
        if (width <= 0 || height <= 0 || isDrawRect) return;
        isDrawRect = true;
        if (isRecording) {
            mPicture.endRecording();
            isRecording = false;
        }
        Canvas cPicture = mPicture.beginRecording(width, height);
        isRecording = true;

        // Black blocks cover the quarters that are not revealed yet
        {
            // Three blocks leave only the bottom-left quarter visible.
            if (currentCountBlock == 3) {
                cPicture.drawRect(0, 0, width / 2f, height / 2f, blackPaint);
                cPicture.drawRect(width / 2f, 0, width, height / 2f, blackPaint);
                cPicture.drawRect(width / 2f, height / 2f, width, height, blackPaint);
            }
        }

        {
            // Two blocks cover the top-left and bottom-right quarters, so the top-right quarter
            // shows as well.
            if (currentCountBlock == 2) {
                cPicture.drawRect(0, 0, width / 2f, height / 2f, blackPaint);
                cPicture.drawRect(width / 2f, height / 2f, width, height, blackPaint);
            }
        }

        // One block covers the bottom-right quarter. For 0 or 4 no branch matches, and an empty
        // picture is recorded.
        if (currentCountBlock == 1) {


            cPicture.drawRect(width / 2f, height / 2f, width, height, blackPaint);
        }
        mPicture.endRecording();
        isRecording = false;

    }

    @Override
    public void drawMore(Canvas canvas) {
        drawRect();
        canvas.save();
        canvas.drawPicture(mPicture);
        canvas.restore();
    }

    @Override
    public void init() {


        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL);

        colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(filter);
        currentCountBlock = 4;
        imageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recreated here after detach sets it to null.
        if (mRectF == null) {
            mRectF = new RectF();
        }

        if (value == 0) {
            calculateRect(0, 0);
        } else {
            this.calculateRect(width, height);
        }
        canvas.clipRect(mRectF);
    }

    private void calculateRect(int w, int h) {
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = w;
        mRectF.bottom = h;
    }

    @Override
    public void detach() {
        super.detach();
        mRectF = null;
        blackAnimator = null;
        disappearAnimator = null;
        zoomAnimator = null;
    }

    @Override
    public void setMaxFrame() {
        super.setMaxFrame();
        // Final state: no blocks, a full clip, and an empty picture recorded on the next draw.
        currentCountBlock = 0;
        value = 1;
        isDrawRect = false;
    }
}
