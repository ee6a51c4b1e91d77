/*
 * Stretches text into view along one axis, chosen by textRule, around the centre of the view.
 * mValueAnimator runs progress from 0 to 1 over timeAfter ms through an attached interpolator.
 * drawFrame turns progress into an X or Y canvas scale for every line, and hides the text while
 * progress is 0. frameInTime instead maps a timeline time onto progress through interpolatorAfter.
 * timeAnimation is worked out from the layout's line count and only serves in frameInTime as a
 * sign that a layout has been measured.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import app.animation.AnimatorUpdateDispatcherD;
import app.animation.ExtractorDispatcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.overlay.animate.TargetedRoundRectInterpolator;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class ScaleYText extends JSTextAnimate {

    private ValueAnimator mValueAnimator;
    /**
     * Length in ms of both the live animation and the scrubbed one.
     */
    private final int timeAfter;
    /**
     * "X_PHOTO_15" and "X" stretch horizontally and "Y" stretches vertically. Any other value
     * draws the lines unscaled while running.
     */
    private final String textRule;

    private boolean isStop = false;

    public ScaleYText(int timeDelay, int timeAfter, String textRule) {
        super(timeDelay);
        this.timeAfter = timeAfter;
        this.textRule = textRule;
    }

    public static void onProgressUpdate(ScaleYText scaleYText, ValueAnimator valueAnimator) {
        scaleYText.applyProgress(valueAnimator);
    }

    public static float easeAfter(ScaleYText scaleYText, float t) {
        return scaleYText.interpolatorAfter(t);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    private void calculateTimeAnimation() {
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            // Zero lines are counted as one. Without a layout, timeAnimation keeps its previous
            // value.
            this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount > 0 ? lineCount : 1, 1, 1,
                    1000.0F, 1);
        }
    }

    private float interpolatorAfter(float t) {
        // The input is doubled. The first half is a cubic scaled by 0.7, so input 0.25 gives
        // 0.0875; the second half is left to ValueParser.decayScale.
        t *= 2.0f;
        return (float) (t < 1.0 ? Math.pow(t, 3.0) * 0.7 : ValueParser.decayScale(2.0f - t, 3.0, 0.3, 1.0));
    }

    private void applyProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        progress = 0;
        isStop = false;
        calculateTimeAnimation();
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (mValueAnimator == null) {
            // The listener and interpolator are attached only when the animator is first built.
            // Later starts reuse them with a fresh delay and duration.
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            mValueAnimator.addUpdateListener(new AnimatorUpdateDispatcherD(this, 24));
            mValueAnimator.setInterpolator(new TargetedRoundRectInterpolator(this, 1));
        }
        mValueAnimator.setStartDelay(timeDelay);
        // The duration comes from timeAfter, not from the line-count based timeAnimation.
        mValueAnimator.setDuration(timeAfter);
        mValueAnimator.start();

    }

    @Override
    public void animationStop() {
        if (mValueAnimator != null) {
            mValueAnimator.end();
        }
        // Restores full alpha and unit view scale, then marks the effect stopped so drawFrame
        // draws the text plainly.
        paint.setAlpha(alphaBase);
        jsTextView.setScaleX(1F);
        jsTextView.setScaleY(1F);
        progress = 1f;
        isStop = true;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        float lineLeft;
        float lineBaseline;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // At progress 0 the paint is fully transparent, so nothing shows before the stretch
            // begins.
            if (progress == 0) {
                paint.setAlpha(0);
            } else {
                paint.setAlpha(alphaBase);
            }
            if (isStop) {
                canvas.save();
                // The static branch forces the base alpha again and draws each line at its layout
                // position with no stretch.
                paint.setAlpha(alphaBase);
                for (int i = 0; i < layout.getLineCount(); ) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    lineLeft = layout.getLineLeft(i);
                    lineBaseline = layout.getLineBaseline(i);
                    String substring = text.subSequence(lineStart, lineEnd).toString();
                    canvas.save();
                    canvas.scale(1, 1, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                    // draws the line and yields the next line index
                    i = TextLineDrawer.drawAndAdvance(canvas, substring, lineLeft, lineBaseline, paint, i, 1);
                }
                canvas.restore();
            } else {
                canvas.save();
                for (int i = 0; i < layout.getLineCount(); ) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    lineLeft = layout.getLineLeft(i);
                    lineBaseline = layout.getLineBaseline(i);
                    String substring = text.subSequence(lineStart, lineEnd).toString();
                    canvas.save();
                    // Each rule passes a different factor to ExtractorDispatcher.offsetScaleAdd
                    // and scales one axis about the view centre.
                    switch (textRule) {
                        case "X_PHOTO_15":
                            canvas.scale(ExtractorDispatcher.offsetScaleAdd(1, progress, 0.8f, 1), 1, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                            break;
                        case "X":
                            canvas.scale(ExtractorDispatcher.offsetScaleAdd(1, progress, 5, 1), 1, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                            break;
                        case "Y":
                            canvas.scale(1, ExtractorDispatcher.offsetScaleAdd(1, progress, 12, 1), jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                            break;
                    }
                    i = TextLineDrawer.drawAndAdvance(canvas, substring, lineLeft, lineBaseline, paint, i, 1);
                }
                // Once progress reaches exactly 1, later frames use the static branch.
                if (progress == 1.f) {
                    isStop = true;
                }
                canvas.restore();
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new ScaleYText(timeDelay, timeAfter, textRule);
    }

    @Override
    public void frameInTime(int frameTime) {
        isStop = false;
        // At or before the delay, any live animator is cancelled and the text is hidden with
        // progress 0.
        if (frameTime <= timeDelay) {
            if (mValueAnimator != null) mValueAnimator.cancel();
            progress = 0;
            jsTextView.invalidate();
        } else if (frameTime >= timeDelay + timeAfter) {
            if (progress != 1.f) {
                progress = 1.f;
                jsTextView.invalidate();
            }
            return;
        }
        int time = frameTime - timeDelay;
        if ((time < 0 || time > timeAfter)) return;
        // timeAnimation stays 0 until a layout has been measured, and in that case progress is
        // left unchanged.
        if (timeAnimation == 0) {
            return;
        }

        // For example, timeDelay 500, timeAfter 1000 and frameTime 750 give 0.25, which
        // interpolatorAfter maps to 0.0875.
        progress = time / (float) timeAfter;
        progress = Math.min(progress, 1);
        progress = interpolatorAfter(progress);
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Recomputes timeAnimation for the new text's layout so the check in frameInTime uses the
        // current line count.
        calculateTimeAnimation();
    }

    @Override
    public void init() {
        // Sets the sample word and centre gravity on every call. Size, colour and typeface are
        // applied only when isInit is set.
        setText("Elegance");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(20028, "Lato-Regular.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        // alphaEnd scales the base alpha; for example 0.5 with alphaBase 255 gives 127.
        paint.setAlpha((int) (alphaBase * alphaEnd));
        jsTextView.invalidate();
    }

}
