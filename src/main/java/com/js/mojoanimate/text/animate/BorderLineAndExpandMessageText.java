/*
 * Draws a speech-bubble border that traces itself around the text while the text lines are
 * revealed left to right by a widening clip. Two animators run from the same start delay: the
 * border uses a fixed 2000 ms with an ease-out-quart curve and fills progressLine, and the text
 * uses timeAnimation and fills progress. frameInTime() sets both values directly for scrubbing.
 * drawFrame() builds the border path once, measures its length and turns progressLine into a dash
 * phase. init() must run first because it creates pathLine and paintLine.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.Layout;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class BorderLineAndExpandMessageText extends JSTextAnimate {

    private ValueAnimator valueAnimatorLine;
    private ValueAnimator valueAnimatorText;
    private final int durationLine = 2000;
    private final Path pathClip = new Path();
    private Paint paintLine;
    private Path pathLine;
    private float alpha = 1f;
    /**
     * Set to true once the border path has been built and measured. setUpText() clears it so the
     * path is rebuilt for a new text size.
     */
    private boolean setPath;

    private float progressLine = 0f;
    /**
     * Full length of pathLine, used as both dash and gap so that a single dash can cover the whole
     * border.
     */
    private float length;

    private final float charTime = 2000f;

    /**
     * Passed as the group-count argument to the stagger helpers for both the duration and the clip
     * width.
     */
    private final float mostCount = 3f;

    public BorderLineAndExpandMessageText(int timeDelay) {
        super(timeDelay);
    }

    public static void onLineUpdate(BorderLineAndExpandMessageText animate, ValueAnimator animation) {
        animate.updateLineProgress(animation);
    }

    public static void onTextUpdate(BorderLineAndExpandMessageText animate, ValueAnimator animation) {
        animate.updateTextProgress(animation);
    }

    private void updateLineProgress(ValueAnimator animation) {
        progressLine = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    public static float easeOutQuart(float time) {
        return applyEaseOutQuart(time);
    }

    /**
     * Ease-out-quart: 1 − (1 − t)^4. For example, t = 0.5 gives 1 − 0.0625 = 0.9375, so most of
     * the border appears early.
     */
    private static float applyEaseOutQuart(float input) {
        return (float) (1.0 - Math.pow(1 - input, 4));
    }

    private void updateTextProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        progress = 0f;
        progressLine = 0f;
        // Total text time is derived from the number of layout lines. Without a layout, the
        // previous timeAnimation is kept.
        if (jsTextView.getLayout() != null) {
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(jsTextView.getLayout().getLineCount(), mostCount, 1, charTime, mostCount);
        }
        jsTextView.invalidate();

    }

    @Override
    public void animationStart() {
        if (valueAnimatorLine == null) {
            valueAnimatorLine = ValueAnimator.ofFloat(0, 1f);
            valueAnimatorLine.addUpdateListener(animation -> onLineUpdate(this, animation));

            valueAnimatorLine.setInterpolator(BorderLineAndExpandMessageText::easeOutQuart);
        }
        valueAnimatorLine.setStartDelay(timeDelay);
        valueAnimatorLine.setDuration(2000);
        valueAnimatorLine.start();


        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1f);
            valueAnimatorText.addUpdateListener(animation -> onTextUpdate(this, animation));
        }

        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationStop() {

        if (valueAnimatorLine != null) {
            valueAnimatorLine.end();
        }

        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }

        // end() above jumps each animator to its final value. The fields are then forced to the
        // finished state anyway, including when no animator was ever created.
        progressLine = 1f;
        progress = 1f;
        alpha = 1f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        if (!setPath) {
            pathLine.reset();
            // Starts just inside the top-left corner. The border sits margin/2 outside the view
            // horizontally and margin/4 outside it vertically, and each corner is rounded over 8
            // px by a cubic curve.
            pathLine.moveTo(-JSTextView.margin / 2f + 8, -JSTextView.margin / 4f);

            pathLine.lineTo(jsTextView.getWidth() + JSTextView.margin / 2f - 8, -JSTextView.margin / 4f);

            pathLine.cubicTo(
                    jsTextView.getWidth() + JSTextView.margin / 2f - 8, -JSTextView.margin / 4f,
                    jsTextView.getWidth() + JSTextView.margin / 2f, -JSTextView.margin / 4f,
                    jsTextView.getWidth() + JSTextView.margin / 2f, -JSTextView.margin / 4f + 8);

            pathLine.lineTo(jsTextView.getWidth() + JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 4f - 8);

            //右下角
            pathLine.cubicTo(
                    jsTextView.getWidth() + JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 4f - 8,
                    jsTextView.getWidth() + JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 4f,
                    jsTextView.getWidth() + JSTextView.margin / 2f - 8, jsTextView.getHeight() + JSTextView.margin / 4f);
            // These three segments cut a downward tail, height/6 deep, into the bottom edge
            // between width/2.5 and width/2.3 from the right end, before the edge continues to the
            // left.
            pathLine.lineTo(jsTextView.getWidth() + JSTextView.margin / 2f - jsTextView.getWidth() / 4.0f, jsTextView.getHeight() + JSTextView.margin / 4f);
            pathLine.lineTo(jsTextView.getWidth() + JSTextView.margin / 2f - jsTextView.getWidth() / 2.5f, jsTextView.getHeight() + JSTextView.margin / 4f + jsTextView.getHeight() / 6f);
            pathLine.lineTo(jsTextView.getWidth() + JSTextView.margin / 2f - jsTextView.getWidth() / 2.3f, jsTextView.getHeight() + JSTextView.margin / 4f);
            pathLine.lineTo(-JSTextView.margin / 2f + 8, jsTextView.getHeight() + JSTextView.margin / 4f);
            pathLine.cubicTo(

                    -JSTextView.margin / 2f + 8, jsTextView.getHeight() + JSTextView.margin / 4f,
                    -JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 4f,
                    -JSTextView.margin / 2f, jsTextView.getHeight() + JSTextView.margin / 4f - 8);

            pathLine.lineTo(-JSTextView.margin / 2f, -JSTextView.margin / 4f + 8);

            pathLine.cubicTo(
                    -JSTextView.margin / 2f, -JSTextView.margin / 4f + 8,
                    -JSTextView.margin / 2f, -JSTextView.margin / 4f,
                    -JSTextView.margin / 2f + 8, -JSTextView.margin / 4f);
            PathMeasure pathMeasure = new PathMeasure(pathLine, false);
            length = pathMeasure.getLength();
            setPath = true;
        }

        // The dash phase reveals the border progressively
        float[] intervals = new float[]{length, length};
        // With the pattern [length, length], a phase of length starts in the gap and a phase of 0
        // starts in the dash. For example, progressLine 0.25 gives phase 0.75 × length, and the
        // first quarter of the border is drawn.
        float dashPhase = length - (progressLine * length);
        DashPathEffect dashPathEffect = new DashPathEffect(intervals, dashPhase);
        paintLine.setPathEffect(dashPathEffect);
        paintLine.setStrokeWidth(textSize / 15f);
        paintLine.setColor(textColor);

        //draw line
        canvas.save();
        // The border follows setAlphaEnd(). For example, alphaBase 255 and alpha 0.5 give 127.
        int lineA = (int) (alphaBase * alpha);
        paintLine.setAlpha(lineA);
        canvas.drawPath(pathLine, paintLine);
        canvas.restore();

        for (int i = 0; i < layout.getLineCount(); i++) {
            // Each line's clip is set between save and restore, so clips from earlier lines do not
            // narrow later ones.
            canvas.save();//锁定画布
            // When progress is above 1, as set by setMaxFrame(), clipping is skipped entirely and
            // whole lines are drawn.
            if (progress <= 1) {


                // Width gained per ms. It is passed with the line index so that lines start
                // widening one after another.
                float widthPers = jsTextView.getWidth() / 2000f;
                float clipWidth = com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, 2000f, mostCount, progress * timeAnimation, widthPers);
                float h = jsTextView.getHeight();
                RectF rectF = new RectF(
                        0f,
                        0f,
                        clipWidth,
                        h
                );


                pathClip.reset();
                pathClip.addRect(rectF, Path.Direction.CCW);
                canvas.clipPath(pathClip);
            }

            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            float lineLeft = layout.getLineLeft(i);
            float lineBaseline = layout.getLineBaseline(i);

            String text = checkLineText(this.text.subSequence(lineStart, lineEnd).toString());
            canvas.drawText(text, 0, text.length(),
                    lineLeft, lineBaseline, paint);
            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new BorderLineAndExpandMessageText(timeDelay);
    }

    @Override
    public void frameInTime(int frame) {
        //没有到达开始时间
        if (frame == 0 || frame < timeDelay) {

            if (valueAnimatorLine != null) {
                valueAnimatorLine.cancel();
            }

            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }

            progress = 0f;
            progressLine = 0f;
            jsTextView.invalidate();
            return;
        }

        //已经到达结束时间
        if (frame >= timeDelay + timeAnimation) {
            progress = 1f;
            progressLine = 1f;
            jsTextView.invalidate();
            return;
        }

        int clippedFrameTime = frame - timeDelay;
        // The border has its own fixed 2000 ms window. Its value uses the same 1 − x^4 form as
        // applyEaseOutQuart.
        if (clippedFrameTime >= 0 && clippedFrameTime <= 2000) {
            progressLine = (float) (1.0 - Math.pow(KindDispatcher.subtractClamped(clippedFrameTime, 2000f, 1f, 1f), 4));
            jsTextView.invalidate();
        }

        if (clippedFrameTime >= 0 && clippedFrameTime <= timeAnimation) {
            // The text progress is capped at 1 so the clip stays active up to the end.
            progress = Math.min(clippedFrameTime / (float) timeAnimation, 1f);
            jsTextView.invalidate();
        }


    }

    @Override
    public void init() {
        pathLine = new Path();
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setStyle(Paint.Style.STROKE);
        setText("SWIPE UP");

        if (isInit) {
            setTextSizeSP(15);
            setTextColor(Color.BLACK, this.alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }


    }

    @Override
    public void setUpText() {
        super.setUpText();
        setPath = false;
    }

    @Override
    public void setAlphaEnd(float alpha) {
        this.alpha = alpha;
        // The text paint takes the new alpha at once. The border picks it up on the next
        // drawFrame().
        paint.setAlpha((int) (alphaBase * this.alpha));
        jsTextView.invalidate();
    }


    @Override
    public void setMaxFrame() {
        progressLine = 1f;
        // A value just above 1 turns off the per-line clip in drawFrame(), unlike animationStop(),
        // which leaves progress at 1.
        progress = 1.01f;
        alpha = 1f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();

    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
