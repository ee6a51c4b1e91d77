/*
 * Draws multi-line text in which each line slides up into its own clipped horizontal band,
 * staggered by line index, and for the "OPENER" rule shrinks the whole view to nothing afterwards.
 * Live playback runs two ValueAnimators: one feeds `progress` to `drawFrame`, and one feeds
 * `progressAfter` to the view scale. `frameInTime` sets the same two fields directly from a
 * timestamp, for seeking. `isStop` chooses between the static drawing path and the sliding path.
 * `calculateTimeAnimation` needs a laid-out view; until then, `timeAnimation` keeps its previous
 * value.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class SlideUpFollowLineText extends JSTextAnimate {

    /**
     * True after setup, stop or jump to the last frame, and false while playing or seeking. When
     * true, `drawFrame` draws every line at its layout baseline with no clipping.
     */
    private boolean isStop = false;

    private float progressAfter;
    private final float scale;
    private Path path;
    private final int timeAfterAnimation;
    private final String textRule;

    private final float mostCount = 1;
    private final float charTime = 500;

    private ValueAnimator mAnimatorAfter;
    private ValueAnimator valueAnimatorText;

    public SlideUpFollowLineText(int timeDelay, float scale, int timeAfterAnimation, String textRule) {
        super(timeDelay);
        this.scale = scale;
        this.timeAfterAnimation = timeAfterAnimation;
        this.textRule = textRule;
    }

    /**
     * Derives the slide length from the current line count, and leaves `timeAnimation` unchanged
     * while the view has no layout. A count of zero or less is treated as one line, and a negative
     * result falls back to 1000 ms.
     */
    private void calculateTimeAnimation() {
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            if (lineCount <= 0) {
                lineCount = 1;
            }
            this.timeAnimation = (int) StaggerTiming.totalDuration(lineCount, mostCount, 1, charTime, 1);
            if (timeAnimation < 0) {
                timeAnimation = 1000;
            }
        }
    }

    /**
     * Static access to the private closing-scale curve, for callers outside this class.
     */
    public static float interpolateAfterOf(SlideUpFollowLineText text, float progress) {
        return text.interpolatorAfter(progress);
    }

    /**
     * Maps 0..1 through two halves. In the first half, the doubled input is cubed and scaled by
     * 0.7, so 0.25 becomes 0.5 and then 0.7 × 0.125 = 0.0875. From 0.5 on, the mirrored input 2 −
     * p goes to `ValueParser.decayScale`.
     */
    private float interpolatorAfter(float progress) {
        progress = progress * 2;
        if (progress < 1) {
            return (float) (0.7 * Math.pow(progress, 3));
        }
        return (float) ValueParser.decayScale(2 - progress, 3, 0.3, 1);
    }

    @Override
    public void init() {
        // Without changed text, a sample string is shown. Changed text is applied once, and the
        // flag is cleared so that later inits keep the current text.
        if (!isChangeTS) {
            this.setText("A\nSIMPLE\nTITLE\nUP");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        if (isInit) {
            this.setTextSizeSP(45);
            this.setTextColor(Color.BLACK, alphaBase);
            this.setTypeface(8, "LibreBaskerville-Italic.ttf");
            calculateGap();
        }

        // The clip path is created here, so `drawFrame` skips clipping until `init` has run.
        path = new Path();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // `alpha` scales the base alpha, for example 0.5 × 255 gives 127.
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    /**
     * For "OPENER" the final frame is the view scaled to zero; every other rule ends at full size.
     * In both cases the text is drawn by the static path.
     */
    @Override
    public void setMaxFrame() {
        isStop = true;
        progress = 1;
        if (textRule.equals("OPENER")) {
            progressAfter = 1;
            jsTextView.setScaleX(0.f);
            jsTextView.setScaleY(0.f);
        } else {
            jsTextView.setScaleX(1.f);
            jsTextView.setScaleY(1.f);
        }

        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        // Recomputes the slide length first, because `animationStart` reads `timeAnimation` for
        // the animator duration.
        calculateTimeAnimation();
        isStop = false;
        progress = 0f;
        progressAfter = 0f;
        paint.setAlpha(alphaBase);
        jsTextView.setScaleX(1.0f);
        jsTextView.setScaleY(1.0f);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Each animator and its listener is created only once. The delay and duration are reset on
        // every start, because `timeAnimation` can change with the line count.
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1);
            valueAnimatorText.addUpdateListener(this::applyProgress);
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();

        if(textRule.equals("OPENER"))
        {
            if (mAnimatorAfter == null){
                mAnimatorAfter = ValueAnimator.ofFloat(0, 1);
                mAnimatorAfter.addUpdateListener(this::applyProgressAfter);
            }
            // The closing scale starts `timeAfterAnimation` ms after start, without adding
            // `timeDelay`, and lasts a quarter of it. For example, 2000 gives a start at 2000 and
            // a 500 ms run, shaped by `interpolatorAfter`.
            mAnimatorAfter.setInterpolator(this::interpolatorAfter);
            mAnimatorAfter.setStartDelay(timeAfterAnimation);
            mAnimatorAfter.setDuration(timeAfterAnimation / 4);
            mAnimatorAfter.start();
        }
    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            // `end()` pushes the final values through the update listeners, which would set
            // `progressAfter` to 1 and shrink the view. The assignments below must come after it
            // so the stopped view is full size.
            valueAnimatorText.end();
        }
        if (mAnimatorAfter != null){
            mAnimatorAfter.end();
        }
        progress = 1;
        progressAfter = 0;
        isStop = true;

        jsTextView.setScaleX(1.f);
        jsTextView.setScaleY(1.f);

        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        isStop = true;
        calculateTimeAnimation();
    }

    /**
     * "OPENER" reports `timeAfterAnimation` as its length, not the computed slide length.
     */
    @Override
    public int timeAnimation() {
        if (textRule.equals("OPENER")) {
            return timeAfterAnimation;
        } else {
            return timeAnimation;
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }

        // A finite, non-zero `scale` multiplies the shrink factor. For example, scale 1.2 with
        // `progressAfter` 0.5 gives 0.6. Otherwise the view keeps whatever scale `translate()`
        // set.
        if (scale != 0 && !Float.isNaN(scale) && !Float.isInfinite(scale)) {
            jsTextView.setScaleX(scale * (1 - progressAfter));
            jsTextView.setScaleY(scale * (1 - progressAfter));
        }

        Layout layout = jsTextView.getLayout();
        if (layout != null) {

            if (isStop) {
                // TextLineDrawer.drawAndAdvance draws the line and gives back the index of the next one
                for (int i = 0; i < layout.getLineCount(); ) {
                    canvas.save();
                    int start = layout.getLineStart(i);
                    int end = layout.getLineEnd(i);
                    // Caps the line end at the text length, so `subSequence` stays in range if the
                    // layout reports more characters.
                    if (end > text.length()) end = text.length();

                    float right = layout.getLineLeft(i);
                    float baseline = layout.getLineBaseline(i);

                    String lineText = text.subSequence(start, end).toString();
                    lineText = checkLineText(lineText);

                    i = TextLineDrawer.drawAndAdvance(canvas, lineText, right, baseline, paint, i, 1);
                }
            } else {

                // Every line gets the same band height, for example a layout 400 tall with 4 lines
                // gives h = 100. Line i is clipped to rows h·i through h·(i+1), so a line shifted
                // down out of its band is invisible.
                float h = (float) layout.getHeight() / (float) layout.getLineCount();

                for (int i = 0; i < layout.getLineCount(); ) {

                    canvas.save();

                    if (path != null) {
                        path.reset();
                        RectF screen = new RectF(0, h * i, jsTextView.getWidth(), h * (i + 1));
                        path.addRect(screen, Path.Direction.CCW);
                        canvas.clipPath(path);
                    }

                    float ratio = h / charTime;

                    // distance this line has slid in so far, staggered by the line index
                    float t = (int) StaggerTiming.staggeredValue(i, charTime, 1, progress * timeAnimation, ratio);

                    // The slid distance is held to 0..h, so the easing below only ever sees 0..1.
                    if (t > h) {
                        t = h;
                    } else if (t < 0) {
                        t = 0;
                    }

                    float consumedHeight = t / h;

                    consumedHeight = 1 - consumedHeight;

                    // This is an ease-out cubic. With h = 100 and t = 50, the remaining fraction
                    // is 0.5 and 1 − 0.125 = 0.875, so translate is 87.5 and the line sits 12.5
                    // below its baseline. At t = 0 it sits a full h below, which is hidden by the
                    // clip.
                    float interpolatedValue = (float) (1 - Math.pow(consumedHeight, 3));

                    float translate = h * interpolatedValue;

                    int start = layout.getLineStart(i);
                    int end = layout.getLineEnd(i);
                    if (end > text.length()) end = text.length();
                    float right = layout.getLineLeft(i);
                    float baseline = layout.getLineBaseline(i) + h - translate;

                    // For "FASHION_13", lines after the first overshoot by 25 %. At t = h they end
                    // 0.25·h above their layout baseline, 25 px when h is 100.
                    if (textRule.equals("FASHION_13")) {
                        if (i > 0) {
                            baseline = layout.getLineBaseline(i) + h - (translate * 1.25f);
                        }
                    }


                    String lineText = text.subSequence(start, end).toString();
                    lineText = checkLineText(lineText);

                    i = TextLineDrawer.drawAndAdvance(canvas, lineText, right, baseline, paint, i, 1);
                }
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SlideUpFollowLineText(timeDelay, scale, timeAfterAnimation, textRule);
    }

    @Override
    public void frameInTime(int t) {
        // At or before the delay, any running animators are stopped and both progresses are reset,
        // so a seek backwards shows the unstarted state at full size.
        if (t <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            if (mAnimatorAfter != null) {
                mAnimatorAfter.cancel();
            }
            calculateTimeAnimation();
            progress = 0;
            progressAfter = 0;
            translate();
            jsTextView.invalidate();
            return;
        }
        if(textRule.equals("OPENER")) {
            // An "OPENER" is complete after the delay, the wait and the quarter-length shrink. For
            // example, a delay of 200 and a wait of 2000 finish at 200 + 2000 + 500 = 2700.
            if (t >= timeDelay + timeAfterAnimation + timeAfterAnimation/4) {
                progress = 1;
                progressAfter = 1;
                translate();
                jsTextView.invalidate();
                return;
            }
        } else {
            if (t >= timeDelay + timeAnimation) {
                progress = 1;
                jsTextView.invalidate();
                return;
            }
        }
        isStop = false;
        progressAfter = 0;
        int elapsed = t - timeDelay;
        // `progress` changes only inside the slide window. Between the slide end and the "OPENER"
        // end it keeps its last value.
        if (elapsed >= 0 && timeAnimation != 0 && elapsed <= timeAnimation) {
            progress = Math.min((float) elapsed / (float) timeAnimation, 1);
            jsTextView.invalidate();
        }
        if(textRule.equals("OPENER")) {
            // the closing scale starts at timeAfterAnimation, as in animationStart
            int afterElapsed = t - timeAfterAnimation;
            if (afterElapsed >= 0 && timeAnimation != 0) {
                progressAfter = Math.min((float) afterElapsed / (float) (timeAfterAnimation/4), 1);
                progressAfter = interpolatorAfter(progressAfter);
                translate();
                jsTextView.invalidate();
            } else {
                translate();
            }
        }
    }

    /**
     * The view scale is 1 − `progressAfter`, so full size at 0 and nothing at 1.
     */
    private void translate() {
        this.jsTextView.setScaleX(1- progressAfter);
        this.jsTextView.setScaleY(1- progressAfter);
    }
    private void applyProgress(ValueAnimator animation) {
        this.progress = (float) animation.getAnimatedValue();
        this.jsTextView.invalidate();
    }

    private void applyProgressAfter(ValueAnimator animation) {
        this.progressAfter = (float) animation.getAnimatedValue();
        translate();
        this.jsTextView.invalidate();
    }

}
