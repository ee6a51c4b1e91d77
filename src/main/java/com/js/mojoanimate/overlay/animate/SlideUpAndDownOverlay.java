/*
 * Plays a three-part bar wipe on the overlay canvas: a black block anchored at the top shrinks
 * upward, a bar in lightPaint grows up from the bottom, and a later bar in lightPaint is drawn
 * from a computed top edge down to the bottom. Each part can be driven two ways: by a
 * ValueAnimator started in animationStart, whose listener reaches the private handlers through the
 * static dispatch methods, or by frameInTime, which computes the same progress from an absolute
 * time. Both paths use the same curve, interpolatorValue, and the same timing: after timeDelay the
 * parts last 2.5/3, 2/3 and 1/2 of timeAnimation, and the last part starts 2/3 of timeAnimation
 * after the delay. init must run before any drawing because it creates both paints.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.AnimatorUpdateDispatcherB;
import app.animation.AnimatorUpdateDispatcherD;
import app.animation.ImageTextOverlayUpdateListener;
import app.animation.OverlayTextTimeInterpolator;

import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class SlideUpAndDownOverlay extends JSOverlayAnimate {
    private Paint darkPaint;
    /**
     * Shared by the rising and the falling bar.
     */
    private Paint lightPaint;
    private ValueAnimator mDarkUpAnimator;
    private ValueAnimator mLightDownAnimator;
    private ValueAnimator mLightUpAnimator;

    public SlideUpAndDownOverlay(int nTimeAnimation, int nTimeDelay) {
        timeAnimation = nTimeAnimation;
        timeDelay = nTimeDelay;
    }

    // Entry points used by the shared listener and interpolator classes.
    public static void dispatchLightMoveUpUpdate(SlideUpAndDownOverlay overlay, ValueAnimator valueAnimator) {
        overlay.handleLightMoveUpUpdate(valueAnimator);
    }

    public static void dispatchLightMoveDownUpdate(SlideUpAndDownOverlay overlay, ValueAnimator valueAnimator) {
        overlay.handleLightMoveDownUpdate(valueAnimator);
    }

    public static float applyInterpolator(SlideUpAndDownOverlay overlay, float input) {
        return overlay.interpolatorValue(input);
    }

    public static void dispatchDarkMoveUpUpdate(SlideUpAndDownOverlay overlay, ValueAnimator valueAnimator) {
        overlay.handleDarkMoveUpUpdate(valueAnimator);
    }

    private void initDarkMoveUpAnimator() {
        // Created once and reused on later starts; detach clears the field so the next start
        // builds a new one.
        if (mDarkUpAnimator == null) {
            mDarkUpAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mDarkUpAnimator.addUpdateListener(new ImageTextOverlayUpdateListener(this, 15));
            mDarkUpAnimator.setInterpolator(new OverlayTextTimeInterpolator(this, 2));
        }
        // 2.5/3 of timeAnimation computed in double and truncated to long, so 3000 ms gives 2500
        // ms. Duration and delay are set again on each start, so changed timing fields take effect
        // on a reused animator.
        mDarkUpAnimator.setDuration((long) ((((double) timeAnimation) * 2.5d) / 3.0d));
        mDarkUpAnimator.setStartDelay((long) timeDelay);
        mDarkUpAnimator.start();
    }

    private void initLightMoveDownAnimator() {
        if (mLightDownAnimator == null) {
            mLightDownAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mLightDownAnimator.addUpdateListener(new AnimatorUpdateDispatcherB(this, 14));
            mLightDownAnimator.setInterpolator(new OverlayTextTimeInterpolator(this, 2));
        }
        mLightDownAnimator.setDuration((long) (timeAnimation / 2));
        // Starts 2/3 of timeAnimation after timeDelay, when the rising bar's animator finishes;
        // with 3000 and 500 it starts at 2500 ms and runs 1500 ms.
        mLightDownAnimator.setStartDelay(timeAnimation * 2L / 3L + ((long) timeDelay));
        mLightDownAnimator.start();
    }

    private void initLightMoveUpAnimator() {
        if (mLightUpAnimator == null) {
            mLightUpAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mLightUpAnimator.addUpdateListener(new AnimatorUpdateDispatcherD(this, 15));
            mLightUpAnimator.setInterpolator(new OverlayTextTimeInterpolator(this, 2));
        }
        mLightUpAnimator.setDuration(timeAnimation * 2L / 3L);
        mLightUpAnimator.setStartDelay((long) timeDelay);
        mLightUpAnimator.start();
    }

    /**
     * Eases progress in two halves: the input is doubled, and below 1 the result is 0.7 times its
     * cube, so input 0.25 gives 0.5 cubed times 0.7, about 0.0875. From input 0.5 on, the value
     * comes from ValueParser.decayScale applied to the mirrored input 2 - nInput. The drawing
     * methods clamp the result to at most 1.
     */
    private float interpolatorValue(float input) {
        float nInput = input * 2.0f;
        float nOutput;
        if (nInput < 1.0f) {
            nOutput = (float) (Math.pow((double) nInput, 3.0d) * 0.7d);
        } else {
            nOutput = (float) ValueParser.decayScale(2.0f - nInput, 3.0d, 0.3d, 1.0d);
        }
        return nOutput;
    }

    private void handleDarkMoveUpUpdate(ValueAnimator valueAnimator) {
        moveDarkUp((float) valueAnimator.getAnimatedValue());
    }

    private void handleLightMoveDownUpdate(ValueAnimator valueAnimator) {
        moveDown(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    private void handleLightMoveUpUpdate(ValueAnimator valueAnimator) {
        moveLightUp(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    /**
     * Clears the canvas, then draws the black block from the top down to (1 - f) of the height, so
     * it retreats upward as f grows; on an 800 px overlay, f = 0.25 puts its bottom edge at 600.
     * Values above 1 are clamped to 1.
     */
    private void moveDarkUp(float f) {
        if (this.canvas != null) {
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            f = Math.min(f, 1.0f);
            this.canvas.save();
            this.canvas.drawRect(0.0f, 0.0f, (float) this.overlay.getWidth(), (1.0f - f) * ((float) this.overlay.getHeight()), this.darkPaint);
            this.canvas.restore();
            this.overlay.invalidate();
        }
    }

    /**
     * Also clears first, so anything drawn earlier in the same frame is erased. The top edge comes
     * from c_2.c with f and 19/20 of the height, and the bar reaches down to the bottom edge.
     */
    private void moveDown(float f) {
        if (this.canvas != null) {
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            f = Math.min(f, 1.0f);
            this.canvas.save();
            this.canvas.drawRect(0.0f, android.support.v4.media.c_2.c(1.0f, f, this.overlay.getHeight() * 19 / 20.0f, (float) this.overlay.getHeight()), (float) this.overlay.getWidth(), (float) this.overlay.getHeight(), this.lightPaint);
            this.canvas.restore();
            this.overlay.invalidate();
        }
    }

    /**
     * Does not clear, so in frameInTime it paints over the dark block drawn just before it. The
     * top edge rises from the bottom by 19/20 of the height times f: on 800 px, f = 1 stops at y =
     * 40.
     */
    private void moveLightUp(float f) {
        if (this.canvas != null) {
            f = Math.min(f, 1.0f);
            this.canvas.save();
            this.canvas.drawRect(0.0f, this.overlay.getHeight() - this.overlay.getHeight() * 19 / 20.0f * f, (float) this.overlay.getWidth(), (float) this.overlay.getHeight(), this.lightPaint);
            this.canvas.restore();
            this.overlay.invalidate();
        }
    }

    @Override
    public void animationPrepare() {
    }

    @Override
    public void animationStart() {
        // All three start together; the falling bar waits through its own longer start delay
        // instead of being chained to the others.
        initDarkMoveUpAnimator();
        initLightMoveUpAnimator();
        initLightMoveDownAnimator();
    }

    @Override
    public void animationStop() {
        // end() moves each started animator straight to its final value rather than leaving it
        // midway.
        if (this.mDarkUpAnimator != null) {
            this.mDarkUpAnimator.end();
        }
        if (this.mLightUpAnimator != null) {
            this.mLightUpAnimator.end();
        }
        if (this.mLightDownAnimator != null) {
            this.mLightDownAnimator.end();
        }
        this.overlay.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        // Dropping the animators makes the next animationStart build new ones with fresh
        // listeners.
        this.mDarkUpAnimator = null;
        this.mLightUpAnimator = null;
        this.mLightDownAnimator = null;
    }

    @Override
    public void frameInTime(int nTime) {
        long nDarkDuration;
        // A time-zero frame cancels running animators so they stop drawing while frames are driven
        // by time.
        if (nTime == 0) {
            if (this.mDarkUpAnimator != null) {
                this.mDarkUpAnimator.cancel();
            }
            if (this.mLightUpAnimator != null) {
                this.mLightUpAnimator.cancel();
            }
            if (this.mLightDownAnimator != null) {
                this.mLightDownAnimator.cancel();
            }
        }
        // Each part's progress is the time elapsed since timeDelay divided by that part's
        // duration, capped at 1 and then eased. Nothing is drawn before the delay or when the
        // duration comes out as zero.
        long nAnimationTime = (long) (nTime - this.timeDelay);
        nDarkDuration = (long) (((double) this.timeAnimation) * 2.5d / 3.0d);
        if (nAnimationTime >= 0 && nDarkDuration != 0) {
            moveDarkUp(interpolatorValue(Math.min(((float) nAnimationTime) / ((float) nDarkDuration), 1.0f)));
        }
        long nLightAnimationTime = (long) (nTime - this.timeDelay);
        if (nLightAnimationTime >= 0 && this.timeAnimation != 0) {
            // The divisor here is 2/3 of timeAnimation, e.g. 3000 ms gives 2000 ms, matching the
            // animator.
            moveLightUp(interpolatorValue(Math.min(((float) nLightAnimationTime) / ((float) (this.timeAnimation * 2L / 3L)), 1.0f)));
        }
        // Both locals are reused for the falling bar: elapsed time also subtracts 2/3 of
        // timeAnimation, and the duration is timeAnimation / 2 in int division. With 3000 and 500,
        // nTime 3250 gives 750 of 1500 ms, so progress 0.5.
        nLightAnimationTime = ((long) (nTime - this.timeDelay)) - ((((long) this.timeAnimation) * 2) / 3);
        nDarkDuration = this.timeAnimation / 2;
        if (nLightAnimationTime >= 0 && nDarkDuration != 0) {
            moveDown(interpolatorValue(Math.min(((float) nLightAnimationTime) / ((float) nDarkDuration), 1.0f)));
        }
    }

    @Override
    public void init() {
        this.darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.darkPaint.setStyle(Paint.Style.FILL);
        this.darkPaint.setColor(Color.BLACK);
        this.lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.lightPaint.setStyle(Paint.Style.FILL);
        this.lightPaint.setColor(Color.parseColor("#9E7941"));
        this.needStop = true;
    }

    @Override
    public void setMaxFrame() {
        if (this.mDarkUpAnimator != null) {
            this.mDarkUpAnimator.end();
        }
        if (this.mLightUpAnimator != null) {
            this.mLightUpAnimator.end();
        }
        if (this.mLightDownAnimator != null) {
            this.mLightDownAnimator.end();
        }
        // moveDarkUp(1) and moveLightUp(0) both draw zero-height bars, and moveDown clears before
        // drawing, so the canvas ends up holding only the final falling bar.
        moveDarkUp(1.0f);
        moveLightUp(0.0f);
        moveDown(1.0f);
    }
}
