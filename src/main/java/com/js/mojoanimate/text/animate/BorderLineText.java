/*
 * Draws text unclipped with a border whose four edges animate around it from a single progress
 * value. Each edge has one segment that grows from a corner with progress and one that shrinks
 * toward the next corner with the curve c. Because c runs ahead of progress, a gap opens between
 * them and closes again by the end. One ValueAnimator sets progress over the timeAnimation field,
 * and frameInTime derives progress from an absolute time.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

public class BorderLineText extends JSTextAnimate {

    private Paint mLinePaint;
    /**
     * Stroke width of 1.5 dp in pixels, also used to push segment ends half a stroke past each
     * corner so the corners look filled.
     */
    private float lineWidth;
    private ValueAnimator valueAnimator;

    public BorderLineText(int delay) {
        super(delay);
    }

    @Override
    public int timeAnimation() {
        // Returns minDuration, which init sets to 1500, while the animator runs for the
        // timeAnimation field, which init sets to 1000.
        return minDuration;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    /**
     * Corner and segment-end points are preallocated and overwritten on every frame.
     */
    private final PointF p1 = new PointF();
    private final PointF p2 = new PointF();
    private final PointF p3 = new PointF();
    private final PointF p4 = new PointF();
    private final PointF p5 = new PointF();
    private final PointF p6 = new PointF();
    private final PointF p7 = new PointF();
    private final PointF p8 = new PointF();
    private final PointF pA = new PointF();
    private final PointF pB = new PointF();
    private final PointF pC = new PointF();
    private final PointF pD = new PointF();

    private void drawLine(Canvas canvas, PointF pointF, PointF pointF2) {
        canvas.drawLine(pointF.x, pointF.y, pointF2.x, pointF2.y, mLinePaint);
    }

    @Override
    public void animationPrepare() {
        // The border takes the current text colour on each prepare.
        mLinePaint.setColor(textColor);
        progress = 0;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator and its single listener are created once and reused on later starts.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    jsTextView.invalidate();
                }
            });
        }
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        // end() jumps a running animation to 1, which the listener writes into progress.
        if (valueAnimator != null) {
            valueAnimator.end();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // c follows a circular arc from 0 to 1. At progress 0, v = -1.7 and sqrt(3.38 - 2.89) =
        // 0.7, so c = 0. At 1, sqrt(3.38 - 0.49) = 1.7, so c = 1. At 0.5, c is about 0.693, so the
        // top gap spans 0.5 to 0.693 of the edge.
        float v = progress - (float) 1.7;
        float c = (float) (Math.sqrt((float) 3.38 - v * v) - 0.7);

        int width = jsTextView.getWidth();
        int height = jsTextView.getHeight();

        // Corners sit 20 px outside the view on every side.
        pA.x = -20;
        pA.y = -20;
        pB.x = 20 + width;
        pB.y = -20;
        pC.x = 20 + width;
        pC.y = 20 + height;
        pD.x = -20;
        pD.y = height + 20;

        // This segment shrinks from the full top edge to nothing as c goes from 0 to 1.
        p1.x = c * (width + 20f);
        p1.y = pB.y;
        drawLine(canvas, p1, new PointF(pB.x + lineWidth / 2, pB.y));

        p2.x = width + 20;
        p2.y = progress * (height + 20f);
        drawLine(canvas, pB, p2);

        p3.x = width + 20;
        p3.y = c * (height + 20f);
        drawLine(canvas, p3, new PointF(pC.x, pC.y + lineWidth / 2));

        p4.x = (1 - progress) * (width + 20f) - 20;
        p4.y = height + 20;
        drawLine(canvas, pC, p4);

        p5.x = (1 - c) * (width + 20f) - 20;
        p5.y = height + 20;
        drawLine(canvas, p5, new PointF(pD.x - lineWidth / 2, pD.y));

        p6.x = -20;
        p6.y = (1 - progress) * (height + 40f) - 20;
        drawLine(canvas, pD, p6);

        p7.x = -20;
        p7.y = (1 - c) * (height + 40f) - 20;
        drawLine(canvas, p7, new PointF(pA.x, pA.y - lineWidth / 2));

        p8.x = progress * (width + 20f);
        p8.y = -20;
        drawLine(canvas, pA, p8);

        // With no layout, the border is still drawn but no text is drawn.
        Layout layout = jsTextView.getLayout();

        if (layout == null) return;

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            float x = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);
            String text = this.text.subSequence(lineStart, lineEnd).toString();
            canvas.drawText(text, 0, text.length(), x, y, paint);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new BorderLineText(timeDelay);
    }

    @Override
    public void frameInTime(int frameTime) {
        // Example: with a 500 ms delay, a frame at 1000 ms with timeAnimation 1000 gives progress
        // 0.5. The zero check avoids dividing by zero, and times before the delay give 0.
        int frameAnnimation = frameTime - timeDelay;
        if (frameAnnimation >= 0 && timeAnimation != 0) {
            progress = Float.valueOf(frameAnnimation) / timeAnimation;
            progress = Math.min(progress, 1.0f);
            jsTextView.invalidate();
        } else {
            progress = 0;
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        lineWidth = DisplayUtils.dp2px(jsTextView.getContext(), 1.5f);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setStrokeWidth(lineWidth);

        // Each init resets the text and both durations.
        setText("Line");
        minDuration = 1500;
        timeAnimation = 1000;
        if (isInit) {
            setTextSizeSP(15);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(1, "Raleway Bold.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Only the text paint fades, and the border paint keeps its alpha.
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }
}
