/*
 * Reveals the image from left to right like a wipe: onDraw clips the canvas to a rectangle whose
 * width is width times value, and drawMore paints a thin white bar at that clip edge. value comes
 * from a ValueAnimator during live playback, or from frameInTime when frames are driven by time.
 * The bar is recorded once into a Picture and replayed on every frame. animationStop sets isStop
 * so the clip spans the full width, and clears isDrawPath so the bar is recorded again on the next
 * draw.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class BeforeAfterImage extends JSImageAnimate {

    private RectF mRectF;

    private ValueAnimator mValueAnimator;

    private Paint linePaint;

    private Path linePath;

    private int width;

    private int height;

    private float value = 0;

    private boolean isDrawPath = false;
    private boolean isStop = false;

    private final Picture mPicture = new Picture();

    private boolean isRecording = false;

    public BeforeAfterImage(int imageWidth, int imageHeight, int mmVersionCode) {
        super(imageWidth, imageHeight, mmVersionCode);

    }


    @Override
    public void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL);
        linePath = new Path();
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        isDrawPath = false;
        isStop = false;
        value = 0;
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0, 1);

            mValueAnimator.addUpdateListener(this::updateValue);
        }
        mValueAnimator.setDuration(timeAnimation);
        mValueAnimator.setStartDelay(timeDelay);

        mValueAnimator.start();
    }

    /**
     * Example: width 1000 and value 0.4 give a clip from x 0 to 400 over the full height.
     */
    private void calculateRect(float value) {
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width * value;
        mRectF.bottom = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(isStop){
            calculateRect(1f);
        }else{
            calculateRect(value);
        }
        canvas.clipRect(mRectF);
    }

    @Override
    public void drawMore(Canvas canvas) {
        drawPath();
        canvas.save();
        // mRectF is created in onDraw, so this needs onDraw to have run first. Once the wipe is
        // complete the bar moves to x = width, the right edge; otherwise its 1.5%-wide stripe ends
        // at the clip edge, so width 1000 and right 400 give a translate of 385 and a bar from 385
        // to 400.
        if(mRectF.right==width){
            canvas.translate(width,0);
        }else{
            canvas.translate(mRectF.right-(width * 0.015f), 0);
        }
        canvas.drawPicture(mPicture);
        canvas.restore();
    }

    private void drawPath() {
        // 这里创建一个静态竖条，如果已有，就不再去绘制
        if (isDrawPath || width <= 0 || height <= 0) {
            return;
        }
        isDrawPath = true;

        if (isRecording) {
            mPicture.endRecording();
            isRecording = false;
        }

        // The Picture is 2.5% of the width wide, but the bar fills only 1.5% of it: with width
        // 1000 the picture is 25 wide and the bar 15.
        Canvas canvas = mPicture.beginRecording((int) (width * 0.025f), height);
        isRecording = true;

        if (linePath != null) {
            linePath.reset();
            linePath.addRect(new RectF(0, 0, width * 0.015f, height), Path.Direction.CCW);
            canvas.drawPath(linePath, linePaint);
        }

        mPicture.endRecording();
        isRecording = false;
    }

    @Override
    public void animationStop() {
        if (mValueAnimator != null) {
            mValueAnimator.end();
        }

        isDrawPath = false;
        value = 0;
        isStop = true;

        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int currentTime) {
        // Time zero cancels the live animator and clears isStop, so the clip follows value again
        // instead of staying at full width.
        if(currentTime==0){
            if(mValueAnimator!=null){
                mValueAnimator.cancel();
            }
            isStop = false;
            mojooImageView.invalidate();
        }
        int currDuration = currentTime - timeDelay;
        if (currDuration >= 0&&timeAnimation!=0) {
            value = Math.min(currDuration / (float)timeAnimation, 1f);
            mojooImageView.invalidate();
        }
    }

    @Override
    public void detach() {
        super.detach();
        mValueAnimator = null;
        mRectF = null;
    }

    private void updateValue(ValueAnimator animation) {
        value = (float) animation.getAnimatedValue();
        mojooImageView.invalidate();
    }
}
