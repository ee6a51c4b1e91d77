/*
 * Draws opener transitions for four rule strings onto the base class's canvas, driven either by
 * its own ValueAnimators or by times passed to frameInTime. OPENER_13_1 and OPENER_14_1 slide
 * shapes in from above and below through translate, then later switch visibility through gone.
 * OPENER_13_2 and OPENER_14_2 close a rotated band of stripes through split. The rule string picks
 * the paint colours in init, the animators started in animationStart, the time windows in
 * frameInTime and the animators dropped in detach. Each drawing method clears the canvas and
 * redraws from scratch, so each frame depends only on its own progress value.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.CallbackDispatcher;
import app.animation.ImageTextOverlayUpdateListener;
import app.animation.AnimatorUpdateDispatcherB;
import app.animation.AnimatorUpdateDispatcherD;
import app.animation.KindDispatcher;
import app.animation.OverlayTextTimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerZZSplitOverlay extends JSOverlayAnimate {

    /**
     * Reused scratch paths; translate resets and refills them on every call, so no shape carries
     * over between frames.
     */
    private Path mFirstPath;
    private Path mSecondPath;
    private Paint mDarkPaint;//纯黑色的
    private Paint mFirstPaint;
    private Paint mSecondPaint;
    /**
     * Must be non-null, because each switch on it throws on null.
     */
    private final String overlayRule;
    private ValueAnimator mTranslateAnimator;
    private ValueAnimator mGoneAnimator;
    private ValueAnimator mSplitAnimator;

    public OpenerZZSplitOverlay(int duration,int delayTime,String rule){
        timeAnimation = duration;
        timeDelay = delayTime;
        overlayRule=rule;
    }


    /**
     * The animator is built once and reused; duration and delay are re-applied on every start.
     */
    private void initTranslateAnimator() {
        if (mTranslateAnimator == null) {
            mTranslateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mTranslateAnimator.addUpdateListener(new ImageTextOverlayUpdateListener(this,13));

            mTranslateAnimator.setInterpolator(new OverlayTextTimeInterpolator(this,1));
        }

        mTranslateAnimator.setDuration(timeAnimation);
        mTranslateAnimator.setStartDelay(timeDelay);
        mTranslateAnimator.start();
    }

    /**
     * Static forwarders to the private update handlers; the dispatch methods further down forward
     * to the same handlers.
     */
    public static void forwardTranslateUpdate(OpenerZZSplitOverlay overlay, ValueAnimator valueAnimator) {
        overlay.onTranslateUpdate(valueAnimator);
    }

    public static void forwardGoneUpdate(OpenerZZSplitOverlay overlay, ValueAnimator valueAnimator) {
        overlay.onGoneUpdate(valueAnimator);
    }

    public static void forwardSplitUpdate(OpenerZZSplitOverlay overlay, ValueAnimator valueAnimator) {
        overlay.onSplitUpdate(valueAnimator);
    }

    private void onTranslateUpdate(ValueAnimator valueAnimator) {
        Float fraction = (Float) valueAnimator.getAnimatedValue();
        translate(fraction);

    }


    /**
     * Its start delay is timeAnimation × 2 and ignores timeDelay; e.g. timeAnimation = 500 starts
     * it at 1000 ms whatever the delay.
     */
    private void initGoneAnimator() {
        if (mGoneAnimator == null) {
            mGoneAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mGoneAnimator.addUpdateListener(new AnimatorUpdateDispatcherD(this, 13));
            mGoneAnimator.setInterpolator(new OverlayTextTimeInterpolator(this, 1));
        }
        mGoneAnimator.setDuration(timeAnimation);
        mGoneAnimator.setStartDelay(timeAnimation * 2L);
        mGoneAnimator.start();
    }

    private void onGoneUpdate(ValueAnimator valueAnimator) {
        Float fraction = (Float) valueAnimator.getAnimatedValue();
        gone(fraction);
    }

    /**
     * Used only by the _2 rules, with the same timing as the translate animator.
     */
    private void initSplitAnimator() {
        if (mSplitAnimator == null) {
            mSplitAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mSplitAnimator.addUpdateListener(new AnimatorUpdateDispatcherB(this, 11));
            mSplitAnimator.setInterpolator(new OverlayTextTimeInterpolator(this, 1));
        }
        mSplitAnimator.setDuration(timeAnimation);
        mSplitAnimator.setStartDelay(timeDelay);
        mSplitAnimator.start();
    }

    private void onSplitUpdate(ValueAnimator valueAnimator) {
        Float fraction = (Float) valueAnimator.getAnimatedValue();
        split(fraction);
    }


    public static /* synthetic */ float dispatchInterpolatorValue(OpenerZZSplitOverlay openerZZSplitOverlay, float f) {
        return openerZZSplitOverlay.interpolatorValue(f);
    }

    /**
     * Doubles x so the first half uses 0.7·x³ and the second half hands 2−x to
     * ValueParser.decayScale; e.g. x = 0.25 gives 0.7 × 0.125 = 0.0875.
     */
    private float interpolatorValue(float x) {
        // 将 [0,1] 映射到 [0,2]
        x *= 2;
        return (float) (x < 1.0f?
                Math.pow(x, 3) * 0.7:
                ValueParser.decayScale(2.0f - x, 3.0, 0.3, 1.0)
        );
    }

    @Override
    public void frameInTime(int durationTime) {
        // Frame 0 cancels every existing animator so only the supplied times drive drawing; null
        // checks cover animators a rule never creates.
        if (durationTime == 0) {
            if (mTranslateAnimator != null) mTranslateAnimator.cancel();
            if (mSplitAnimator != null) mSplitAnimator.cancel();
            if (mGoneAnimator != null) mGoneAnimator.cancel();
        }

        switch (overlayRule) {
            case "OPENER_13_1":
            case "OPENER_14_1":
                // The two windows are checked separately and may both draw on one call; e.g.
                // timeAnimation = 500 and timeDelay = 200 give translate 200–700 ms and gone
                // 1000–1500 ms.
                int tempTime = durationTime - timeDelay;
                if (tempTime >= 0 && tempTime <= timeAnimation && timeAnimation != 0) {
                    //1.0-2.0映射到插补器可用范围
                    float newDurationTime = KindDispatcher.clampScale(tempTime, timeAnimation, 1.0f, 2.0f);
                    // Same curve as interpolatorValue, applied to the mapped value without the
                    // doubling.
                    translate(newDurationTime < 1.0f ?
                            (float) (Math.pow(newDurationTime, 3) * 0.7) :
                            (float) ValueParser.decayScale(2.0f - newDurationTime, 3.0, 0.3, 1.0));
                }

                // Mirrors the animator's start delay of timeAnimation × 2, not timeDelay.
                tempTime = durationTime - timeAnimation * 2;

                if (tempTime >= 0 && tempTime <= timeAnimation && timeAnimation != 0) {
                    //1.0-2.0映射到插补器可用范围
                    float newDurationTime2 = KindDispatcher.clampScale(tempTime, timeAnimation, 1.0f, 2.0f);
                    gone((float) (newDurationTime2 < 1.0f ?
                            Math.pow(newDurationTime2, 3) * 0.7 :
                            ValueParser.decayScale(2.0f - newDurationTime2, 3.0, 0.3, 1.0)));
                }

                break;
            case "OPENER_13_2":
            case "OPENER_14_2":
                int tempTime1 = durationTime - timeDelay;
                //1.0-2.0映射到插补器可用范围
                if (tempTime1 < 0 || tempTime1 > timeAnimation || timeAnimation == 0) return;
                float newDurationTime1 = KindDispatcher.clampScale(tempTime1, timeAnimation, 1.0f, 2.0f);
                split((float) (newDurationTime1 < 1.0f ?
                        Math.pow(newDurationTime1, 3) * 0.7 :
                        ValueParser.decayScale(2.0f - newDurationTime1, 3.0, 0.3, 1.0)));
                break;
            default:
                break;
        }
    }

    @Override
    public void init() {

        // All three paints fill with anti-aliasing; a rule outside the four cases leaves the first
        // and second paints at Paint's default colour.
        mFirstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFirstPaint.setStyle(Paint.Style.FILL);
        mSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSecondPaint.setStyle(Paint.Style.FILL);
        mDarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDarkPaint.setStyle(Paint.Style.FILL);
        mDarkPaint.setColor(Color.BLACK);

        switch (overlayRule) {
            case "OPENER_13_1":
            case "OPENER_13_2":
                mFirstPaint.setColor(Color.parseColor("#660101"));
                mSecondPaint.setColor(Color.parseColor("#FFECEC"));
                break;
            case "OPENER_14_1":
            case "OPENER_14_2":
                mFirstPaint.setColor(Color.parseColor("#FEB303"));
                mSecondPaint.setColor(Color.parseColor("#FFCF86"));
                break;
            default:
                break;
        }

        mFirstPath = new Path();
        mSecondPath = new Path();

        needStop = true;
    }

    /**
     * Nothing to precompute, because translate and split rebuild their geometry on every frame.
     */
    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {
        // Only the animators that match the rule are created; for any other rule none exist and
        // the later null checks skip them.
        switch (overlayRule) {
            case "OPENER_13_1":
            case "OPENER_14_1":
                initTranslateAnimator();
                initGoneAnimator();
                break;
            case "OPENER_13_2":
            case "OPENER_14_2":
                initSplitAnimator();
                break;
            default:
                break;
        }
    }

    @Override
    public void animationStop() {
        // Ending an animator sends a final update to its listeners, and gone() can set the overlay
        // VISIBLE again, so the overlay is set to GONE after all of them have ended.
        overlay.setVisibility(View.INVISIBLE);
        if (mTranslateAnimator != null) mTranslateAnimator.end();
        if (mSplitAnimator != null) mSplitAnimator.end();
        if (mGoneAnimator != null) mGoneAnimator.end();
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        // Only nulls the animators this rule creates; the others stay null from the start.
        switch (overlayRule) {
            case "OPENER_13_1":
            case "OPENER_14_1":
                mTranslateAnimator = null;
                mGoneAnimator = null;
                break;
            case "OPENER_13_2":
            case "OPENER_14_2":
                mSplitAnimator=null;
                break;
            default:
                break;
        }
    }

    public static /* synthetic */ void dispatchTranslateUpdate(OpenerZZSplitOverlay openerZZSplitOverlay, ValueAnimator valueAnimator) {
        openerZZSplitOverlay.onTranslateUpdate(valueAnimator);
    }

    public static /* synthetic */ void dispatchGoneUpdate(OpenerZZSplitOverlay openerZZSplitOverlay, ValueAnimator valueAnimator) {
        openerZZSplitOverlay.onGoneUpdate(valueAnimator);
    }

    public static /* synthetic */ void dispatchSplitUpdate(OpenerZZSplitOverlay openerZZSplitOverlay, ValueAnimator valueAnimator) {
        openerZZSplitOverlay.onSplitUpdate(valueAnimator);
    }

    private void gone(float progress) {
        if (canvas != null) {
            // The canvas check only gates the change. Progress just under 1, such as 0.9998, keeps
            // the overlay VISIBLE; only values above 0.9999 hide it.
            if (progress > 0.9999) {
                overlay.setVisibility(View.GONE);
            } else {
                overlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inside a frame turned −45° and doubled about the centre, bands 400 px wider than the view on
     * each side shrink toward the top and bottom edges. Each side is drawn first-paint, then
     * second-paint, then dark, and each layer covers the one before. With height 1000 at progress
     * 0.5, the top shows dark to 225, second colour to 250 and first colour to 275. The bottom
     * mirrors this from 725, and 275–725 stays clear. At progress 1 every band has zero height.
     */
    private void split(float progress) {
        if (canvas != null) {
            //清空画布
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.save();
            canvas.rotate(-45, width / 2.0f, height / 2.0f);
            canvas.scale(2, 2, width / 2.0f, height / 2.0f);
            canvas.drawRect(-400, 0, width + 400, height / 2.0f * (1 - progress) + 50 * (1 - progress), mFirstPaint);
            canvas.drawRect(-400, height * (progress / 2 + 0.5f) - 50 * (1 - progress), width + 400, height, mFirstPaint);
            canvas.drawRect(-400, 0, width + 400, height / 2.0f * (1 - progress), mSecondPaint);
            canvas.drawRect(-400, height * (progress / 2 + 0.5f), width + 400, height, mSecondPaint);
            canvas.drawRect(-400, 0, width + 400, height / 2.0f * (1 - progress) - 50 * (1 - progress), mDarkPaint);
            canvas.drawRect(-400, height * (progress / 2 + 0.5f) + 50 * (1 - progress), width + 400, height, mDarkPaint);
            canvas.restore();
        }
    }

    private void translate(float progress) {
        // The path check guards calls made before init has created the paths.
        if (canvas != null && mFirstPath != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            switch (overlayRule) {
                case "OPENER_13_1":
                    canvas.save();
                    mFirstPath.reset();
                    mFirstPath.moveTo(0, 0);
                    mFirstPath.lineTo(0, height / 6.9130435f);
                    mFirstPath.lineTo(width, 0);
                    mFirstPath.lineTo(0, 0);
                    mFirstPath.close();
                    // Shifts the top triangle up by its own depth, height/6.9130435, times
                    // 1−progress; at progress 0 its lowest point sits at y = 0, and at 1 it rests
                    // at the top edge.
                    canvas.translate(0, -(height / 6.9130435f) * (1f - progress));
                    canvas.drawPath(mFirstPath, mFirstPaint);
                    canvas.restore();

                    canvas.save();
                    // The whole bottom group moves down by the same factor, so all three bottom
                    // paths slide in together and reach their drawn positions at progress 1.
                    canvas.translate(0, (height * 2 / 6.9130435f + height - height / 53.f) * (1f - progress));
                    mFirstPath.reset();
                    mFirstPath.moveTo(0, height / 53.f + height);
                    CallbackDispatcher.lineToOffset(height, 6.9130435f, height / 53.f + height, mFirstPath, 0);
                    CallbackDispatcher.lineToOffset(height, 6.9130435f, height / 53.f + height, mFirstPath, width);
                    android.support.v4.media.AnimationGeometry.lineToBelow(height, 53.f, height, mFirstPath, 0);
                    mFirstPath.close();
                    canvas.drawPath(mFirstPath, mFirstPaint);

                    // Drawn after the first-paint shape, so where they overlap the second colour
                    // shows.
                    mSecondPath.reset();
                    mSecondPath.moveTo(0, height / 53.f + height - height / 6.9130435f);
                    CallbackDispatcher.lineToOffset(height, 6.9130435f, height / 53.f + height, mSecondPath, width);
                    CallbackDispatcher.lineToOffset(height * 2, 6.9130435f, height / 53.f + height, mSecondPath, width);
                    CallbackDispatcher.lineToOffset(height, 6.9130435f, height / 53.f + height, mSecondPath, 0);
                    mSecondPath.close();
                    canvas.drawPath(mSecondPath, mSecondPaint);

                    mSecondPath.reset();
                    mSecondPath.moveTo(0, height / 53.f + height);
                    CallbackDispatcher.lineToOffset(height, 6.9130435f, height / 53.f + height, mSecondPath, width);
                    android.support.v4.media.AnimationGeometry.lineToBelow(height, 53.f, height, mSecondPath, width);
                    android.support.v4.media.AnimationGeometry.lineToBelow(height, 53.f, height, mSecondPath, 0);
                    mSecondPath.close();
                    canvas.drawPath(mSecondPath, mSecondPaint);
                    canvas.restore();
                    break;
                case "OPENER_14_1":
                    // Both top shapes are built first and then drawn under one translation. The
                    // second-paint shape is drawn first so the first-paint shape lies on top of
                    // it.
                    canvas.save();
                    mFirstPath.reset();
                    mFirstPath.moveTo(0, 0);
                    mFirstPath.lineTo(width, 0);
                    mFirstPath.lineTo(width, height / 28.90909f);
                    mFirstPath.lineTo(0, height / 3.878049f);
                    mFirstPath.lineTo(0, 0);
                    mFirstPath.close();

                    mSecondPath.reset();
                    mSecondPath.moveTo(0, 0);
                    mSecondPath.lineTo(width, 0);
                    mSecondPath.lineTo(width, height / 10.258064f);
                    mSecondPath.lineTo(0, height / 7.95f);
                    mSecondPath.lineTo(0, 0);
                    mSecondPath.close();

                    // height/3.878049 is the deepest y of either top shape, so at progress 0 the
                    // whole top group sits just above the view.
                    canvas.translate(0, -(height / 3.878049f) * (1f - progress));
                    canvas.drawPath(mSecondPath, mSecondPaint);
                    canvas.drawPath(mFirstPath, mFirstPaint);

                    canvas.restore();
                    canvas.save();
                    // Every point of the bottom shapes has y of at least height/1.4722222, so this
                    // shift puts them all below the view at progress 0.
                    canvas.translate(0, height / 1.4722222f * (1f - progress));

                    mFirstPath.reset();
                    mFirstPath.moveTo(width, height);
                    mFirstPath.lineTo(width, height / 1.4722222f);
                    mFirstPath.lineTo(width / 6.060606f, height);
                    mFirstPath.lineTo(width, height);
                    mFirstPath.close();
                    mSecondPath.reset();

                    mSecondPath.moveTo(0, height);
                    mSecondPath.lineTo(width, height);
                    mSecondPath.lineTo(width, height / 1.2519685f);
                    mSecondPath.lineTo(0, height / 1.0707071f);
                    mSecondPath.lineTo(0, height);
                    mSecondPath.close();

                    canvas.drawPath(mSecondPath, mSecondPaint);
                    canvas.drawPath(mFirstPath, mFirstPaint);

                    canvas.restore();
                    break;
                default:
                    break;
            }
        }
    }
}
