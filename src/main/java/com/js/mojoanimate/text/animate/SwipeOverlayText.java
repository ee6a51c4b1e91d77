/*
 * Reveals the text line by line behind a solid bar that sweeps across the view: the bar's right
 * edge runs from the left side to the right side, then its left edge follows until the bar is
 * gone. During playback two reused ValueAnimators drive it, one for the bar and one for the text
 * starting 200 ms later. frameInTime sets the same fields straight from a timeline position.
 * drawFrame reads only the shared fields progress, progressStartBackground, progressEndBackground
 * and isStop, so these two sources must not run at the same time.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import app.animation.TextOverlayInterpolator;
import com.google.firebase.remoteconfig.TextTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class SwipeOverlayText extends JSTextAnimate {
    /**
     * Bar sweep length in ms; frameInTime spends the first half moving the right edge and the
     * second half moving the left edge.
     */
    private final int durationBackground = 500;
    private ValueAnimator valueAnimatorText;

    private Path pathBackground;
    private RectF rectF;
    /**
     * The bar animator runs to this value, past 1, so the left edge overshoots the right one and
     * the bar collapses.
     */
    private final float maxBg = 1.1f;
    private float progressStartBackground = 0;
    private float progressEndBackground = 0;
    private ValueAnimator valueAnimatorBackground;

    private final float mostCount = 4;
    /**
     * Also divides the view width in drawFrame to give the per-unit clip width passed to
     * TextTiming.
     */
    private final float charTime = 600;
    private Path pathClip;
    private int timeDelayText;

    /**
     * When true, drawFrame skips clipping so every line shows in full.
     */
    private boolean isStop = false;

    /**
     * Needs a laid-out view; with no layout, timeAnimation keeps its previous value.
     */
    private void calculateTimeAnimation() {
        if (jsTextView.getLayout() != null) {
            int count = jsTextView.getLayout().getLineCount();
            timeAnimation = (int) TextTiming.totalDuration(
                    count, mostCount, 1.0f, charTime, 4.0f
            );
        }
    }

    public SwipeOverlayText(int timeDelay) {
        super(timeDelay);
    }


    public static void updateTextProgress(SwipeOverlayText text, ValueAnimator animator) {
        text.progress = (float) animator.getAnimatedValue();
        text.jsTextView.invalidate();
    }

    public static void updateBackgroundProgress(SwipeOverlayText overlayText, ValueAnimator animator) {
        float progress = (float) animator.getAnimatedValue();
        // The animated value is split in two halves: 0.25 gives a right edge of 0.5, and 0.75
        // gives a left edge of 0.5.
        if (progress <= 0.5f) {
            overlayText.progressEndBackground = progress * 2;
        } else overlayText.progressStartBackground = progress * 2 - 1;
        overlayText.jsTextView.invalidate();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // Adds the 200 ms the text animator starts after the bar.
        return timeAnimation + 200;
    }

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        timeDelayText = timeDelay + 200;
        progressEndBackground = 0;
        progressStartBackground = 0;
        progress = 0;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        isStop = false;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Built once and reused; the delay and duration are set on every start, so changed timing
        // takes effect.
        if (valueAnimatorBackground == null) {
            valueAnimatorBackground = ValueAnimator.ofFloat(
                    0, maxBg
            );
            valueAnimatorBackground.addUpdateListener(new CommentNumberUpdateListener(this, 3));
            valueAnimatorBackground.setInterpolator(
                    new TextOverlayInterpolator(6)
            );
        }
        valueAnimatorBackground.setStartDelay(timeDelay);
        valueAnimatorBackground.setDuration(durationBackground);
        valueAnimatorBackground.start();
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(
                    0, 1
            );
            valueAnimatorText.addUpdateListener(new OverlayWhatUpUpdateListener(this, 0));
        }
        valueAnimatorText.setStartDelay(timeDelayText);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimatorBackground != null) {
            valueAnimatorBackground.end();
        }
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        // Both edges equal, so drawFrame's start != end check hides the bar and the text is left
        // fully shown.
        progressEndBackground = maxBg;
        progressStartBackground = maxBg;
        progress = 1;
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        isStop = true;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        Layout staticLayout = jsTextView.getLayout();
        if (staticLayout != null) {
            for (int i = 0; i < staticLayout.getLineCount(); i++) {
                // Each line saves and restores the canvas, so one line's clip never narrows the
                // next line.
                canvas.save();
                if (!isStop && pathClip != null) {
                    float perCharWidth = jsTextView.getWidth() / charTime;

                    // The reveal width comes from the elapsed milliseconds (progress *
                    // timeAnimation) and the line index, so lines can be revealed at different
                    // times.
                    float xMax = TextTiming.clipWidth(
                            i, charTime, mostCount, progress * timeAnimation, perCharWidth
                    );

                    // The clip covers the full view height, so only its horizontal extent changes.
                    RectF rectClipPath = new RectF(0, 0, xMax, jsTextView.getHeight());
                    pathClip.reset();
                    pathClip.addRect(rectClipPath, Path.Direction.CCW);
                    canvas.clipPath(pathClip);
                }

                int lineStart = staticLayout.getLineStart(i);
                int lineEnd = staticLayout.getLineEnd(i);

                float startX = staticLayout.getLineLeft(i);
                float baseline = staticLayout.getLineBaseline(i);
                String line = text.subSequence(lineStart, lineEnd).toString(); // Mỗi dòng text
                canvas.drawText(line, 0, line.length(), startX, baseline, paint); // Vẽ text
                canvas.restore();
            }
            canvas.save();

            // The bar is skipped when both edges match, which is the case at reset (0, 0), after
            // stop (maxBg) and at the timeline end (1). It is drawn with the text paint, so it
            // uses the text colour and alpha.
            if (pathBackground != null && paint != null && progressStartBackground != progressEndBackground) {
                pathBackground.reset();
                // The bar pads margin/4 on each side: with width 400 and margin 40, start 0 gives
                // left -10, and end 1 gives right 1*(400+20)-10 = 410.
                rectF.left = -JSTextView.margin / 4f + progressStartBackground * jsTextView.getWidth();
                rectF.top = -JSTextView.margin / 4f;

                rectF.right = progressEndBackground * (jsTextView.getWidth() + JSTextView.margin / 2f) - JSTextView.margin / 4f;
                rectF.bottom = JSTextView.margin / 4f + jsTextView.getHeight();

                pathBackground.addRect(rectF, Path.Direction.CCW);
                canvas.drawPath(pathBackground, paint);
            }
            canvas.restore();
        }
    }


    @Override
    public void frameInTime(int frameTimeMillis) {
        isStop = false;
        // At or before the delay, the animators are cancelled so their listeners cannot overwrite
        // the start state set here.
        if (frameTimeMillis <= timeDelay) {
            if (valueAnimatorBackground != null) {
                valueAnimatorBackground.cancel();
            }
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            progress = 0;
            progressEndBackground = 0;
            progressStartBackground = 0;
            calculateTimeAnimation();
            timeDelayText = timeDelay + 200;
            paint.setAlpha(alphaBase);
            paintBackground.setAlpha(alphaBase);
            jsTextView.invalidate();
            return;
        }
        // This end check uses timeAnimation without the extra 200 ms that timeAnimation() reports.
        if (frameTimeMillis >= timeDelay + timeAnimation) {
            progress = 1;
            progressEndBackground = 1;
            progressStartBackground = 1;
            paint.setAlpha(alphaBase);
            paintBackground.setAlpha(alphaBase);
            jsTextView.invalidate();
            return;
        }
        float i = frameTimeMillis - timeDelay;
        // Math.pow(x, 1) is x, so the right edge is linear: at i = 125, end = 125/500*2 = 0.5.
        if (i >= 0 && i <= durationBackground / 2f) {
            progressEndBackground = (float) (1.0f - Math.pow(1.0f - i / durationBackground, 1.0f)) * 2.0f;
            jsTextView.invalidate();
        }
        // The left edge is i/250 - 1: at i = 375 it is 0.5, and at i = 500 it meets the right edge
        // at 1.
        if (i >= 0 && i > durationBackground / 2f) {
            progressEndBackground = 1;
            progressStartBackground = (float) (1.0 - Math.pow(1.0f - i / durationBackground, 1.0f)) * 2.0f - 1;
            jsTextView.invalidate();
        }
        // Text progress is the elapsed fraction, capped at 1; the zero check guards the division.
        if (i >= 0 && i <= timeAnimation && timeAnimation != 0) {
            progress = frameTimeMillis - timeDelay;

            progress = progress / timeAnimation;
            progress = Math.min(progress, 1.0f);
            jsTextView.invalidate();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Fades by scaling the base alpha on both paints: with alpha 0.5 and base 255, both get
        // 127.
        paint.setAlpha((int) (alphaBase * alpha));
        paintBackground.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        calculateTimeAnimation();
    }

    @Override
    public void init() {
        rectF = new RectF();
        pathBackground = new Path();
        pathClip = new Path();
        // Uses the default text, or applies a pending text change and clears its flag.
        if (!isChangeTS) setText("Swipe overlay");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");
        // Default styling is applied only while isInit is set.
        if (isInit) {
            setTextSizeSP(50);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(205, "Poppins-Medium.ttf");
            calculateGap();
        }
    }

    /**
     * Math.pow with exponent 1 makes this return num unchanged.
     */
    public static float easeOutLinear(float num) {
        return (float) (1 - Math.pow(1 - num, 1));
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Only the delay is copied; timing and progress are rebuilt on prepare.
        return new SwipeOverlayText(timeDelay);
    }
}
