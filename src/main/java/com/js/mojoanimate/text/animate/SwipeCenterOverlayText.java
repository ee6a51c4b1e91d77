/*
 * Reveals centred text by opening it from the middle. Two rectangles, painted with the text paint,
 * cover the left and right of the text and shrink outward, while the text is clipped to the gap
 * between them. progressBackground drives this reveal; backgroundAnimator sets it during live
 * playback, and frameInTime sets it from a timeline position. With textRule "OPENER", a later
 * phase starting at timeAfter scales the whole view down. init must run before drawFrame, because
 * it creates the paths and rectangles that drawFrame resets.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class SwipeCenterOverlayText extends JSTextAnimate {

    private float progressBackground = 0;

    private Path pathBackgroundStart, pathBackgroundEnd;
    private RectF mRectFStart, mRectFEnd;
    private float progressText = 0;
    private ValueAnimator backgroundAnimator , mAnimatorAfter;
    private ValueAnimator textAnimator;
    private final int durationBackground = 500;
    /**
     * Start time of the scale-down phase. Divided by 8, it is also that phase's length; for
     * example, 4000 starts at 4000 ms and lasts 500 ms.
     */
    private final int timeAfter;
    private final String textRule;
    /**
     * mostCount and charTime are only passed to StaggerTiming.totalDuration, which sizes
     * timeAnimation.
     */
    private final float mostCount = 4;
    private final float charTime = 600f;
    private float progressAfter;

    public SwipeCenterOverlayText(int timeDelay, String textRule, int timeAfter) {
        super(timeDelay);
        this.textRule = textRule;
        this.timeAfter = timeAfter;
    }

    private void updateBackgroundProgress(ValueAnimator animation) {
        progressBackground = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Applies the scale on every update so the view shrinks live.
     */
    private void updateAfterProgress(ValueAnimator animator) {
        progressAfter = (float) animator.getAnimatedValue();
        translate(progressAfter);
        jsTextView.invalidate();
    }

    /**
     * Sets both scale axes to 1 - progressAfter; for example, 0.25 gives 75% size and 1 gives zero
     * size.
     */
    private void translate(float progressAfter) {
        jsTextView.setScaleX(1.0f - progressAfter);
        jsTextView.setScaleY(1.0f - progressAfter);
    }

    @Override
    public void animationPrepare() {
        // Without a layout, timeAnimation keeps its previous value.
        if (jsTextView.getLayout() != null){
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(
                    jsTextView.getLayout().getLineCount(),
                    mostCount,
                    1,
                    charTime,
                    mostCount
            );
        }
        progressBackground = 0;
        progressAfter = 0;
        progressText = 0;
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.setScaleX(1.0f);
        jsTextView.setScaleY(1.0f );
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

        if (backgroundAnimator == null){
            backgroundAnimator = ValueAnimator.ofFloat(0, 1);
            backgroundAnimator.addUpdateListener(animation -> updateBackgroundProgress(animation));
            // The interpolator returns 1 - (1 - f)^1, which equals f.
            backgroundAnimator.setInterpolator(f -> easeLinearAltImpl(f));
        }
        backgroundAnimator.setStartDelay(timeDelay);
        backgroundAnimator.setDuration(timeAnimation );
        backgroundAnimator.start();

        // Only OPENER schedules the scale-down phase.
        if (textRule.equals("OPENER")) {
            if (mAnimatorAfter == null){
                mAnimatorAfter = ValueAnimator.ofFloat(0, 1);
                mAnimatorAfter.addUpdateListener(animation -> updateAfterProgress(animation));
            }
            mAnimatorAfter.setInterpolator(f -> easeLinearImpl(f));
            mAnimatorAfter.setStartDelay(timeAfter);
            // Integer division; a timeAfter below 8 gives a zero duration.
            mAnimatorAfter.setDuration(timeAfter/8);
            mAnimatorAfter.start();
        }
    }

    @Override
    public void animationStop() {
        // Ending mAnimatorAfter drives the scale to 0 through its listener, so scale is restored
        // to 1 after it.
        if(backgroundAnimator != null) backgroundAnimator.end();
        if(textAnimator != null) textAnimator.end();
        if(mAnimatorAfter != null) mAnimatorAfter.end();

        jsTextView.setScaleX(1.0f);
        jsTextView.setScaleY(1.0f );
        progressBackground = 1;
        progressText = 1;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;

        Layout textLayout = jsTextView.getLayout();
        if (textLayout == null) return;

        // The paths are cleared every frame because addRect appends to them.
        pathBackgroundStart.reset();
        pathBackgroundEnd.reset();

        // The left rectangle's right edge moves from the view centre to -margin/4; the right
        // rectangle mirrors it. For example, with width 400, margin 20 and progress 0.5,
        // start.right = 100 - 2.5 = 97.5 and end.left = 302.5.
        if (progressBackground > 0 && progressBackground < 1) {
            mRectFStart.left = - (float) JSTextView.margin /4;
            mRectFStart.top = - (float) JSTextView.margin /4;
            mRectFStart.bottom = jsTextView.getHeight() + (float) JSTextView.margin /4;
            mRectFStart.right = jsTextView.getWidth() / 2f *(1 - progressBackground)
                    - (float) JSTextView.margin /4 * progressBackground;

            mRectFEnd.left = jsTextView.getWidth() / 2f + jsTextView.getWidth()/2f - mRectFStart.right;
            mRectFEnd.top = - (float) JSTextView.margin /4;
            mRectFEnd.bottom = jsTextView.getHeight() + (float) JSTextView.margin /4;
            mRectFEnd.right = jsTextView.getWidth() + (float) JSTextView.margin /4;
        }else if (progressBackground == 0 || progressBackground == 1 ){
            mRectFStart.left = 0;
            mRectFStart.top = 0;
            mRectFStart.bottom = 0;
            mRectFStart.right = 0;

            mRectFEnd.left = 0;
            mRectFEnd.top = 0;
            mRectFEnd.bottom = 0;
            mRectFEnd.right =0;
        }

        // 1. Vẽ phần text
        canvas.save();
        // At progress 1 the clip is skipped, so the full text shows.
        if (progressBackground >= 0 && progressBackground < 1) {
            // Clip the canvas to the region between the two rectangles
            canvas.clipRect(new RectF(mRectFStart.right, mRectFStart.top,
                    mRectFEnd.left, mRectFStart.bottom));
        }

        for (int i = 0; i < textLayout.getLineCount(); i++) {
            int start = textLayout.getLineStart(i);
            int end = textLayout.getLineEnd(i);
            float dx = textLayout.getLineLeft(i);
            float dy = textLayout.getLineBaseline(i);

            String lineText = text.subSequence(start, end).toString();
            // Each line is drawn whole at its layout position.
            canvas.drawText(lineText, dx, dy, paint);
        }
        canvas.restore();

        // 2. Vẽ hai hình chữ nhật bên trái và bên phải
        canvas.save();
        // The rectangles use the text paint, so they share the text's colour and alpha.
        pathBackgroundStart.addRect(mRectFStart, Path.Direction.CCW);
        canvas.drawPath(pathBackgroundStart, paint);
        canvas.restore();

        canvas.save();
        pathBackgroundEnd.addRect(mRectFEnd, Path.Direction.CCW);
        canvas.drawPath(pathBackgroundEnd, paint);
        canvas.restore();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SwipeCenterOverlayText(timeDelay, textRule, timeAfter);
    }

    @Override
    public void init() {
        // Created here because drawFrame uses them without null checks.
        mRectFStart = new RectF();
        mRectFEnd = new RectF();
        pathBackgroundEnd = new Path();
        pathBackgroundStart = new Path();

        setText("Swipe Overlay");
        jsTextView.setScaleX(1.0f);
        jsTextView.setScaleY(1.0f);
        jsTextView.setGravity(Gravity.CENTER);

        //text init
        if (isInit) {
            // Default size of 50 sp.
            setTextSizeSP(5*10);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(205, "Poppins-Medium.ttf");
            calculateGap();
        }
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public void frameInTime(int currentTimeInAnim) {
        // Running animators are cancelled first so they cannot overwrite the timeline values.
        if (backgroundAnimator != null)backgroundAnimator.cancel();
        if (textAnimator != null)textAnimator.cancel();
        if (mAnimatorAfter != null)mAnimatorAfter.cancel();

        if (currentTimeInAnim == 0) {
            progress = 0;
            progressBackground = 0;
            jsTextView.invalidate();
            return;
        }

        // Only the exact end time takes this branch; other times fall through to the ratio below.
        if (currentTimeInAnim == timeDelay() + timeAnimation()) {
            progressBackground = 1;
            progress = 1;
            jsTextView.invalidate();
            return;
        }

        float ratioCurrent = (float) (currentTimeInAnim - timeDelay());
        if(ratioCurrent >= 0 && ratioCurrent <= timeAnimation()) {
            progressBackground = ratioCurrent / timeAnimation();
            progressBackground = Math.min(progressBackground, 1f);
            // Snapping above 0.95 removes the rectangles and clipping early.
            if (progressBackground > 0.95f) progressBackground = 1;
        }

        if (textRule.equals("OPENER")) {
            int elapsedAfter = currentTimeInAnim - timeAfter;
            if(elapsedAfter >= 0 && timeAfter != 0){
                // Math.pow with exponent 1.0 leaves its base unchanged, so progressAfter is 1
                // minus the value KindDispatcher.subtractClamped returns.
                progressAfter = (float) (1.0 - Math.pow(KindDispatcher.subtractClamped(elapsedAfter, timeAfter/8, 1f, 1f), 1.0));
                translate(progressAfter);
            } else if (elapsedAfter < 0) {
                progressAfter = 0;
                translate(progressAfter);
            }
        }
        jsTextView.invalidate();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Scales the paint alpha, which affects both the text and the rectangles.
        paint.setAlpha((int) (alphaBase*alpha));
        jsTextView.invalidate();
    }

    /**
     * Public wrappers around the two easing functions; both return f unchanged, so 0.3 maps to
     * 0.3.
     */
    public static float easeLinear(float f) {
        return easeLinearImpl(f);
    }
    public static float easeLinearAlt(float f) {
        return easeLinearAltImpl(f);
    }
    /**
     * Static forwarders to the private progress updaters.
     */
    public static void updateBackgroundProgress(SwipeCenterOverlayText targetTextView, ValueAnimator animation) {
        targetTextView.updateBackgroundProgress(animation);
    }
    public static void updateAfterProgress(SwipeCenterOverlayText targetTextView, ValueAnimator animation) {
        targetTextView.updateAfterProgress(animation);
    }
    private static float easeLinearImpl(float f) {
        return (float) (1.0 - Math.pow(1.0f - f, 1.0));
    }
    private static float easeLinearAltImpl(float f) {
        return (float) (1.0 - Math.pow(1.0f - f, 1.0));
    }
}
