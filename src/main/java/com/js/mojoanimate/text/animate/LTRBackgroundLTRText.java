/*
 * Animates a text view in two stages: first a rounded background bar that grows from left to
 * right, then each layout line revealed left to right through a clip rectangle whose width comes
 * from a stagger helper driven by text progress. The text stage starts 200 ms after the
 * background, so timeAnimation() reports the text duration plus that offset. Progress is driven
 * either by two ValueAnimators or by frameInTime, which derives both values from a frame time in
 * milliseconds. A text progress above 1, as set by animationStop, setMaxFrame and setUpText, turns
 * the clip off and shows every line in full.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.animation.AnimatorUpdateDispatcherA;
import app.animation.ImageInterpolator;
import app.animation.ImageStickerTextUpdateListener;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class LTRBackgroundLTRText extends JSTextAnimate {
    private ValueAnimator valueAnimatorBackground;
    private ValueAnimator valueAnimatorText;
    private RectF rectF;
    private Path pathBackground;
    /**
     * Reused clip for the line being drawn; it exists only after init, and drawFrame skips
     * clipping without it.
     */
    private Path pathClip;
    private float progressBackground = 0.0f;
    private final int durationBackground = 500;
    private final float mostCount = 4;
    private final float charTime = 600;
    /**
     * Start time of the text stage, 200 ms after timeDelay, recomputed in animationPrepare and
     * frameInTime.
     */
    private int timeDelayText;
    /**
     * Corner radius as a fraction of view width: 0.05 on a 400 px view gives a 20 px radius.
     */
    private final float corner;
    /**
     * Only "center" changes the view gravity in init; any other value leaves the gravity as it is.
     */
    private final String gravity;

    public LTRBackgroundLTRText(int delay, String gravity, float corner) {
        super(delay);
        this.gravity = gravity;
        this.corner = corner;
    }

    /**
     * Static bridge that passes a ValueAnimator to a private progress setter, so code outside the
     * class can drive it.
     */
    public static void updateTextProgress(LTRBackgroundLTRText lTRBackgroundLTRText, ValueAnimator valueAnimator) {
        lTRBackgroundLTRText.setTextProgress(valueAnimator);
    }

    public static void updateBackgroundProgress(LTRBackgroundLTRText lTRBackgroundLTRText, ValueAnimator valueAnimator) {
        lTRBackgroundLTRText.setBackgroundProgress(valueAnimator);
    }

    /**
     * Quadratic ease-out: 0.25 maps to 1 - 0.5625 = 0.4375.
     */
    public static float easeOutQuad(float linearProgress) {
        return (float) (1 - Math.pow((1 - linearProgress), 2));
    }

    private void setBackgroundProgress(ValueAnimator valueAnimator) {
        progressBackground = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void setTextProgress(ValueAnimator valueAnimator) {
        this.progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        timeDelayText = timeDelay + 200;
        progressBackground = 0.0f;
        progress = 0.0f;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        // The duration depends on the current line count, so it is recomputed once a Layout
        // exists; without one, the previous value stays.
        if (jsTextView.getLayout() != null) {
            this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(jsTextView.getLayout().getLineCount(), mostCount, 1.0f, charTime, 4.0f);
        }
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimatorBackground == null) {
            valueAnimatorBackground = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorBackground.addUpdateListener(new ImageStickerTextUpdateListener(this, 21));
            valueAnimatorBackground.setInterpolator(new ImageInterpolator(5));
        }
        valueAnimatorBackground.setStartDelay(timeDelay);
        valueAnimatorBackground.setDuration(durationBackground);
        valueAnimatorBackground.start();

        // Built once and reused. It starts at timeDelayText, so the text follows the background by
        // 200 ms.
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(new AnimatorUpdateDispatcherA(this, 25));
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
        progressBackground = 1.0f;
        // Text progress is set above 1 so drawFrame skips the clip and shows all lines fully.
        progress = 1.1f;
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();

    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // Adds the 200 ms text offset, so callers see the span until the text stage ends.
        return timeAnimation + 200;
    }


    @Override
    public void drawFrame(Canvas canvas) {
        if (this.text == null) {
            return;
        }

        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }

        canvas.save();
        if (pathBackground != null && paintBackground != null) {

            pathBackground.reset();
            // The bar bleeds 5/12 of a margin past each side. The left edge is -m/4 - m/6, and at
            // full progress the right edge is width + m/2 - m/4 + m/6 = width + 5m/12. Top and
            // bottom each bleed m/4.
            rectF.left = -JSTextView.margin / 4f - JSTextView.margin / 6f;
            rectF.top = -JSTextView.margin / 4f;
            rectF.right = 0f + (jsTextView.getWidth() + JSTextView.margin / 2f) * progressBackground - JSTextView.margin / 4f + JSTextView.margin / 6f;
            rectF.bottom = 0f + jsTextView.getHeight() + JSTextView.margin / 4f;
            pathBackground.addRoundRect(
                    rectF,
                    corner * jsTextView.getWidth(),
                    corner * jsTextView.getWidth(),
                    Path.Direction.CCW

            );

            // Drawing is skipped at zero progress, so nothing shows before the bar starts.
            if (progressBackground > 0.0f) {
                canvas.drawPath(pathBackground, paintBackground);
            }
        }
        canvas.restore();


        // Each line gets its own save and restore, so one line's clip never limits the next.
        for (int index = 0; index < layout.getLineCount(); index++) {
            canvas.save();
            // Up to progress 1, the line is clipped to a rect from x = 0 to the helper's result;
            // above 1, no clip is applied.
            if (progress <= 1.0f) {
                float goal = jsTextView.getWidth() / charTime;
                float result = com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(
                        index,
                        charTime,
                        mostCount,
                        timeAnimation * progress,
                        goal

                );
                RectF matrix = new RectF(
                        0f + 0f,
                        0f + 0f,
                        0f + result,
                        0f + jsTextView.getHeight()
                );

                if (pathClip != null) {
                    pathClip.reset();
                    pathClip.addRect(
                            matrix,
                            Path.Direction.CCW

                    );

                    canvas.clipPath(pathClip);
                }
            }


            float linespace = 0.0f;
            int startLine = layout.getLineStart(index);
            int endLine = layout.getLineEnd(index);
            int min = 0;
            float left = linespace + layout.getLineLeft(index);
            float bottom = 0.0f + layout.getLineBaseline(index);
            // Clamping endLine keeps subSequence in range when the layout reaches past the stored
            // text.
            if (endLine > text.length()) {
                endLine = text.length();
            }
            String build = checkLineText(text.subSequence(startLine, endLine).toString());
            canvas.drawText(build, min, build.length(), left, bottom, paint);

            canvas.restore();
        }

    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new LTRBackgroundLTRText(timeDelay, gravity, corner);
    }

    @Override
    public void frameInTime(int frameInTime) {
        // Any frame up to the delay resets to the start state, recomputing the text offset and
        // duration in case the text changed.
        if (frameInTime <= timeDelay) {
            if (valueAnimatorBackground != null) valueAnimatorBackground.cancel();
            if (valueAnimatorText != null) valueAnimatorText.cancel();

            timeDelayText = timeDelay + 200;
            paint.setAlpha(alphaBase);
            paintBackground.setAlpha(alphaBase);
            if (jsTextView.getLayout() != null) {
                this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(jsTextView.getLayout().getLineCount(), mostCount, 1.0f, charTime, 4.0f);
            }
            progress = 0.0f;
            progressBackground = 0.0f;
            jsTextView.invalidate();

        } else if (frameInTime >= (timeDelay + timeAnimation + 300)) {
            // The end threshold lies 300 ms past timeAnimation, covering the 200 ms text offset.
            // Final values are set and redrawn only when they differ.
            if (progressBackground != 1.0f || progress != 1.0f) {
                progressBackground = 1.0f;
                progress = 1.0f;
                jsTextView.invalidate();
            }
        } else {
            int elapsedTime = frameInTime - timeDelay;
            if (elapsedTime >= 0 && elapsedTime <= durationBackground) {
                progressBackground = (float) (1 - Math.pow(KindDispatcher.subtractClamped(elapsedTime, (float) durationBackground, 1.0f, 1.0f), 4));
                jsTextView.invalidate();
            } else if (elapsedTime > durationBackground) {
                progressBackground = 1.0f;
                jsTextView.invalidate();
            }

            // Text time is measured from timeDelayText. The window runs 200 ms past timeAnimation,
            // where progress stays capped at 1.
            elapsedTime = frameInTime - timeDelayText;
            if (elapsedTime >= 0 && elapsedTime <= this.timeAnimation + 200) {
                if (this.timeAnimation == 0) {
                    return;
                }
                // Linear: with timeAnimation 2000, a frame 1000 ms after timeDelayText gives 0.5.
                progress = (float) elapsedTime / this.timeAnimation;
                progress = Math.min(progress, 1.0f);
            } else {
                return;
            }
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        // These shapes are created before the text is set, so drawFrame can use them.
        this.rectF = new RectF();
        this.pathBackground = new Path();
        pathClip = new Path();
        if (!isChangeTS) {
            setText("A SIMPLE LABEL");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        setBackgroundColor(Color.BLACK);
        if (gravity.equals("center")) jsTextView.setGravity(Gravity.CENTER);
        if (isInit) {
            setTextSizeSP(35.0f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(7, "Courier Prime.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alphaValue) {
        paint.setAlpha((int) (alphaBase * alphaValue));
        paintBackground.setAlpha((int) (alphaBase * alphaValue));
        jsTextView.invalidate();
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int frameInTime) {
        // Fades the whole view out once duration plus delay has passed: 250 ms later the view
        // alpha is 1 - 0.5 = 0.5, and from 500 ms on it is 0.
        frameInTime -= duration + timeDelay;
        if (frameInTime >= 0) {
            float start = Math.min(1.0f, frameInTime / 500f);

            if (start >= 0.0f) {
                jsTextView.setAlpha(1.0f - start);
                jsTextView.invalidate();
            }


        }
    }

    @Override
    public void setMaxFrame() {
        // Forces the finished look with paint alpha 255 regardless of alphaBase, and with text
        // progress above 1 so no clip applies.
        progressBackground = 1.0f;
        progress = 1.01f;
        paint.setAlpha(255);
        paintBackground.setAlpha(255);
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // After new text is set, shows it fully and recomputes timeAnimation for the new line
        // count.
        progressBackground = 1.0f;
        progress = 1.1f;
        paintBackground.setAlpha(alphaBase);
        if (jsTextView.getLayout() != null) {
            this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(jsTextView.getLayout().getLineCount(), mostCount, 1.0f, charTime, 4.0f);
        }
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }
}
