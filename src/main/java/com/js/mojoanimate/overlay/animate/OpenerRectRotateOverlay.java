/*
 * Draws an opener transition on the inherited canvas in three timed phases. First a light band
 * grows down from the top while a dark band grows up from the bottom until they meet. Next the
 * overlay view is scaled up and spun one full turn. Last the bands pull back to the top and bottom
 * edges. For live playback, animationStart starts three ValueAnimators at once with staggered
 * start delays, and the shared listener and interpolator classes call back through the static
 * entry points. frameInTime redraws the same phases from an absolute time. init must run first,
 * because the paints and paths are created there.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.KindDispatcher;
import app.animation.AnimatorUpdateDispatcherA;
import app.animation.AnimatorUpdateDispatcherC;
import app.animation.ImageOverlayTextUpdateListener;
import app.animation.ObjectTimeInterpolator;
import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerRectRotateOverlay extends JSOverlayAnimate {
    /**
     * Created in init and reused on every frame: each phase resets the paths instead of allocating
     * new ones.
     */
    private Paint darkPaint, lightPaint;
    private Path darkPath, lightPath;
    private ValueAnimator mMergeAnimator;
    private ValueAnimator mRotateAnimator;
    private ValueAnimator mSplitAnimator;

    public OpenerRectRotateOverlay(int timeAnimation, int timeDelay) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
    }

    // Entry points used by the shared update listener and interpolator classes
    public static void dispatchMergeUpdate(OpenerRectRotateOverlay overlay, ValueAnimator animator) {
        overlay.handleMergeUpdate(animator);
    }

    public static void dispatchSplitUpdate(OpenerRectRotateOverlay overlay, ValueAnimator animator) {
        overlay.handleSplitUpdate(animator);
    }

    public static void dispatchRotateUpdate(OpenerRectRotateOverlay overlay, ValueAnimator animator) {
        overlay.handleRotateUpdate(animator);
    }

    /**
     * Used as the merge and split time interpolator; it forwards to the cubic easing in
     * interpolatorValue.
     */
    public static float interpolate(OpenerRectRotateOverlay overlay, float currentTime) {
        return overlay.interpolatorValue(currentTime);
    }

    @Override
    public void init() {
        darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkPaint.setColor(Color.parseColor("#185683"));
        darkPaint.setStyle(Paint.Style.FILL);
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setColor(Color.parseColor("#BBE2FF"));
        lightPaint.setStyle(Paint.Style.FILL);
        darkPath = new Path();
        lightPath = new Path();
        needStop = true;
    }

    @Override
    public void animationPrepare() {
    }

    @Override
    public void animationStart() {
        initMergeAnimator();
        initRotateAnimator();
        initSplitAnimator();
    }

    private void initMergeAnimator() {
        // Each animator is created once and then reused, so its listener is attached only once.
        // Duration and delay are set again on every start, so a changed timeAnimation or timeDelay
        // takes effect.
        if (mMergeAnimator == null) {
            mMergeAnimator = ValueAnimator.ofFloat(0f, 1f);
            mMergeAnimator.addUpdateListener(new AnimatorUpdateDispatcherA(this, 16));
            mMergeAnimator.setInterpolator(new ObjectTimeInterpolator(this, 2));
        }
        mMergeAnimator.setDuration(timeAnimation);
        mMergeAnimator.setStartDelay(timeDelay);
        mMergeAnimator.start();
    }

    private void initRotateAnimator() {
        if (mRotateAnimator == null) {
            mRotateAnimator = ValueAnimator.ofFloat(0f, 1f);
            mRotateAnimator.addUpdateListener(new ImageOverlayTextUpdateListener(this, 11));
            // Rotation timing is set through KindDispatcher rather than the cubic interpolator the
            // other two phases share.
            KindDispatcher.useLinearTiming(mRotateAnimator);
        }
        // Rotation lasts half a phase and starts when merge ends. With timeAnimation 1000 and
        // timeDelay 200, merge runs 200–1200, rotate 1200–1700 and split 1700–2700.
        mRotateAnimator.setDuration(timeAnimation / 2);
        mRotateAnimator.setStartDelay(timeDelay + timeAnimation);

        mRotateAnimator.start();
    }

    private void initSplitAnimator() {
        if (mSplitAnimator == null) {
            mSplitAnimator = ValueAnimator.ofFloat(0f, 1f);
            mSplitAnimator.addUpdateListener(new AnimatorUpdateDispatcherC(this, 14));
            mSplitAnimator.setInterpolator(new ObjectTimeInterpolator(this, 2));
        }
        mSplitAnimator.setDuration(timeAnimation);
        mSplitAnimator.setStartDelay(timeDelay + timeAnimation + timeAnimation / 2);
        mSplitAnimator.start();
    }

    //cubic
    private float interpolatorValue(float currentTime) {
        // For input t below 0.5 this returns 0.7·(2t)³, so t=0.25 gives 0.0875 and t=0.5 gives
        // 0.7. Above 0.5 the time is mirrored as 2−2t and passed to decayScale with the remaining
        // 0.3 share.
        float currentTimeScale = currentTime * 2;
        if (currentTimeScale < 1.0f) {
            return (float) (Math.pow(currentTimeScale, 3) * 0.7);
        } else {
            currentTimeScale = 2.0f - currentTimeScale;
            return (float) ValueParser.decayScale(currentTimeScale, 3, 0.3, 1.0f);
        }
    }

    private void handleMergeUpdate(ValueAnimator animator) {
        merge((Float) mMergeAnimator.getAnimatedValue());
    }

    private void handleRotateUpdate(ValueAnimator animator) {
        rotate((Float) animator.getAnimatedValue());
    }

    private void handleSplitUpdate(ValueAnimator animator) {
        split((Float) mSplitAnimator.getAnimatedValue());
    }

    private void merge(float percent) {
        lightPath.reset();
        // At percent 1 the light band reaches 10 px past half height, so the bands overlap at the
        // seam. With height 800: light covers 0–410 and dark covers 400–800. At percent 0.5: light
        // covers 0–205 and dark covers 600–800.
        lightPath.addRect(0, 0, width, (0.5f * height + 10) * percent, Path.Direction.CCW);
        lightPath.close();
        darkPath.reset();
        darkPath.addRect(0, (1 - percent * 0.5f) * height, width, height, Path.Direction.CCW);
        darkPath.close();
        if (canvas != null && darkPath != null && lightPath != null) {
            // Clears the whole canvas first so bands from the previous frame do not remain under
            // the new ones.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.save();
            canvas.drawPath(lightPath, lightPaint);
            // Dark is drawn last, so it covers the 10 px overlap strip.
            canvas.drawPath(darkPath, darkPaint);
            canvas.restore();
        }
    }

    private void rotate(float percent) {
        if (canvas != null) {
            // The view is enlarged fivefold for the spin. Scale returns to 1 only when percent is
            // exactly 1, that is when percent·360 equals 360. The canvas check gates these view
            // changes even though they act on the overlay view.
            overlay.setScaleX(5.0f);
            overlay.setScaleY(5.0f);
            overlay.setRotation(percent * 360);
            if (percent * 360 == 360) {
                overlay.setScaleX(1.0f);
                overlay.setScaleY(1.0f);
            }
            overlay.invalidate();
        }
    }

    private void split(float percent) {
        darkPath.reset();
        // The dark band's top edge moves from half height down to the bottom, and the light band's
        // bottom edge moves from half height up to 0. With height 800 at percent 0.5, dark covers
        // 600–800 and light covers 0–200. At percent 1 both bands are empty.
        darkPath.addRect(0, height / 2f + height * 0.5f * percent, width, height, Path.Direction.CCW);
        darkPath.close();
        lightPath.reset();
        lightPath.addRect(0, 0, width, height / 2f - height * 0.5f * percent, Path.Direction.CCW);
        lightPath.close();
        if (canvas != null && darkPath != null && lightPath != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.save();
            canvas.drawPath(darkPath, darkPaint);
            canvas.drawPath(lightPath, lightPaint);

            canvas.restore();
        }
    }

    @Override
    public void frameInTime(int timeMs) {
        // At time zero any running animators are cancelled, so they do not draw over the frames
        // computed here.
        if (timeMs == 0) {
            if (mMergeAnimator != null) {
                mMergeAnimator.cancel();
            }

            if (mRotateAnimator != null) {
                mRotateAnimator.cancel();
            }

            if (mSplitAnimator != null) {
                mSplitAnimator.cancel();
            }
        }

        float percent;

        int mergeTm = timeMs - timeDelay;
        // Each phase draws only while its local time is within 0 to timeAnimation. A zero
        // timeAnimation skips every phase.
        if (mergeTm >= 0 && mergeTm <= timeAnimation && timeAnimation != 0) {
            percent = KindDispatcher.clampScale(mergeTm, timeAnimation, 1.0f, 2.0f);
            // Applies the same easing as interpolatorValue, written inline.
            percent = percent < 1.0f ? (float) (Math.pow(percent, 3) * 0.7) : (float) ValueParser.decayScale(2f - percent, 3, 0.3, 1.0);
            merge(percent);
        }

        int rotateTm = timeMs - timeDelay - timeAnimation;
        if (rotateTm >= 0 && rotateTm <= timeAnimation && timeAnimation != 0) {
            percent = KindDispatcher.clampScale(rotateTm, timeAnimation / 2, 1.0f, 2.0f);
            // Uses exponent 1 instead of 3, so the first half is a straight 0.7 ramp rather than
            // the cubic curve the other phases use.
            percent = (float) (percent < 1.0f ? Math.pow(percent, 1) * 0.7 : ValueParser.decayScale(2f - percent, 1, 0.3, 1.0));
            rotate(percent);
        }

        // Split time starts after the full merge plus the half-length rotation, matching the split
        // animator's start delay.
        int splitTm = timeMs - timeDelay - timeAnimation - timeAnimation / 2;
        if (splitTm >= 0 && splitTm <= timeAnimation && timeAnimation != 0) {
            percent = KindDispatcher.clampScale(splitTm, timeAnimation, 1.0f, 2.0f);
            percent = (float) (percent < 1.0f ? Math.pow(percent, 3) * 0.7 : ValueParser.decayScale(2f - percent, 3, 0.3, 1.0));
            split(percent);
        }
    }

    @Override
    public void animationStop() {
        // end() moves each started animator to its final value, so the last state is applied
        // before the view is hidden.
        if (mMergeAnimator != null && mMergeAnimator.isStarted()) {
            mMergeAnimator.end();
        }
        if (mRotateAnimator != null && mRotateAnimator.isStarted()) {
            mRotateAnimator.end();
        }
        if (mSplitAnimator != null && mSplitAnimator.isStarted()) {
            mSplitAnimator.end();
        }
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        // Animators are cancelled and then dropped, so the next animationStart creates new ones
        // with fresh listeners and interpolators.
        if (mMergeAnimator != null) {
            mMergeAnimator.cancel();
        }
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
        }
        if (mSplitAnimator != null) {
            mSplitAnimator.cancel();
        }
        mMergeAnimator = null;
        mRotateAnimator = null;
        mSplitAnimator = null;
    }
}
