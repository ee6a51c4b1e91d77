/*
 * Shows text one character at a time, fading each character in on a stagger while the whole view
 * slides in from two widths to the left. One animator drives progress and the view's translation
 * through the custom interpolation; the second only invalidates. drawFrame turns progress back
 * into elapsed milliseconds and asks StaggerTiming for each character's alpha, and
 * animationPrepare sizes timeAnimation from the character count. frameInTime sets the same
 * progress and translation from an elapsed time for scrubbing.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class BackgroundAndStickerText extends JSTextAnimate {

    private final Context mContext;

    private ValueAnimator mTextAnimator;
    private ValueAnimator mBitmapAnimator;
    private final float mostCount = 10.0f;
    private final float charTime = 700;
    /**
     * Text given to the constructor; it is only handed on to copies made by duplicateAnimate.
     */
    private final String textRule;

    public BackgroundAndStickerText(int timeDelay, String text,  Context context) {
        super(timeDelay);
        textRule = text;
        mContext = context;
    }

    @Override
    public void animationPrepare() {
        Paint paintUL = new Paint(paint);
        paintUL.setStyle(Paint.Style.STROKE);
        // An empty text is counted as one character, so timeAnimation is still computed from a
        // count of at least 1.
        int count = text.length();
        if (count <= 0) {
            count = 1;
        }
        timeAnimation = (int) (com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1, 700, mostCount));

        progress = 0;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Built once, so repeated starts do not stack update listeners. The interpolator, delay
        // and duration are set again on every start.
        if (mTextAnimator == null) {
            mTextAnimator = ValueAnimator.ofFloat(0f, 1f);
            mTextAnimator.addUpdateListener(animation -> applyTextTranslation(animation));
        }
        mTextAnimator.setInterpolator(this::interpolation);
        mTextAnimator.setStartDelay(timeDelay);
        mTextAnimator.setDuration(timeAnimation);
        mTextAnimator.start();

        if (mBitmapAnimator == null) {
            mBitmapAnimator = ValueAnimator.ofFloat(0f, 1f);
            // This animator only redraws; progress comes from mTextAnimator alone.
            mBitmapAnimator.addUpdateListener(animation -> invalidateView(animation));
        }
        mBitmapAnimator.setInterpolator(this::interpolation);
        mBitmapAnimator.setStartDelay(timeDelay);
        mBitmapAnimator.setDuration(timeAnimation);
        mBitmapAnimator.start();
    }

    @Override
    public void animationStop() {

        // Ends both animators, then leaves the view unshifted with every character at full
        // progress.
        if (mTextAnimator != null) mTextAnimator.end();
        if (mBitmapAnimator != null) mBitmapAnimator.end();
        progress = 1f;
        jsTextView.setTranslationX(0);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {

        String lineText;

        if (jsTextView == null) return;
        Layout layout = jsTextView.getLayout();
// draw text.
        if (layout != null) {
            int n = 0;
            // k indexes gaps and n is the stagger index. Both count characters across all lines
            // without resetting per line, so gaps needs one entry per drawn character.
            int k = 0;
            int i = 0;
            while (i < layout.getLineCount()) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float x = layout.getLineLeft(i);
                float y = layout.getLineBaseline(i);
                lineText = text.subSequence(start, end).toString();
                int j = 0;
                int alphaStep = alphaBase;
                while (j < lineText.length()) {
                    // Alpha for the n-th character, from the elapsed milliseconds progress *
                    // timeAnimation, a 700 ms slot per character and a rate of alphaBase / 700 per
                    // ms. It is then clamped to the range 0 to alphaBase.
                    int alpha = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(n, 700, mostCount, progress * timeAnimation, alphaBase / 700.0f);
                    if (alpha > alphaStep) alpha = alphaStep;
                    if (alpha < 0) alpha = 0;

                    paint.setAlpha(alpha);

                    String charLine = String.valueOf(lineText.charAt(j));
                    canvas.drawText(charLine, x, y, this.paint);
                    // Characters are placed by the precomputed gaps rather than measured here.
                    x += gaps[k];
                    j++;
                    k++;
                    n++;
                }
                i++;
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new BackgroundAndStickerText(timeDelay, textRule, mContext);
    }

    @Override
    public void frameInTime(int elapsedTime) {
        elapsedTime = elapsedTime - timeDelay;
        // Before the delay, or when there is no duration, the frame is the starting one: progress
        // 0 and the view parked two widths left (-600 px for a 300 px wide view).
        if (elapsedTime < 0 || timeAnimation == 0) {
            progress = 0;
            jsTextView.setTranslationX(jsTextView.getWidth() * -2);
            return;
        }
        // Linear, not run through interpolation, and capped at 1 once elapsed time passes
        // timeAnimation.
        progress = Math.min((float) elapsedTime / (float) timeAnimation, 1);
        // The same slide as the animator's: two widths to the left at 0, at rest at 1.
        jsTextView.setTranslationX((1 - progress) * jsTextView.getWidth() * -2);
    }

    @Override
    public void init() {

        setText("youtube");

        jsTextView.setGravity(Gravity.CENTER);
        if (isInit) {
            setTextSizeSP(12);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(4905, "Lato-Bold.ttf");
            calculateGap();
        }
    }

    /**
     * After the base gap handling, calGap is also run.
     */
    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float ratio) {
        // The fade-out is applied to the whole view, not to the paint.
        jsTextView.setAlpha(ratio);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    /**
     * Exposes the private easing curve to callers outside the instance.
     */
    public static float interpolateProgress(BackgroundAndStickerText text, float value) {
        return text.interpolation(value);
    }

    /**
     * Regulate the time.
     */
    private float interpolation(float value) {
        // Cubic ease-in-out that reaches 0.7 at the halfway point from both sides, so the two
        // halves meet. 0.25 maps to 0.7 * 0.125 = 0.0875 and 0.75 maps to 1 - 0.3 * 0.125 =
        // 0.9625.
        double factor = 0.3;
        if (value < 0.5f) {
            value = (float) (0.7 * Math.pow(2 * value, 3));
        } else {
            value = (float) (1 - factor * Math.pow((2 - 2 * value), 3));
        }

        return value;
    }

    private void applyTextTranslation(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();

        // The view's x shift: -2 × width at progress 0, 0 at progress 1. For example, at 0.5 a 300
        // px view is 300 px to the left.
        jsTextView.setTranslationX((1 - progress) * jsTextView.getWidth() * -2);
        jsTextView.invalidate();
    }

    private void invalidateView(ValueAnimator animation) {
        jsTextView.invalidate();
    }
}
