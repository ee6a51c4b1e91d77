/*
 * Reveals the image from behind four light-gray bars on the quarter lines: the bars shrink to
 * nothing while the image scales down from 1.2 to 1.0 and becomes visible. A single progress
 * value, valueCollapse from 0 to 1, holds the whole state. A ValueAnimator sets it during live
 * playback, and frameInTime sets it directly from a timestamp. Both drawMore and the view scale
 * read that value. animationPrepare must run before drawing, because it captures the width and
 * height that the bars and the clip rectangle use.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;
import app.animation.ImageStickerTextUpdateListener;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

/**
 * 线条分割动画
 */

public class LineSplitImage extends JSImageAnimate {

    /**
     * Size of mojooImageView captured in animationPrepare; both stay 0 until then, which leaves
     * the bars and the clip rectangle empty.
     */
    private int width;
    private int height;
    /**
     * Reusable paths for the four bars, created in init and rebuilt on every drawMore call; a null
     * path skips its bar.
     */
    private Path verPathLeft;
    private Path verPathRight;

    private Path horPathTop;
    private Path horPathBottom;
    private Paint pathPaint;

    /**
     * Reveal progress from 0 (bars at full size, image hidden and at 1.2 scale) to 1 (bars gone,
     * image at normal scale).
     */
    private float valueCollapse = 0.0f;

    /**
     * Created lazily on the first animationStart and kept across restarts until detach clears it.
     */
    private ValueAnimator lineCollapseAnimator;


    public LineSplitImage(int timeDelay, int timeAnimation, int timeDismiss) {
        super(timeDelay, timeAnimation, timeDismiss);
    }

    private RectF mRectF;

    // Entry point used by the shared update listener
    public static void updateCollapse(LineSplitImage lID, ValueAnimator valueAnimator) {
        lID.applyCollapse(valueAnimator);
    }

