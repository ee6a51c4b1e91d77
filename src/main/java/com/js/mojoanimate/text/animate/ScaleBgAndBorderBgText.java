/*
 * Draws a rounded background card that zooms in from the text's center, a white outline that grows
 * along the card's edge, and characters that fade in one after another. Two ValueAnimators drive
 * it live. One writes progress, which feeds the per-character fade. The other writes progressScale
 * through the overshooting interpolator, which drives both the card zoom and the outline.
 * frameInTime recomputes both values from a frame time, and drawFrame relies on the paints and
 * path that init builds.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class ScaleBgAndBorderBgText extends JSTextAnimate {
    private final float mostCount = 10.0f;
    private final float charTime = 800;
    /**
     * Only decides whether init centers the text.
     */
    private final boolean isCenter;
    /**
     * The card margins, outline stroke and outline shift all scale with templateWidth.
     * templateHeight is only passed on by duplicateAnimate.
     */
    private final int templateWidth;
    private final int templateHeight;
    private Paint bgPaint;
    private Paint linePaint;
    private Path mPath;
    private float progressScale;
    private ValueAnimator valueAnimator;
    private ValueAnimator scaleAnimator;

    public ScaleBgAndBorderBgText(int timeDelay, boolean isCenter, int templateWidth, int templateHeight) {
        super(timeDelay);
        this.isCenter = isCenter;
        this.templateHeight = templateHeight;
        this.templateWidth = templateWidth;
    }

    private void onValueAnimatorUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void onScaleAnimatorUpdate(ValueAnimator animation) {
        progressScale = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private float interpolator(float input) {
        input *= 2;
        return input < 1f ? (float) (0.7 * Math.pow(input, 3)) : (float) ValueParser.decayScale(2f - input, 3, 0.3, 1);
    }

    @Override
    public void animationPrepare() {
        int countChar = text.length();
        // An empty text is treated as one character, so the duration still comes from a positive
        // count.
        if (countChar <= 0) countChar = 1;

        timeAnimation = (int) StaggerTiming.totalDuration(countChar, mostCount, 1f, charTime, mostCount);

        progress = 0f;
        progressScale = 0f;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Built once and reused. This animator keeps the platform's default interpolator, while
        // scaleAnimator below uses interpolator().
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(this::onValueAnimatorUpdate);
        }
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();

        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
            scaleAnimator.addUpdateListener(this::onScaleAnimatorUpdate);
            scaleAnimator.setInterpolator(this::interpolator);
        }
        scaleAnimator.setStartDelay(timeDelay);
        scaleAnimator.setDuration(timeAnimation);
        scaleAnimator.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) valueAnimator.end();
        if (scaleAnimator != null) scaleAnimator.end();

        progress = 1f;
        progressScale = 1f;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (jsTextView == null) return;

        Layout layout = jsTextView.getLayout();

        if (layout == null)
            return;

        canvas.save();

        // Scales about the layout's center. The restore() below limits the zoom to the card, so
        // the outline and text stay unscaled.
        canvas.scale(progressScale, progressScale,
                layout.getWidth() / 2f, layout.getHeight() / 2f);
        // The card extends past the layout by templateWidth / 8.24 on each side and by
        // templateWidth / 15.85 above and below. The corner radius is a tenth of the card width:
        // templateWidth 824 and layout width 400 give a 100 px side margin, a card width of 600
        // and a radius of 60.
        canvas.drawRoundRect(-templateWidth / 8.24f,
                -templateWidth / 15.846153846153847f,
                layout.getWidth() + templateWidth / 8.24f,
                layout.getHeight() + templateWidth / 15.846153846153847f,
                (layout.getWidth() + templateWidth / 8.24f * 2) * 0.1f,
                (layout.getWidth() + templateWidth / 8.24f * 2) * 0.1f, bgPaint);

        canvas.restore();

        // line
        mPath.reset();
        // Rebuilt each frame from the current layout size, at full scale whatever progressScale
        // is.
        mPath.addRoundRect(-templateWidth / 8.24f,
                -templateWidth / 15.846153846153847f,
                layout.getWidth() + templateWidth / 8.24f,
                layout.getHeight() + templateWidth / 15.846153846153847f,
                (layout.getWidth() + templateWidth / 8.24f * 2) * 0.1f,
                (layout.getWidth() + templateWidth / 8.24f * 2) * 0.1f,
                Path.Direction.CCW);

        PathMeasure pathMeasure = new PathMeasure(mPath, false);

        float length = pathMeasure.getLength();

        float offset = length;
        // With dash and gap both one path length L, a phase of L + L × p hides the first L × (1 -
        // p) of the path and shows the rest. At p = 0 the whole path falls in the gap, p = 0.5
        // shows the last half, and p = 1 wraps to phase 2L and shows all of it.
        float mask = length * progressScale + offset;

        PathEffect effect = new DashPathEffect(new float[]{length, length}, mask);

        linePaint.setPathEffect(effect);
        linePaint.setStrokeWidth(templateWidth / 206f);
        canvas.save();
        // The outline is shifted left and down from the card by templateWidth / 41.2.
        // templateWidth 824 gives a 20 px shift and a 4 px stroke.
        canvas.translate(-templateWidth / 41.2f, templateWidth / 41.2f);
        canvas.drawPath(mPath, linePaint);

        canvas.restore();

        int countChar = 0;
        int countGap = 0;

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineLeft = layout.getLineLeft(i);
            float lineBaseline = layout.getLineBaseline(i);

            String lineText = text.subSequence(lineStart, lineEnd).toString();

            // Each character's alpha is capped at alphaBase and floored at 0.
            int saveAlpha = alphaBase;

            for (int j = 0; j < lineText.length(); j++, countGap++) {
                // countChar keeps counting across lines, so the fade order runs through the whole
                // text. The elapsed time passed in is progress × timeAnimation.
                int alpha = (int) StaggerTiming.staggeredValue(countChar, charTime, mostCount,
                        progress * timeAnimation, alphaBase / charTime);

                if (alpha > saveAlpha) alpha = saveAlpha;
                if (alpha < 0) alpha = 0;

                paint.setAlpha(alpha);
                canvas.drawText(String.valueOf(lineText.charAt(j)), lineLeft, lineBaseline, paint);

                // gaps is indexed by countGap, which runs over the whole text, so each character
                // advances by its own stored width.
                lineLeft = lineLeft + gaps[countGap];

                countChar++;
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new ScaleBgAndBorderBgText(timeDelay, isCenter, templateWidth, templateHeight);
    }

    @Override
    public void frameInTime(int currentFrame) {
        // At or before the delay, the animators are cancelled so they cannot overwrite the
        // scrubbed values. At exactly timeDelay, the code below still runs with a latency of 0.
        if (currentFrame <= timeDelay) {
            if (valueAnimator != null) valueAnimator.cancel();
            if (scaleAnimator != null) scaleAnimator.cancel();

            progress = 0f;
            progressScale = 0f;
            jsTextView.invalidate();
        } else if (currentFrame >= timeDelay + timeAnimation) {
            progress = 1f;
            progressScale = 1f;
            jsTextView.invalidate();
            // Returning skips the ratio below, which would exceed 1 here.
            return;
        }

        int frameLatency = currentFrame - timeDelay;

        if (frameLatency < 0 || timeAnimation == 0 || frameLatency > timeAnimation) return;

        // progress is linear in the latency, while progressScale goes through interpolator. With
        // timeDelay 200, timeAnimation 1000 and frame 450, progress is 0.25 and progressScale is
        // 0.0875.
        progress = (float) frameLatency / timeAnimation;
        progress = Math.min(progress, 1);

        progressScale = (float) frameLatency / timeAnimation;
        progressScale = Math.min(progressScale, 1);
        progressScale = interpolator(progressScale);

        jsTextView.invalidate();
    }

    @Override
    public void init() {
        progress = 0f;
        setText("Words appear");

        if (isCenter) jsTextView.setGravity(Gravity.CENTER);

        if (isInit) {
            setTextSizeSP(25f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }

        // Applied on every init, unlike the styling above, which only runs when isInit is set.
        setMoreWidthBound(80);
        setMoreHeightBound(20);

        // The paints and path are made here and used in every drawFrame, which does not check them
        // for null, so init has to run before drawing.
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#FFE7E7"));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);

        mPath = new Path();
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        jsTextView.setAlpha(alpha);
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