    private void applyCollapse(ValueAnimator valueAnimator) {
        // The animator runs from 0 to 1, so its value is used directly as progress.
        valueCollapse = (float) valueAnimator.getAnimatedValue();
        // The view keeps the zero alpha set by animationPrepare until progress leaves 0, so
        // nothing shows during the start delay.
        if (valueCollapse > 0.0f) {
            if (mojooImageView.getAlpha() != 1.0f) {
                mojooImageView.setAlpha(1.0f);
            }
        }
        // Scale eases from 1.2 at progress 0 to 1.0 at progress 1; at 0.5 it is 1 + 0.5 * 0.2 =
        // 1.1.
        imageView.setScaleY(1.0f + (1.0f - valueCollapse) * 0.2f);
        imageView.setScaleX(1.0f + (1.0f - valueCollapse) * 0.2f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }


    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        valueCollapse = 0.0f;
        // Start hidden and enlarged, matching progress 0.
        mojooImageView.setAlpha(0f);

        imageView.setScaleX(1.2f);
        imageView.setScaleY(1.2f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        if (lineCollapseAnimator == null) {
            lineCollapseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            lineCollapseAnimator.addUpdateListener(new ImageStickerTextUpdateListener(this, 3));

        }
        // Delay and duration are applied on every start, so changed timing also reaches the cached
        // animator.
        lineCollapseAnimator.setStartDelay(timeDelay);
        lineCollapseAnimator.setDuration(timeAnimation);
        lineCollapseAnimator.start();
    }

    @Override
    public void animationStop() {
        if (lineCollapseAnimator != null) {
            // end() jumps the animator to its final value; the lines below then force the finished
            // state directly as well.
            lineCollapseAnimator.end();
        }
        valueCollapse = 1.0f;
        mojooImageView.setAlpha(1.0f);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        mojooImageView.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        // Cancel before dropping the reference so the old animator stops updating this object; the
        // next animationStart builds a fresh one.
        if (lineCollapseAnimator != null) {
            lineCollapseAnimator.cancel();
        }
        lineCollapseAnimator = null;
        mRectF = null;
    }

    @Override
    public void drawMore(Canvas canvas) {
        // The left bar spans from width*0.25*progress to the quarter line: 0 to 0.25w at progress
        // 0, 0.125w to 0.25w at 0.5, and zero width at 1.
        if (verPathLeft != null) {
            verPathLeft.reset();
            verPathLeft.addRect(new RectF(width * 0.25f * valueCollapse, 0, width * 0.25f,
                    height), Path.Direction.CCW);
            verPathLeft.close();

            canvas.drawPath(verPathLeft, pathPaint);
        }

        // The right bar starts at the three-quarter line; its far edge comes from
        // ExtractorDispatcher.offsetScaleAdd applied to the progress, the quarter width and the
        // three-quarter line.
        if (verPathRight != null) {
            verPathRight.reset();
            verPathRight.addRect(new RectF(width * 0.75f,
                    0,
                    ExtractorDispatcher.offsetScaleAdd(1f, valueCollapse, width * 0.25f, width * 0.75f),
                    height), Path.Direction.CCW);
            verPathRight.close();

            canvas.drawPath(verPathRight, pathPaint);
        }

        // The top bar shrinks the same way along y, from 0 to 0.25h at progress 0 down to zero
        // height at 1.
        if (horPathTop != null) {
            horPathTop.reset();
            horPathTop.addRect(new RectF(0, height * 0.25f * valueCollapse, width, height * 0.25f),
                    Path.Direction.CCW);
            horPathTop.close();

            canvas.drawPath(horPathTop, pathPaint);
        }

        // The bottom bar starts at the 0.75h line, and its lower edge is computed like the right
        // bar's far edge.
        if (horPathBottom != null) {
            horPathBottom.reset();
            horPathBottom.addRect(new RectF(0,
                    height * 0.75f,
                    width,
                    ExtractorDispatcher.offsetScaleAdd(1f, valueCollapse, height * 0.25f, height * 0.75f)),
                    Path.Direction.CCW);
            horPathBottom.close();

            canvas.drawPath(horPathBottom, pathPaint);
        }
    }

    @Override
    public void frameInTime(int time) {
        // Frame 0 resets to the hidden, enlarged start state and cancels any live animator so it
        // cannot overwrite the value set here.
        if (time == 0) {
            if (lineCollapseAnimator != null) {
                lineCollapseAnimator.cancel();
            }
            mojooImageView.setVisibility(View.VISIBLE);
            valueCollapse = 0.0f;
            mojooImageView.setAlpha(0f);
            imageView.setScaleX(1.2f);
            imageView.setScaleY(1.2f);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        int animTime = time - timeDelay;
        // Before the delay, or with zero duration (which the division below cannot take), the
        // image stays hidden.
        if (animTime < 0 || timeAnimation == 0) {
            mojooImageView.setAlpha(0f);
            return;
        }
        // With timeDelay 500 and timeAnimation 1000, time 1000 gives 500/1000 = 0.5 and scale 1.1;
        // time 2000 gives 1.5, clamped to 1.
        valueCollapse = Math.min((float) animTime / timeAnimation, 1);
        // At exactly the delay the progress is 0, so alpha stays 0 until a later frame.
        if (valueCollapse > 0.0f) {
            mojooImageView.setAlpha(1.0f);
        }
        imageView.setScaleX(1.0f + (1.0f - valueCollapse) * 0.2f);
        imageView.setScaleY(1.0f + (1.0f - valueCollapse) * 0.2f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();
        // Returns to the start state: hidden and enlarged.
        valueCollapse = 0.0f;
        mojooImageView.setAlpha(0f);
        imageView.setScaleX(1.2f);
        imageView.setScaleY(1.2f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        verPathLeft = new Path();
        verPathRight = new Path();

        horPathTop = new Path();
        horPathBottom = new Path();

        // Light gray fill reused for all four bars.
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(Color.parseColor("#E3E3E3"));
        pathPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Allocated once and reused; the clip keeps drawing inside 0..width by 0..height as
        // captured in animationPrepare.
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);
    }

    @Override
    public void showInHandling() {
        super.showInHandling();
        // Jumps to the finished state: bars gone, full alpha, normal scale.
        valueCollapse = 1.0f;
        mojooImageView.setAlpha(1.0f);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }
}
